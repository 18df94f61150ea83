/*
 * Checks the start-up path: MainActivity first shows the splash logo, then after two seconds swaps
 * it for the game web view with its loading bar. It also checks that creation, new intents,
 * activity results and each lifecycle step reach YSDK and the analytics libraries with the same
 * arguments.
 */
package com.cc25.joli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvemex.operate.OperateUtils;
import com.galvemex.webkit.ext.sys.SystemWebView;
import com.galvemex.yyb.R;
import com.galvemex.yyb.sdk.YSdkImpl;
import com.tencent.ysdk.api.YSDKApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashGivesWayToGameWebView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content view's first child is the frame that holds the splash and later the web
        // view.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // The splash is a LinearLayout whose first child shows the logo drawable.
        ImageView logo = (ImageView) ((LinearLayout) frame.getChildAt(0)).getChildAt(0);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The splash was removed, so the web view is the frame's only child.
        assertEquals(1, frame.getChildCount());
        SystemWebView web = (SystemWebView) frame.getChildAt(0);
        // The web view starts on the operator's game page.
        assertEquals("http://h5.operator.example", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getChildAt(0) instanceof ProgressBar);
    }

    @Test
    public void channelSetupAndLifecycleReachYsdkAndAnalytics() {
        // Real methods still run under the static mocks, so verify only records the calls while
        // start-up behaves normally.
        try (MockedStatic<YSDKApi> ysdk = mockStatic(YSDKApi.class, CALLS_REAL_METHODS);
                MockedStatic<UMGameAgent> umeng = mockStatic(UMGameAgent.class, CALLS_REAL_METHODS);
                MockedStatic<MobclickAgent> mobclick = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            // The channel object is the listener YSDK receives for both user and crash notices.
            YSdkImpl sdk = (YSdkImpl) OperateUtils.getChannel();

            umeng.verify(() -> UMGameAgent.init(activity));
            ysdk.verify(() -> YSDKApi.onCreate(activity));
            ysdk.verify(() -> YSDKApi.handleIntent(activity.getIntent()));
            ysdk.verify(() -> YSDKApi.setUserListener(sdk));
            ysdk.verify(() -> YSDKApi.setBuglyListener(sdk));
            ysdk.verify(() -> YSDKApi.onResume(activity));
            mobclick.verify(() -> MobclickAgent.onResume(activity));

            Intent wake = new Intent("wake");
            // An intent delivered to the running activity is passed on to handleIntent.
            controller.newIntent(wake);
            ysdk.verify(() -> YSDKApi.handleIntent(wake));

            Intent request = new Intent(activity, Activity.class);
            Intent result = new Intent("result");
            // Request code 7, the result code and the result data reach YSDK unchanged.
            activity.startActivityForResult(request, 7);
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
            ysdk.verify(() -> YSDKApi.onActivityResult(7, Activity.RESULT_OK, result));

            // restart runs onRestart after pause and stop, then start and resume again.
            controller.pause().stop().restart();
            ysdk.verify(() -> YSDKApi.onPause(activity));
            mobclick.verify(() -> MobclickAgent.onPause(activity));
            ysdk.verify(() -> YSDKApi.onStop(activity));
            ysdk.verify(() -> YSDKApi.onRestart(activity));

            // Destroy ends YSDK's session for this activity.
            controller.pause().stop().destroy();
            ysdk.verify(() -> YSDKApi.onDestroy(activity));
        }
    }
}
