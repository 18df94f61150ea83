/*
 * Checks how the page's login and logout links reach YSDK and the operator: whether the login
 * screen opens, what the sign-in request carries, which game address loads afterwards, and the
 * toasts, analytics calls and reloads on refusal, failure and logout. loginScreen plays the
 * platform's part by building the started LoginActivity by hand and returning its result to
 * MainActivity.
 */
package com.cc25.joli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.galvemex.h5.H5Protocol;
import com.galvemex.yyb.R;
import com.galvemex.yyb.sdk.LoginActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationListener;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.umeng.analytics.MobclickAgent;

import example.operator.OperatorServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** Opens the login screen from the page, and hands back the button that was clicked (0: none). */
    private static LoginActivity loginScreen(Game game, int button) {
        // True means the client took the navigation over instead of letting the engine load it.
        assertTrue(game.navigate(H5Protocol.HOLD_LOGIN));
        Intent started = shadowOf(game.activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started activities, so the screen is built from the same
        // intent.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        if (button != 0) {
            screen.findViewById(button).performClick();
        } else {
            // Finishing without a click leaves the default canceled result code, which the login
            // flow treats as a failed login.
            screen.finish();
        }
        // Hands the result back with no data, as the platform would on return.
        shadowOf(game.activity).receiveResult(started, shadowOf(screen).getResultCode(), null);
        return screen;
    }

    @Test
    public void holdGameRequestGivesGameIdentityToSignIn() throws Exception {
        Game game = new Game();
        // Null lets the engine fetch the game address itself; the app still reads appid and
        // channel from it for the sign-in.
        assertNull(game.request(Game.HOLD_GAME));
        // Signed in ahead, so the login link skips the screen and goes straight to the operator.
        YSDKApi.login(ePlatform.QQ);

        game.navigate(H5Protocol.HOLD_LOGIN);

        // The last request the server saw is the sign-in the link caused.
        String signIn = game.server.served.get(game.server.served.size() - 1);
        assertTrue(signIn, signIn.startsWith("POST /sdk.php/user/Oauth/ysdks?"));
        assertTrue(signIn, signIn.contains("&game_id=9&gchannel=c1&"));
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        assertEquals(OperatorServer.GAME_HOST + "/game.php?openid=" + Game.record().open_id + "&game_id=9", game.loaded());
    }

    @Test
    public void silentLoginWhoseUserQueryFindsNobodyStillSignsIn() throws Exception {
        try (MockedStatic<YSDKApi> ysdk = mockStatic(YSDKApi.class, CALLS_REAL_METHODS)) {
            // Only queryUserInfo is replaced: it answers at once with an empty relation result, so
            // no user is found, while every other YSDK call stays real.
            ysdk.when(() -> YSDKApi.queryUserInfo(any(), any())).thenAnswer(call -> {
                call.<UserRelationListener>getArgument(1).OnRelationNotify(new UserRelationRet());
                return null;
            });
            Game game = new Game();
            game.request(Game.HOLD_GAME);
            YSDKApi.login(ePlatform.QQ);

            game.navigate(H5Protocol.HOLD_LOGIN);

            assertEquals(OperatorServer.GAME_HOST + "/game.php?openid=" + Game.record().open_id + "&game_id=9", game.loaded());
        }
    }

    @Test
    public void loginThroughScreenLoadsOperatorGameAddress() throws Exception {
        try (MockedStatic<MobclickAgent> analytics = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            Game game = new Game();
            game.request(Game.HOLD_GAME);

            // The WeChat button signs in with the WX platform, which the login record then shows.
            LoginActivity screen = loginScreen(game, R.id.wechatLogin);

            assertTrue(screen.isFinishing());
            UserLoginRet record = Game.record();
            assertEquals(ePlatform.WX.val(), record.platform);
            assertEquals(OperatorServer.GAME_HOST + "/game.php?openid=" + record.open_id + "&game_id=9", game.loaded());
            // The channel c1 taken from the game address is passed on with the open id.
            analytics.verify(() -> MobclickAgent.onProfileSignIn(record.open_id, "c1"));
        }
    }

    @Test
    public void loginScreenConsumesBack() {
        // Built without a launching intent; the back key is consumed so the screen cannot be left
        // without signing in.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void operatorRefusalShowsToastAndRestartsGame() throws Exception {
        Game game = new Game();
        // The page never requested the game address, so the operator receives no game id and
        // refuses.
        game.web.loadUrl(Game.URL + "/lobby");
        YSDKApi.login(ePlatform.QQ);

        game.navigate(H5Protocol.HOLD_LOGIN); // before the page told its game

        assertEquals("game_id is required", ShadowToast.getTextOfLatestToast());
        // After the refusal the base URL loads, not the lobby the page was on.
        assertEquals(Game.URL, game.loaded());
    }

    @Test
    public void ysdkLoginFailureSignsOutAndReopensLoginScreen() throws Exception {
        try (MockedStatic<MobclickAgent> analytics = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            Game game = new Game();

            // Closed without a button, which fails the YSDK login.
            loginScreen(game, 0);

            assertEquals("未知原因，登录失败。", ShadowToast.getTextOfLatestToast());
            // A nonzero flag means YSDK no longer holds a valid login.
            assertNotEquals(0, Game.record().flag);
            analytics.verify(MobclickAgent::onProfileSignOff);
            // A new login screen is started for result right away.
            Intent reopened = shadowOf(game.activity).getNextStartedActivityForResult().intent;
            assertEquals(LoginActivity.class.getName(), reopened.getComponent().getClassName());
        }
    }

    @Test
    public void logoutSignsOutAndReloadsGame() throws Exception {
        try (MockedStatic<MobclickAgent> analytics = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
            Game game = new Game();
            game.request(Game.HOLD_GAME);
            loginScreen(game, R.id.qqLogin);
            // Proves the game address loaded, so the reload to the base URL below can be seen.
            assertNotEquals(Game.URL, game.loaded());

            assertTrue(game.navigate(H5Protocol.HOLD_LOGOUT));

            assertNotEquals(0, Game.record().flag);
            analytics.verify(MobclickAgent::onProfileSignOff);
            assertEquals(Game.URL, game.loaded());
        }
    }
}
