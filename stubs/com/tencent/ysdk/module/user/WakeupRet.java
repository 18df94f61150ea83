/*
 * Stand-in for the app store's YSDK, which can't be had here: a wake-up by another app's account.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag = -1;
}
