package com.galvemex.yyb.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.galvemex.operate.OperateChannel;
import com.galvemex.operate.OperateUtils;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 应用宝实现
 */
public class YSdkImpl extends OperateChannel implements BuglyListener, UserListener {

	private static final String TAG = YSdkImpl.class.getSimpleName();

	// 联登，角色模式
	private static final byte MODE = 2;

	/**
	 * Shared by every PaySignTask retry; scheduler() creates it on demand and cleanup() discards
	 * it.
	 */
	private Timer m_scheduler = null;

	/**
	 * Set when LoginActivity is launched and cleared only by onClickLogin, so openLoginUI opens at
	 * most one login screen until a platform is chosen.
	 */
	private boolean m_isLoginShowing = false;

	public YSdkImpl() {
		// LogCollector is a single shared instance, so payment events go to the analytics service
		// of the most recently constructed YSdkImpl.
		LogCollector.getIns().setService(this.getAnalytics());
	}

	@Override
	public void cleanup() {
		if (m_scheduler != null) {
			// Stops the Timer and its pending retries; scheduler() creates a fresh Timer on next use.
			m_scheduler.cancel();
			m_scheduler = null;
		}

		super.cleanup();
	}

	@Override
	protected void sdkInit() {
		// Without these registrations, OnLoginNotify, OnWakeupNotify and the crash callbacks are
		// never called on this object.
		YSDKApi.setUserListener(this);
		YSDKApi.setBuglyListener(this);
	}

	@Override
	protected String appClientFlag(String url) {
		return super.appClientFlag(url);
	}

	@Override
	protected void sdkLogin() {
		UserLoginRet userInfo = new UserLoginRet();
		// getLoginRecord fills the passed object in place. A record with ret 0 counts as logged in
		// and is verified silently instead of showing the login screen.
		YSDKApi.getLoginRecord(userInfo);
		if (isLogined(userInfo)) {
			verifyLogin(userInfo);
		} else {
			openLoginUI();
		}
	}

	@Override
	protected void sdkLogout() {
		YSDKApi.logout();
	}

	@Override
	protected void sdkPay(final Map<String, String> cpOrder) {
		// 检查登录状态
		UserLoginRet userInfo = new UserLoginRet();
		YSDKApi.getLoginRecord(userInfo);
		// This login check reads flag rather than the ret field that isLogined uses; any nonzero
		// flag stops the payment before an order is created.
		if (userInfo.flag != 0) {
			OperateUtils.showToast("请登录后重试");
			return;
		}
		// 防止购买数量为0
		int amount = this.getProvider().getBuyAmount(cpOrder);
		// The provider's amount becomes the recharge amount string, so 60 is sent as "60"; zero or
		// a negative count aborts.
		if (amount <= 0) {
			OperateUtils.showToast("购买数量为空，请重新支付。");
			return;
		}
		final String amountStr = String.valueOf(amount);

		// Phases are logged in payment order (pay_start, place_order, channel_start), so the
		// analytics trail shows the step at which an attempt stopped.
		LogCollector.getIns().onPayStart(cpOrder);
		// 下单平台订单ID
		String orderId = serviceOrder(cpOrder);
		if (TextUtils.isEmpty(orderId)) {
			OperateUtils.showToast("平台生成订单ID失败");
			return;
		}
		LogCollector.getIns().onPlaceOrder(orderId);

		// 制作订单透传参数
		String ext = makePayExt(cpOrder, orderId);
		if (TextUtils.isEmpty(ext)) {
			OperateUtils.showToast("订单参数为空");
			return;
		}

		byte[] coinData = getCoinImageData();
		LogCollector.getIns().onChannelPayStart(orderId);

		YSDKApi.recharge("1", amountStr, false, coinData, ext, new PayListener() {
			@Override
			public void OnPayNotify(PayRet ret) {
				do {
					if (ret == null) {
						OperateUtils.showToast("支付结果为空");
						break;
					}

					LogCollector.getIns().onChannelPayEnd(ret.ysdkExtInfo);
					// A nonzero ret means the call itself failed, so only a message follows, or a
					// sign-out for flag 3100, and no verification starts.
					if (ret.ret != 0) {
						switch (ret.flag) {
						case 3100:
							todoSignOut("登录态过期，请重新登录。");
							break;
						case 4001:
							OperateUtils.showToast("取消支付");
							break;
						case 4002:
							OperateUtils.showToast("支付失败，参数错误。");
							break;
						default:
							OperateUtils.showToast("未知原因，支付失败。");
							break;
						}
					} else {
						// payState decides only the message. Every result with ret 0, even a
						// cancelled or failed state, still goes to verifyRecharge, so the server
						// check settles delivery.
						switch (ret.payState) {
						case -1:
						case 0:
							break;
						case 1:
							OperateUtils.showToast("取消支付或支付异常");
							break;
						case 2:
							OperateUtils.showToast("支付异常");
							break;
						default:
							OperateUtils.showToast("未知原因，支付异常。");
							break;
						}
						// 对支付结果验签
						YSdkImpl.this.verifyRecharge(ret.ysdkExtInfo, ret.payChannel);
					}
				} while (false);
			}
		});
	}

