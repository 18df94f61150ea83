/*
 * Starts the operator server, signs YSDK out and marks it unpaid, then builds MainActivity and
 * runs two seconds of main-looper time so the web view has replaced the splash. Tests then act as
 * the engine through the web view's client and read back the last loaded URL, the YSDK login
 * record and the channel object.
 */
package com.cc25.joli;

import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import com.galvemex.operate.OperateUtils;
import com.galvemex.webkit.ext.sys.SystemWebView;
import com.galvemex.yyb.sdk.YSdkImpl;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import example.operator.OperatorServer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** MainActivity launched as the tests drive it, past its splash, with the operator's server stand-in running. */
final class Game {
    static final String URL = "http://h5.operator.example";
    /**
     * The page fetches this address before signing in; later assertions expect appid 9 and channel
     * c1 to come back as game_id=9 and gchannel=c1.
     */
    static final String HOLD_GAME = "http://api.operator.example/sdk.php/Game/game?appid=9&agent=a1&channel=c1";

    final OperatorServer server;
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final SystemWebView web;
    final YSdkImpl sdk;

    Game() throws Exception {
        server = OperatorServer.start();
        // Cleared so each test sees only the requests it caused, even when the server is already
        // running from an earlier test.
        server.served.clear();
        // Set before the activity exists, so no test inherits a login or a paid answer.
        YSDKApi.logout();
        YSDKApi.setPaid(false);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Without this, child 0 of the frame below is still the splash, not the web view.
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

    /** Each Date made on this thread reads 2026-12-14 22:33:13 local time, until closed. */
    static MockedConstruction<Date> evening() {
        long at = new GregorianCalendar(2026, Calendar.DECEMBER, 14, 22, 33, 13).getTimeInMillis();
        // Real methods keep the rest of Date working; only the initial time is overwritten with
        // the fixed instant, read in the default time zone.
        return mockConstruction(Date.class, withSettings().defaultAnswer(CALLS_REAL_METHODS),
                (date, context) -> date.setTime(at));
    }

    String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }
}
