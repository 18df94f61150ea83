/*
 * Stand-in for the app store's YSDK, which can't be had here: what the crash reporter asks the app for.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
