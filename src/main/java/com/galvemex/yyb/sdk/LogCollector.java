/*
 * Reports each phase of a purchase to an analytics service as an event in the EVENT_PAY category,
 * labelled with the phase name and carrying a small JSON payload stamped with the current time.
 * One shared instance is reached through getIns(), and setService must run before any report,
 * because every report ends in service.onEvent. Each public on... method builds the JSON for one
 * phase and passes it to submitPay. Any exception, whether from a missing service or from input
 * that won't parse, is printed and dropped, so reporting never breaks the payment flow.
 */
package com.galvemex.yyb.sdk;

import com.galvemex.operate.OperateAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class LogCollector {

	/**
	 * Constant names go out unchanged through name() as the event label, so renaming one changes
	 * what the analytics side receives.
	 */
	private enum PayEvent {
		/** 点击支付调用方埋点 */
		pay_start,
		/** 支付完成调用方埋点 */
		pay_end, 
		/** 服务端下单埋点 */
		place_order, 
		/** 平台支付发起埋点 */
		channel_start, 
		/** 平台支付结果埋点 */
		channel_end, 
		/** 服务端验签发起埋点 */
		sign_start, 
		/** 服务端验签结果埋点 */
		sign_end
	}

	public static final String GAME_PAY = "EVENT_PAY";

	private static final LogCollector instance = new LogCollector();

	public static LogCollector getIns() {
		return instance;
	}

	private final static SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private OperateAnalytics service;

	public void setService(OperateAnalytics service) {
		this.service = service;
	}

	/**
	 * 提交数据
	 * 
	 * @param json
	 * @param phase
	 * @throws Exception
	 */
	private final void submitPay(PayEvent phase, JSONObject json) throws Exception {
		json.put("Time", TIMEFORMAT.format(new Date()));
		service.onEvent(GAME_PAY, phase.name(), json.toString());
	}

	/** 点击支付调用方埋点 */
	public void onPayStart(Map<String, String> cpOrderInfo) {
		try {
			JSONObject json = new JSONObject();
			// A missing "username" entry gives null, and org.json's put drops a null value, so the
			// event then carries only Time.
			json.put("UserID", cpOrderInfo.get("username"));
			submitPay(PayEvent.pay_start, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 支付完成调用方埋点 */
	public void onPayEnd(Map<String, String> opOrderInfo) {
		try {
			JSONObject json = new JSONObject();
			json.put("OrderID", opOrderInfo.get("orderid"));
			submitPay(PayEvent.pay_end, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 服务端下单埋点 */
	public void onPlaceOrder(String orderID) {
		try {
			JSONObject json = new JSONObject();
			json.put("OrderID", orderID);
			submitPay(PayEvent.place_order, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 平台支付发起埋点 */
	public void onChannelPayStart(String orderID) {
		try {
			JSONObject json = new JSONObject();
			json.put("OrderID", orderID);
			submitPay(PayEvent.channel_start, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 平台支付结果埋点 */
	public void onChannelPayEnd(String payExt) {
		try {
			// payExt is the JSON built by YSdkImpl.makePayExt, and its "o" value becomes OrderID;
			// for example {"o":"A1",...} reports OrderID A1. A missing "o" throws, and the event
			// is skipped.
			JSONObject info = new JSONObject(payExt);
			JSONObject json = new JSONObject();
			json.put("OrderID", info.getString("o"));
			submitPay(PayEvent.channel_end, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 服务端验签发起埋点 */
	public void onSignPayStart(Map<String, String> opOrderInfo) {
		try {
			JSONObject json = new JSONObject();
			json.put("OrderID", opOrderInfo.get("orderid"));
			submitPay(PayEvent.sign_start, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 服务端验签结果埋点 */
	public void onSignPayEnd(Map<String, String> opOrderInfo) {
		try {
			JSONObject json = new JSONObject();
			json.put("OrderID", opOrderInfo.get("orderid"));
			submitPay(PayEvent.sign_end, json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