	/**
	 * 平台要求，平台显示虚拟币图标
	 */
	private byte[] getCoinImageData() {
		byte[] coinData = null;
		try {
			// Any failure, such as a missing drawable leaving bmp null, lands in the catch, and
			// the method returns null; recharge still runs without an icon.
			int coinId = getContext().getRes("game_gold_icon", "drawable");
			Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), coinId);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			coinData = baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return coinData;
	}

	/**
	 * 制作支付参数
	 * 
	 * @param cpOrder
	 * @param orderId
	 * @return
	 */
	private String makePayExt(Map<String, String> cpOrder, String orderId) {
		// Returns an empty string on failure, which sdkPay treats as a reason to abort. For
		// example, order A1 gives {"o":"A1","a":<price>,"u":<payer>}.
		String ext = "";
		try {
			JSONObject j = new JSONObject();
			j.put("o", orderId);
			j.put("a", getProvider().getGoodsPrice(cpOrder));
			j.put("u", getProvider().getPayUser(cpOrder));
			ext = j.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext;
	}

	/**
	 * 分析支付ext参数
	 * 
	 * @param orderInfo
	 * @param payExt
	 */
	private void putPayExt(Map<String, String> orderInfo, String payExt) {
		try {
			JSONObject j = new JSONObject(payExt);
			// Keys are read in the order u, o, a, and getString throws on the first missing one,
			// which leaves the later entries unset in orderInfo.
			orderInfo.put("username", j.getString("u"));
			orderInfo.put("orderid", j.getString("o"));
			orderInfo.put("amount", j.getString("a"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ==============================
	// ======= BuglyListener =======
	// ==============================
	/**
	 * App崩溃附带用户信息
	 */
	@Override
	public String OnCrashExtMessageNotify() {
		Log.d(TAG, String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return "new Upload extra crashing message for bugly on " + time.format(new Date());
	}

	/**
	 * App崩溃附带用户二进制数据
	 */
	@Override
	public byte[] OnCrashExtDataNotify() {
		Log.e(TAG, "OnCrashExtDataNotify:");
		return null;
	}

	// ===============================
	// ======== UserListener =========
	// ===============================
	@Override
	public void OnLoginNotify(UserLoginRet userinfo) {
		// A null result is ignored. Flag 0 still needs ret 0 to reach verification; every other
		// flag signs out, with a message for all flags except 3100.
		if (userinfo != null) {
			switch (userinfo.flag) {
			case 0:
				if (isLogined(userinfo)) {
					verifyLogin(userinfo);
				} else {
					todoSignOut("UserLogin Error");
				}
				break;
			case 1001:
				todoSignOut("用户取消授权，请重试。");
				break;
			case 1002:
				todoSignOut("QQ登录失败，请重试。");
				break;
			case 1003:
				todoSignOut("QQ登录异常，请重试。");
				break;
			case 1004:
				todoSignOut("手机未安装手Q，请安装后重试。");
				break;
			case 1005:
				todoSignOut("手机手Q版本太低，请升级后重试。");
				break;
			case 2000:
				todoSignOut("手机未安装微信，请安装后重试。");
				break;
			case 2001:
				todoSignOut("手机微信版本太低，请升级后重试。");
				break;
			case 2002:
				todoSignOut("用户取消授权，请重试。");
				break;
			case 2003:
				todoSignOut("用户拒绝了授权，请重试。");
				break;
			case 2004:
				todoSignOut("微信登录失败，请重试。");
				break;
			case 3100:
				todoSignOut(null);
				break;
			case 3101:
				todoSignOut("您的账号没有进行实名认证，请实名认证后重试。");
				break;
			default:
				todoSignOut("未知原因，登录失败。");
				break;
			}
		}
	}

	/**
	 * Relation results are handled by the listener passed to queryUserInfo in verifyLogin, not
	 * here.
	 */
	@Override
	public void OnRelationNotify(UserRelationRet relationRet) {
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		// A null result and flag 3302 are ignored, 3303 asks which account to keep, and every
		// other flag signs out with a null message.
		if (ret != null && 3302 != ret.flag) {
			if (ret.flag == 3303) {
				showDiffLogin();
			} else if (ret.flag == 3301) {
				todoSignOut(null);
			} else {
				todoSignOut(null);
			}
		}
	}

	// ================================
	// ========== 工具类方法 ===========
	// ================================

	// ---------- 登录 ----------

	private final boolean isLogined(UserLoginRet ret) {
		return ret.ret == 0;
	}

	private void openLoginUI() {
		if (!m_isLoginShowing) {
			m_isLoginShowing = true;
			Intent intent = new Intent(getContext(), LoginActivity.class);
			getContext().startActivityForResult(intent, LoginActivity.REQUEST);
		}
	}

	/**
	 * Clears the guard set by openLoginUI so the login screen can open again, then starts login on
	 * the chosen platform.
	 */
	public void onClickLogin(ePlatform platf) {
		m_isLoginShowing = false;
		YSDKApi.login(platf);
	}

	private void showDiffLogin() {
		// The dialog is built inside runOnUiThread because Android dialogs must be created and
		// shown on the UI thread.
		getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("异账号提示");
				builder.setMessage("你当前拉起的账号与你本地的账号不一致，请选择使用哪个账号登陆。");
				builder.setPositiveButton("本地账号", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// switchUser(false) keeps the local account and switchUser(true) keeps the
						// one that was pulled up; a false return from either signs out.
						boolean switchRet = YSDKApi.switchUser(false);
						if (!switchRet) {
							todoSignOut("选择本地账号");
						}
					}
				});
				builder.setNeutralButton("拉起账号", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						boolean switchRet = YSDKApi.switchUser(true);
						if (!switchRet) {
							todoSignOut("选择拉起账号");
						}
					}
				});
				builder.show();
			}
		});
	}

	private void todoSignOut(String tips) {
		OperateUtils.showToast(tips);
		// Sign-out always happens; the follow-up only once the web view is set up: reopen the login
		// UI if the game asked to log in and has not entered yet, otherwise restart.
		signOut(); // 回调游戏登出
		// 避开登录信息, 登录界面
		if (hasFlag(FLAG_INIT_WEB)) {
			if (hasFlag(FLAG_CP_LOGIN) && !hasFlag(FLAG_CP_ENTER)) {
				openLoginUI();
			} else {
				restartGame();
			}
		}
	}

	/**
	 * Does nothing unless the web view is set up and the game has asked to log in, so a login
	 * reported before then is not forwarded to signIn.
	 */
	private void verifyLogin(final UserLoginRet userInfo) {
		// 验证角色静默登录
		if (hasFlag(FLAG_INIT_WEB) && hasFlag(FLAG_CP_LOGIN)) {
			// 联登查询角色信息
			YSDKApi.queryUserInfo(ePlatform.getEnum(userInfo.platform), new UserRelationListener() {
				@Override
				public void OnRelationNotify(UserRelationRet relationInfo) {
					// A query that fails or finds no person signs in without the nickname and picture.
					PersonInfo personInfo = relationInfo.persons.isEmpty()
							? new PersonInfo() : relationInfo.persons.firstElement();
					Map<String, String> params = new TreeMap<String, String>();
					params.put("flag", String.valueOf(MODE));
					params.put("game_id", getProvider().getAppId());
					params.put("gchannel", getProvider().getChannel());
					params.put("ltype", getProvider().getPayAgent());
					params.put("openid", userInfo.open_id);
					// Login sends the access token as openkey on both platforms, while
					// verifyRecharge sends the pay token for platform 1.
					params.put("openkey", userInfo.getAccessToken());
					// 以下额外参数
					params.put("fun", String.valueOf(userInfo.platform));
					params.put("nick_name", personInfo.nickName);
					params.put("headimgurl", personInfo.pictureSmall);
					signIn(params);
				}
			});
		}
	}

	// ---------- 支付 ----------

	private void verifyRecharge(String extInfo, int channel) {
		// Without the ext string the order id can't be recovered, so nothing is checked.
		if (TextUtils.isEmpty(extInfo)) {
			OperateUtils.showToast("丢失订单透传参数");
			return;
		}

		Map<String, String> orderInf = new TreeMap<String, String>();
		orderInf.put("flag", String.valueOf(MODE));
		orderInf.put("gchannel", getProvider().getChannel());
		// 以下额外参数
		orderInf.put("channel", String.valueOf(channel));

		// The current login record supplies the account fields, so they reflect whoever is logged
		// in when the payment result arrives.
		UserLoginRet userInfo = new UserLoginRet();
		YSDKApi.getLoginRecord(userInfo);

		orderInf.put("openid", userInfo.open_id);
		orderInf.put("pfkey", userInfo.pf_key);
		orderInf.put("pf", userInfo.pf);

		// 1: QQ, 2: 微信
		switch (userInfo.platform) {
		case 1:
			orderInf.put("openkey", userInfo.getPayToken());
			break;
		case 2:
			orderInf.put("openkey", userInfo.getAccessToken());
			break;
		default:
			break;
		}
		// Adds username, orderid and amount; the sign and pay-end events in LogCollector read the
		// orderid entry.
		putPayExt(orderInf, extInfo);

		// The first check runs synchronously here, on the thread that delivers the pay callback;
		// only the retries move to the Timer.
		new PaySignTask(this, orderInf).start();
	}

	// ================================
	// ========== 公共方法 =============
	// ================================

	/**
	 * 获取任务管理器
	 */
	public synchronized Timer scheduler() {
		if (m_scheduler == null) {
			// A daemon Timer does not keep the process alive, and synchronized makes concurrent
			// callers share one Timer.
			m_scheduler = new Timer(true);
		}
		return m_scheduler;
	}

	// ================================
	// ========= 不用监听的接口 =========
	// ================================
	@Override
	protected void printSignIn(String result) {
	}

	@Override
	protected void printOrder(String result) {
	}

	@Override
	protected void printSignPay(String result) {
	}

}
