/*
 * Per-game configuration that OperateChannel queries. It gives the server URLs for login
 * verification, order creation and payment verification, the URL to restart the game at, and field
 * extraction from login and order maps. It also gives the URL prefixes that mark page requests to
 * intercept.
 */
package com.galvemex.operate;

import java.util.Map;

public interface OperateProvider
{
	void bundle(String appid, String agent, String channel);

	int getBuyAmount(Map<String, String> cpOrder);

	int getGoodsPrice(Map<String, String> cpOrder);

	String getGameUrl(); // 重启游戏地址

	String getUsrVerifyUrl(); // 验证用户登陆的地址

	String getServOrderUrl(); // 平台生成充值订单的地址

	String getPayVerifyUrl();	// 验证订单地址

	String getAppId();

	String getChannel();

	String getAgent();

	String getPayAgent();

	String getLoginUserId(Map<String, String> userInfo);

	String getPayUser(Map<String, String> cpOrder);

	//////////////////////////////////////////////////////////////////////////////////////////////////
	// CP相关接口, 这些url会被拦截处理.
	
	String getHoldGameApi();

	String getHoldIndexApi();

	String getHoldPayApi();

	String getHoldLoginApi();

	String getHoldLogoutApi();
}
