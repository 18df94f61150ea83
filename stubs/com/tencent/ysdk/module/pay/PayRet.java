/*
 * Stand-in for the app store's YSDK, which can't be had here: a recharge's result.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret = -1;
    public int flag = -1;
    public int payState = -1;
    public int payChannel;
    public String ysdkExtInfo;
}
