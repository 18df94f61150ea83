/*
 * Holds the process-wide activity, channel and analytics in one eagerly created instance. Only
 * classes in this package can register them, and any caller can read them. Its toast and dialog
 * helpers post to the registered activity's UI thread, so code on other threads can use them.
 */
package com.galvemex.operate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

public class OperateUtils
{
	private static final OperateUtils singleton = new OperateUtils();
	private OperateAnalytics m_analytics;
	private OperateChannel m_channel;
	private OperateActivity m_context;

	static void setContext(OperateActivity context)
	{
		singleton.m_context = context;
	}

	static void setChannel(OperateChannel channel)
	{
		singleton.m_channel = channel;
	}

	static void setAnalytics(OperateAnalytics analytics)
	{
		singleton.m_analytics = analytics;
	}

	public static OperateActivity getContext()
	{
		return singleton.m_context;
	}

	public static OperateChannel getChannel()
	{
		return singleton.m_channel;
	}

	public static OperateAnalytics getAnalytics()
	{
		return singleton.m_analytics;
	}

	/**
	 * This does nothing when no activity is registered or the message is empty; the message is
	 * shown long.
	 */
	public static void showToast(final String msg)
	{
		if (getContext() != null && !TextUtils.isEmpty(msg)) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public static void alert(final String msg)
	{
		if (getContext() != null && !TextUtils.isEmpty(msg)) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					// The dialog can be dismissed only with its "ok" button.
					new AlertDialog.Builder(getContext())
							.setTitle("alert")
							.setMessage(msg)
							.setCancelable(false)
							.setPositiveButton("ok", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.show();
				}
			});
		}
	}

	public static void confirm(final String title, final String msg, final String btn1, final String btn2,
			final DialogInterface.OnClickListener btn1Handler, final DialogInterface.OnClickListener btn2Handler)
	{
		// An empty message suppresses the dialog; a null title, button or handler is passed on to
		// the builder as is.
		if (getContext() != null && !TextUtils.isEmpty(msg)) {
			runOnUI(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle(title);
					builder.setMessage(msg);
					builder.setPositiveButton(btn1, btn1Handler);
					builder.setNeutralButton(btn2, btn2Handler);
					builder.show();
				}
			});
		}
	}

	/**
	 * There is no null check here; the helpers above check getContext first. runOnUiThread runs at
	 * once when already on the UI thread.
	 */
	public static void runOnUI(Runnable runnable) {
		getContext().runOnUiThread(runnable);
	}
}
