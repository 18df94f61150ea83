/*
 * Exercises the channel's YSDK callbacks directly: the wakeup notice with its account prompt, the
 * crash report texts, and the cleanup when the activity is destroyed. The wakeup helper delivers a
 * notice and runs the main looper so any dialog or toast it posts is shown before the test looks.
 */
package com.cc25.joli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static void wakeup(Game game, int flag) {
        WakeupRet ret = new WakeupRet();
        ret.flag = flag;
        game.sdk.OnWakeupNotify(ret);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void wakeupAsksWhichAccountToKeep() throws Exception {
        try (MockedStatic<YSDKApi> ysdk = mockStatic(YSDKApi.class, CALLS_REAL_METHODS)) {
            Game game = new Game();
            YSDKApi.login(ePlatform.QQ);

            // Flag 3303 while signed in with QQ opens the account prompt.
            wakeup(game, 3303);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("异账号提示", shadowOf(dialog).getTitle().toString());
            // The positive button keeps the current account: switchUser(false), and the login
            // stays.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            ysdk.verify(() -> YSDKApi.switchUser(false));
            assertEquals(0, Game.record().flag);

            // Flag 3302 leaves the login as it is.
            wakeup(game, 3302);
            assertEquals(0, Game.record().flag);

            wakeup(game, 3303);
            // The neutral button switches to the woken account: switchUser(true), a toast, and the
            // current login ends.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            ShadowLooper.idleMainLooper();
            ysdk.verify(() -> YSDKApi.switchUser(true));
            assertEquals("选择拉起账号", ShadowToast.getTextOfLatestToast());
            assertNotEquals(0, Game.record().flag);

            YSDKApi.login(ePlatform.WX);
            // Flag 3301 after a fresh WX login also ends the login.
            wakeup(game, 3301);
            assertNotEquals(0, Game.record().flag);
        }
    }

    @Test
    public void crashReportGetsTimestampedMessageAndNoData() throws Exception {
        Game game = new Game();
        // The fixed clock is open only around the message call, so only that timestamp is fixed.
        try (MockedConstruction<Date> clock = Game.evening()) {
            assertEquals("new Upload extra crashing message for bugly on 2026-12-14 22:33:13",
                    game.sdk.OnCrashExtMessageNotify());
        }
        assertNull(game.sdk.OnCrashExtDataNotify());
    }

    @Test
    public void closeDisposesWebViewAndCleansUpChannelAndYsdk() throws Exception {
        try (MockedStatic<YSDKApi> ysdk = mockStatic(YSDKApi.class, CALLS_REAL_METHODS)) {
            Game game = new Game();
            // Loaded first so a restart would show as a change back to the base URL.
            game.web.loadUrl(Game.URL + "/lobby");

            game.controller.pause().stop().destroy();

            assertTrue(shadowOf(game.web).wasDestroyCalled());
            // Besides being destroyed, the web view is removed from its parent.
            assertNull(game.web.getParent());
            ysdk.verify(() -> YSDKApi.onDestroy(game.activity));
            // With the channel cleaned up, a later failed login no longer restarts the game.
            UserLoginRet failed = new UserLoginRet();
            failed.flag = 1002;
            game.sdk.OnLoginNotify(failed);
            assertEquals(Game.URL + "/lobby", game.loaded());
        }
    }
}
