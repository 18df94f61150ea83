package com.cc25.joli;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import com.galvemex.operate.OperateUtils;
import com.galvemex.webkit.ext.sys.SystemWebView;
import com.galvemex.yyb.sdk.YSdkImpl;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import example.operator.OperatorServer;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity launched as the tests drive it, past its splash, with the operator's server stand-in running. */
final class Game {
    static final String URL = "http://h5.operator.example";
    static final String HOLD_GAME = "http://api.operator.example/sdk.php/Game/game?appid=9&agent=a1&channel=c1";

    final OperatorServer server;
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final SystemWebView web;
    final YSdkImpl sdk;

    Game() throws Exception {
        server = OperatorServer.start();
        server.served.clear();
        YSDKApi.logout();
        YSDKApi.setPaid(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        web = (SystemWebView) frame.getChildAt(0);
        sdk = (YSdkImpl) OperateUtils.getChannel();
    }

    /** The page navigates to url, as the web engine asks the client. */
    boolean navigate(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The page requests url, as the web engine asks the client. */
    WebResourceResponse request(String url) {
        return shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
    }

    /** YSDK's login record. */
    static UserLoginRet record() {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        return record;
    }

    String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }
}
