/*
 * Drives the page's pay request through the app: the helper signs in when asked, then requests the
 * pay page, which the app answers with a plain ok while it places the order with the operator,
 * charges through YSDK and has the operator check the result. Tests then count the order and check
 * requests the server saw, and verify the analytics pay call and the ordered step events.
 */
package com.cc25.joli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mockStatic;

import android.content.Context;
import android.webkit.WebResourceResponse;

import com.galvemex.h5.H5Protocol;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.mockito.MockedConstruction;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String HOLD_PAY = "http://api.operator.example/sdk.php/User/Pay/subpage";

    /** The game's page, signed in or not, asks to pay for amount. */
    private static Game pay(Game game, boolean login, String amount) throws Exception {
        // The game address comes first so the app knows the game and channel.
        game.request(Game.HOLD_GAME);
        if (login) {
            YSDKApi.login(ePlatform.QQ);
            game.navigate(H5Protocol.HOLD_LOGIN);
        }
        WebResourceResponse response = game.request(HOLD_PAY + "?amount=" + amount + "&username=u1");
        // The same plain answer comes back whether or not the pay goes ahead; the outcome shows
        // only in toasts and server requests.
        assertEquals("text/plain", response.getMimeType());
        assertEquals("ok\n", new String(response.getData().readAllBytes(), response.getEncoding()));
        return game;
    }

    private static long served(Game game, String path) {
        // Counts GET requests to path that carry a query, so the path must match exactly, case
        // included.
        return game.server.served.stream().filter(s -> s.startsWith("GET " + path + "?")).count();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidPayIsVerifiedByOperator() throws Exception {
        try (MockedStatic<MobclickAgent> events = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS);
                MockedStatic<UMGameAgent> analytics = mockStatic(UMGameAgent.class, CALLS_REAL_METHODS);
                MockedConstruction<Date> clock = Game.evening()) {
            Game game = new Game();
            // Makes YSDK report the charge as paid, which is what triggers the operator check.
            YSDKApi.setPaid(true);
            pay(game, true, "6");

            assertEquals(1, served(game, "/sdk.php/User/Pay/w_order"));
            assertTrue(game.server.served.contains("GET /sdk.php/User/Pay/w_order?amount=6&username=u1"));
            assertEquals(1, served(game, "/sdk.php/user/pay/pay_test"));
            // For an amount of 6 the second figure is 60.0, ten times the amount.
            analytics.verify(() -> UMGameAgent.pay(6.0, 60.0, 1));

            ArgumentCaptor<Map<String, String>> event = ArgumentCaptor.forClass(Map.class);
            // atLeastOnce with a captor collects every EVENT_PAY call, in call order.
            events.verify(() -> MobclickAgent.onEvent(any(Context.class), eq("EVENT_PAY"), event.capture()), atLeastOnce());
            List<String> steps = new ArrayList<String>();
            for (Map<String, String> data : event.getAllValues()) {
                steps.addAll(data.keySet());
                for (String body : data.values()) {
                    // Every event body is JSON whose Time is the fixed instant formatted as
                    // year-month-day and time.
                    assertEquals("2026-12-14 22:33:13", new JSONObject(body).getString("Time"));
                }
            }
            assertEquals(List.of("pay_start", "place_order", "channel_start", "channel_end", "sign_start", "sign_end",
                    "pay_end"), steps);
        }
    }

    @Test
    public void payNeedsLogin() throws Exception {
        Game game = pay(new Game(), false, "6");
        // Without a login the pay is refused before any order is placed.
        assertEquals("请登录后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, served(game, "/sdk.php/User/Pay/w_order"));
    }

    @Test
    public void payNeedsAmount() throws Exception {
        Game game = pay(new Game(), true, "0");
        assertEquals("购买数量为空，请重新支付。", ShadowToast.getTextOfLatestToast());
        assertEquals(0, served(game, "/sdk.php/User/Pay/w_order"));
    }

    @Test
    public void unpaidAnswerIsNotVerified() throws Exception {
        // Game leaves YSDK unpaid, so the order is placed but never checked.
        Game game = pay(new Game(), true, "6");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(1, served(game, "/sdk.php/User/Pay/w_order"));
        assertEquals(0, served(game, "/sdk.php/user/pay/pay_test"));
    }

    @Test
    public void failedCheckIsRetried() throws Exception {
        try (MockedStatic<YSDKApi> ysdk = mockStatic(YSDKApi.class, CALLS_REAL_METHODS)) {
            // YSDK answers paid for an order that the operator never issued.
            ysdk.when(() -> YSDKApi.recharge(anyString(), anyString(), anyBoolean(), any(), anyString(), any()))
                    .thenAnswer(call -> {
                        // Only recharge is replaced: it reports a paid result at once to the
                        // listener, its sixth argument.
                        PayRet ret = new PayRet();
                        ret.ret = 0;
                        ret.payState = 0;
                        // The order, amount 6 and user u1 in the extension info give the operator
                        // nothing to match, so the check fails and is scheduled again.
                        ret.ysdkExtInfo = "{\"o\":\"unknown\",\"a\":6,\"u\":\"u1\"}";
                        ((PayListener) call.getArgument(5)).OnPayNotify(ret);
                        return null;
                    });
            Game game = pay(new Game(), true, "6");
            assertEquals(1, served(game, "/sdk.php/user/pay/pay_test"));

            // Retries run off the test thread; this waits up to 50 times 100 ms, five seconds, for
            // the second check.
            for (int i = 0; i < 50 && served(game, "/sdk.php/user/pay/pay_test") < 2; i++) {
                Thread.sleep(100);
            }
            assertEquals(2, served(game, "/sdk.php/user/pay/pay_test"));
            Thread.sleep(200); // for the next retry to be scheduled, then dropped
            // Stops later retries so they cannot reach the server during other tests.
            game.sdk.scheduler().cancel();
        }
    }
}
