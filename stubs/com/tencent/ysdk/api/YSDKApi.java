/*
 * Stand-in for the app store's YSDK (sign-in and billing), which can't be had here. It keeps one
 * login record, signs users in on QQ or WeChat with an open id and tokens that it makes, answers
 * user-info queries from that record, and answers every recharge unpaid unless a test's own call
 * to setPaid says otherwise. The lifecycle and intent calls do nothing.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;

import java.util.UUID;

public final class YSDKApi {
    private static UserListener s_userListener;
    private static UserLoginRet s_record;
    private static boolean s_paid;

    public static void onCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void handleIntent(Intent intent) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void setUserListener(UserListener listener) {
        s_userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    /** Fills ret from the login record; flag and ret stay non-zero while nobody is logged in. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.copy(s_record != null ? s_record : new UserLoginRet());
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        if (platform == ePlatform.QQ || platform == ePlatform.WX) {
            ret.flag = 0;
            ret.ret = 0;
            ret.platform = platform.val();
            ret.open_id = UUID.randomUUID().toString().replace("-", "");
            ret.accessToken = UUID.randomUUID().toString();
            ret.payToken = UUID.randomUUID().toString();
            ret.pf = platform.name().toLowerCase();
            ret.pf_key = UUID.randomUUID().toString();
            s_record = ret;
        }
        if (s_userListener != null) {
            s_userListener.OnLoginNotify(ret);
        }
    }

    public static void logout() {
        s_record = null;
    }

    public static void queryUserInfo(ePlatform platform, UserRelationListener listener) {
        UserRelationRet ret = new UserRelationRet();
        if (s_record != null && s_record.platform == platform.val()) {
            PersonInfo person = new PersonInfo();
            person.nickName = platform.name() + "_" + s_record.open_id.substring(0, 6);
            person.pictureSmall = "";
            ret.persons.add(person);
        }
        listener.OnRelationNotify(ret);
    }

    public static void recharge(String zoneId, String saveValue, boolean isCanChange, byte[] resData,
            String ysdkExt, PayListener listener) {
        PayRet ret = new PayRet();
        ret.ysdkExtInfo = ysdkExt;
        if (s_paid) {
            ret.ret = 0;
            ret.flag = 0;
            ret.payState = 0;
        } else {
            ret.flag = 4001;
        }
        listener.OnPayNotify(ret);
    }

    /** Keeps the local account (false) while there is one; no other app's account woke this one to switch to (true). */
    public static boolean switchUser(boolean switchToLaunchUser) {
        return !switchToLaunchUser && s_record != null;
    }

    /** For tests only: whether recharges answer paid. */
    public static void setPaid(boolean paid) {
        s_paid = paid;
    }
}
