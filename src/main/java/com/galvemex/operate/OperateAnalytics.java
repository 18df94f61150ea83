/*
 * Wraps Umeng game analytics. Every lifecycle, sign-in, sign-out and payment call forwards to
 * UMGameAgent and prints any exception instead of throwing. Constructing an instance registers it
 * in OperateUtils, which is how OperateActivity finds it for resume and pause.
 */
package com.galvemex.operate;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class OperateAnalytics
{
	public OperateAnalytics()
	{
		OperateUtils.setAnalytics(this);
	}

	public void init(Context ctx)
	{
		try {
			UMGameAgent.setDebugMode(false);
			UMGameAgent.init(ctx);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume(Context ctx)
	{
		try {
			UMGameAgent.onResume(ctx);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause(Context ctx)
	{
		try {
			UMGameAgent.onPause(ctx);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSignIn(String userId, String channel)
	{
		try {
			UMGameAgent.onProfileSignIn(userId, channel);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onSignOut()
	{
		try {
			UMGameAgent.onProfileSignOff();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPaid(double money, double amount, String channel)
	{
		try {
			// The channel string is parsed as an int; a non-numeric value throws and is only
			// printed.
			UMGameAgent.pay(money, amount, Integer.valueOf(channel));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other calls, exceptions propagate here. A null value sends an empty map, and the
	 * event uses the context registered in OperateUtils.
	 */
	public void onEvent(String eventID, String key, String value) throws Exception
	{
		Map<String, String> data = new HashMap<String, String>();
		if (value != null) {
			data.put(key, value);
		}
		MobclickAgent.onEvent(OperateUtils.getContext(), eventID, data);
	}
}
