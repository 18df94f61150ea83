/*
 * Stand-in for the app store's YSDK, which can't be had here: the answer to a recharge.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
