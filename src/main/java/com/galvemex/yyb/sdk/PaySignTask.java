/*
 * Runs the post-payment signature check through YSdkImpl.signPay and retries it on the Timer from
 * sdkImpl.scheduler() until it succeeds or the attempts run out, then asks the player whether to
 * refresh. Each attempt logs sign start, sign end and, on success, pay end through LogCollector. A
 * TimerTask can be scheduled only once, so each 10 s retry runs in a new task that inherits the
 * remaining count, and the old task drops its references.
 */
package com.galvemex.yyb.sdk;

import android.content.DialogInterface;

import com.galvemex.operate.OperateUtils;

import java.util.Map;
import java.util.TimerTask;

/**
 * 支付验签计划任务
 */
public class PaySignTask extends TimerTask {

	private YSdkImpl sdkImpl;
	private Map<String, String> orderInfo;
	private int tickTimes;

	public PaySignTask(YSdkImpl impl, Map<String, String> order) {
		this.sdkImpl = impl;
		this.orderInfo = order;
		this.tickTimes = 10;
	}

	public void start() {
		start(0);
	}

	private void start(int delay) {
		if (delay > 0) {
			sdkImpl.scheduler().schedule(this, delay);
		} else {
			OperateUtils.showToast("正在请求后台发货，请稍候...");
			boolean isOk = cpVerifyPay();
			if (isOk) {
				cleanup();
			} else {
				// After a failed immediate check, this same task, which has not been scheduled
				// yet, is queued 100 ms later.
				start(100); // 重试 delay ms
			}
		}
	}

	/**
	 * 重写 run()
	 */
	@Override
	public void run() {
		// Exceptions are caught here because an uncaught one would end the Timer's thread and,
		// with it, every other queued retry.
		try {
			verifyOrRetry();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void verifyOrRetry() {
		boolean isOk = cpVerifyPay();
		if (isOk) {
			cleanup();
		} else {
			// tickTimes starts at 10, so scheduled runs happen at counts 10 down to 1. A check
			// that never succeeds therefore makes 11 attempts, the first one immediate, before the
			// dialog appears.
			if (--tickTimes > 0) {
				// 新起定时
				PaySignTask task = new PaySignTask(sdkImpl, orderInfo);
				task.tickTimes = tickTimes;
				task.start(10 * 1000); // 重试 10s
				cleanup();
			} else {
				// 提示用户刷新订单
				OperateUtils.confirm("支付异常", "购买商品尚未发货？", "刷新订单", "咨询客服", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						OperateUtils.showToast("正在为您刷新订单，请稍候!!!");

						// 新起定时
						new PaySignTask(sdkImpl, orderInfo).start();
						cleanup();
					}
				}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						OperateUtils.alert("请向客服咨询订单状况");
						cleanup();
					}
				});
			}
		}
	}

	// 游戏验签
	private boolean cpVerifyPay() {
		LogCollector.getIns().onSignPayStart(orderInfo);
		boolean isOk = sdkImpl.signPay(orderInfo);
		LogCollector.getIns().onSignPayEnd(orderInfo);
		if(isOk){
			LogCollector.getIns().onPayEnd(orderInfo);
		}
		return isOk;
	}

	private void cleanup() {
		this.sdkImpl = null;
		this.orderInfo = null;
	}

}
