/*
 * Base for a platform channel that drives the web game through URL interception. init stores the
 * provider and calls sdkInit. start resets state, installs handlers on the web view and loads the
 * game URL. From then on, page requests for login, logout, game parameters and payment reach the
 * subclass's sdk hooks. The subclass reports back through signIn, serviceOrder and signPay, which
 * call the provider's servers. Bit flags in m_flag track progress: FLAG_INIT_WEB once handlers are
 * installed, FLAG_CP_LOGIN when the page asks to log in, and FLAG_CP_ENTER once the server has
 * verified the user and the game URL is loaded.
 */
package com.galvemex.operate;

import android.net.Uri;
import android.text.TextUtils;

import com.galvemex.util.BitMask;
import com.galvemex.util.FilterHandler;
import com.galvemex.util.HttpUtils;
import com.galvemex.webkit.IWebView;
import com.galvemex.webkit.entity.ResResponse;
import com.galvemex.webkit.handle.ExtLoadResHandler;
import com.galvemex.webkit.handle.ExtOpenUrlHandler;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public abstract class OperateChannel
{
	protected static final int FLAG_INIT_WEB = 0x01;
	protected static final int FLAG_CP_LOGIN = 0x02;
	protected static final int FLAG_CP_ENTER = 0x04;

	private int m_flag = 0;
	private OperateProvider m_provider;
	private IWebView m_webview;
	
	private OperateActivity m_context;
	private OperateAnalytics m_analytics;

	/**
	 * The context is read from OperateUtils, so OperateActivity.onCreate must run before
	 * construction; this instance becomes the one OperateActivity starts.
	 */
	public OperateChannel()
	{
		m_context = OperateUtils.getContext();
		m_analytics = new OperateAnalytics();
		OperateUtils.setChannel(this);
	}

	private final void addFlag(int mask) {
		m_flag = BitMask.add(m_flag, mask);
	}

	private final void delFlag(int mask) {
		m_flag = BitMask.del(m_flag, mask);
	}

	protected final boolean hasFlag(int mask) {
		return BitMask.has(m_flag, mask);
	}
	
	protected final OperateActivity getContext() {
		
		return m_context;
	}
	
	protected final OperateProvider getProvider() {
		
		return m_provider;
	}
	
	protected final OperateAnalytics getAnalytics() {
		
		return m_analytics;
	}
	
	
	public final void init(OperateProvider provider)
	{
		m_provider = provider;
		m_analytics.init(m_context);
		sdkInit();
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// protected function
	////////////////////////////////////////////////////////////////////////////////////////////////

	protected final void signOut()
	{
		sdkLogout();
		m_analytics.onSignOut();
	}

	protected final boolean signIn(Map<String, String> userInfo)
	{
		boolean ret = true;
		if (!hasFlag(FLAG_CP_ENTER)) {
			String url = m_provider.getUsrVerifyUrl();
			String res = HttpUtils.post(url, userInfo);
			printSignIn(res);

			int code = -1;
			String info = null;
			try {
				JSONObject json = new JSONObject(res);
				code = json.optInt("code", code);
				info = json.optString("msg", info);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			if (code != 0) { //验证登陆失败
				OperateUtils.showToast(info);
				restartGame();
				ret = false;
			}
			else if (TextUtils.isEmpty(info)){ //验证成功未返回游戏地址
				OperateUtils.showToast("用户登录成功，但未返回游戏地址。");
				restartGame();
				ret = false;
			}
			else { //验证成功
				addFlag(FLAG_CP_ENTER); // 设置进入CP标志位
				m_analytics.onSignIn(m_provider.getLoginUserId(userInfo), m_provider.getChannel());
				m_webview.load(info);
			}
		}
		return ret;
	}

	/**
	 * Returns the "msg" field of the order server's JSON. It returns null when the reply is empty
	 * or has no such field.
	 */
	protected final String serviceOrder(Map<String, String> cpOrder)
	{
		String order = null;
		String ret = HttpUtils.get(getProvider().getServOrderUrl(), cpOrder);
		printOrder(ret);
		if (TextUtils.isEmpty(ret)) {
			OperateUtils.showToast("平台生成订单失败");
		}
		else {
			try {
				order = new JSONObject(ret).getString("msg");
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		return order;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	// public function
	////////////////////////////////////////////////////////////////////////////////////////////////

	public final boolean signPay(Map<String, String> orderInfo)
	{
		boolean ret = false;
		String verify = HttpUtils.get(m_provider.getPayVerifyUrl(), orderInfo);
		printSignPay(verify);
		// Only a reply exactly equal to "success" counts. For amount "6" with YgbkmProvider,
		// analytics gets price 6, amount 60 and pay agent "1".
		if (!TextUtils.isEmpty(verify) && "success".equals(verify)) {
			m_analytics.onPaid(
					m_provider.getGoodsPrice(orderInfo),
					m_provider.getBuyAmount(orderInfo),
					m_provider.getPayAgent());
			ret = true;
		}
		return ret;
	}

	/**
	 * This is not final, so subclasses may extend it; it clears every flag and drops the web view
	 * until start sets it again.
	 */
	public void cleanup()
	{
		m_flag = 0;
		m_webview = null;
	}

	public final void start(IWebView webview)
	{
		cleanup();
		initComponent(webview);
		restartGame();
	}

	/**
	 * This needs start to have run, since it uses m_webview. Clearing both login flags lets the
	 * next signIn verify again.
	 */
	protected final void restartGame()
	{
		delFlag(FLAG_CP_LOGIN);
		delFlag(FLAG_CP_ENTER);
		m_webview.load(m_provider.getGameUrl());
	}

	private void initComponent(IWebView webview)
	{
		addFlag(FLAG_INIT_WEB);
		m_webview = webview;
		m_webview.setExtLoadResHandler(new ExtLoadResHandler() {
			@Override
			public ResResponse handle(String data)
			{
				ResResponse ret = null;
				if (!TextUtils.isEmpty(data)) {
					// The game URL's appid, agent and channel query parameters are copied into the
					// provider; a missing parameter becomes null.
					if (data.startsWith(m_provider.getHoldGameApi())) {
						// 从url参数中读取appid, agent, channel
						Uri uri = Uri.parse(data);
						if (uri != null) {
							m_provider.bundle(uri.getQueryParameter("appid"),
									uri.getQueryParameter("agent"), uri.getQueryParameter("channel"));
						}
					}
					else if (data.startsWith(m_provider.getHoldPayApi())) {
						onCpPay(data);
						ret = FilterHandler.location(m_context);
					}
				}
				return ret;
			}
		});
		// Returning true marks the URL as consumed, which happens only for the login and logout
		// prefixes.
		m_webview.setExtOpenUrlHandler(new ExtOpenUrlHandler() {
			@Override
			public boolean handle(String data)
			{
				boolean ret = false;
				if (!TextUtils.isEmpty(data)) {
					if (data.startsWith(m_provider.getHoldLoginApi())) {
						onCpLogin();
						ret = true;
					}
					else if (data.startsWith(m_provider.getHoldLogoutApi())) {
						onCpLogout();
						ret = true;
					}
				}
				return ret;
			}
		});
	}

	protected String appClientFlag(String url)
	{
		return url + "&client=2";
	}

	private void onCpLogin()
	{
		addFlag(FLAG_CP_LOGIN);
		// Clearing FLAG_CP_ENTER makes the next signIn contact the server even if the user had
		// already entered.
		delFlag(FLAG_CP_ENTER);
		sdkLogin();
	}

	private void onCpLogout()
	{
		signOut(); // 使用默认实现, 通知sdk注销
		restartGame();
	}

	private void onCpPay(String request)
	{
		Uri uri = Uri.parse(request);
		if (uri == null) {
			OperateUtils.showToast("解析CP订单失败");
		}
		else {
			// A TreeMap keeps parameters sorted by key; for a repeated key, getQueryParameter
			// yields its first value.
			Map<String, String> cpOrder = new TreeMap<String, String>();
			Set<String> params = uri.getQueryParameterNames();
			for (String key : params) {
				cpOrder.put(key, uri.getQueryParameter(key));
			}
			sdkPay(cpOrder);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	// sdk api
	////////////////////////////////////////////////////////////////////////////////////////////////

	protected abstract void sdkInit();
	protected abstract void sdkLogin();
	protected abstract void sdkLogout();
	protected abstract void sdkPay(Map<String, String> cpOrder);
	protected abstract void printSignIn(String data);
	protected abstract void printOrder(String data);
	protected abstract void printSignPay(String data);
}
