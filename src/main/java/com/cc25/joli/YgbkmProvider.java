/*
 * Supplies one game's configuration to the operate layer. It covers server endpoints, the game
 * start URL, the prefixes of game-page URLs to intercept, and how to read user and order fields
 * from parameter maps. The appid, agent and channel stay null until OperateChannel calls bundle
 * with query parameters taken from an intercepted game URL.
 */
package com.cc25.joli;

import android.text.TextUtils;

import com.galvemex.h5.H5Protocol;
import com.galvemex.operate.OperateProvider;

import java.util.Map;

public class YgbkmProvider implements OperateProvider
{
	private String m_appid;
	private String m_agent;
	private String m_channel;
	private String m_serverHost = "api.operator.example"; //游戏服务器的域名 

	/**
	 * Field initializers run in textual order, so m_serverHost is already set here; reassigning
	 * m_serverHost later does not update these two URLs.
	 */
	private String m_hold_game = String.format("http://%s/sdk.php/Game/game", m_serverHost);
	private String m_hold_index = String.format("http://%s/sdk.php/Game/index", m_serverHost);
	/**
	 * This URL is a literal, so it does not follow m_serverHost.
	 */
	private String m_hold_pay = "http://api.operator.example/sdk.php/User/Pay/subpage";

	@Override
	public void bundle(String appid, String agent, String channel)
	{
		m_appid = appid;
		m_agent = agent;
		m_channel = channel;
	}

	@Override
	public String getAppId() {
		return m_appid;
	}

	@Override
	public String getChannel() {
		return m_channel;
	}

	@Override
	public String getAgent() {
		return m_agent;
	}

	@Override
	public String getPayAgent()
	{
		// OperateChannel passes this to OperateAnalytics.onPaid, which parses it with
		// Integer.valueOf, so it must stay numeric.
		return "1";
	}

	@Override
	public String getLoginUserId(Map<String, String> userInfo)
	{
		return userInfo.get("openid");	// 用户唯一标识
	}

	@Override
	public int getBuyAmount(Map<String, String> cpOrder)
	{
		// The amount is ten times the price; for example, an order with amount "6" gives 60.
		return getGoodsPrice(cpOrder) * 10;
	}

	@Override
	public int getGoodsPrice(Map<String, String> cpOrder)
	{
		String buf = cpOrder.get("amount"); // 商品的售价
		// A missing or empty amount gives 0, and a non-numeric one throws NumberFormatException.
		return TextUtils.isEmpty(buf) ? 0 : Integer.valueOf(buf);
	}

	@Override
	public String getPayUser(Map<String, String> cpOrder)
	{
		return cpOrder.get("username"); // 用户唯一标识
	}

	@Override
	public String getGameUrl()
	{
		return "http://h5.operator.example";
	}

	@Override
	public String getUsrVerifyUrl()
	{
		return String.format("https://%s/sdk.php/user/Oauth/ysdks", m_serverHost);
	}

	@Override
	public String getServOrderUrl()
	{
		return String.format("https://%s/sdk.php/User/Pay/w_order", m_serverHost);
	}

	@Override
	public String getPayVerifyUrl()
	{
		return String.format("https://%s/sdk.php/user/pay/pay_test", m_serverHost);
	}

	@Override
	public String getHoldGameApi()
	{
		return m_hold_game;
	}

	@Override
	public String getHoldIndexApi()
	{
		return m_hold_index;
	}

	@Override
	public String getHoldPayApi()
	{
		return m_hold_pay;
	}

	@Override
	public String getHoldLoginApi()
	{
		return H5Protocol.HOLD_LOGIN;
	}

	@Override
	public String getHoldLogoutApi()
	{
		return H5Protocol.HOLD_LOGOUT;
	}
}
