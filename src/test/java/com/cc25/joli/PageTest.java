/*
 * Covers the web view's clients as the game page meets them: which links leave for other apps and
 * which stay, JavaScript alerts, popup windows, the loading bar, the page-finished handler and the
 * back key. Each test calls the client callbacks directly, as the engine would, and checks the
 * intents, dialogs and loads that follow.
 */
package com.cc25.joli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PageTest {
    @Test
    public void linksOpenDialerAndQqChatOrLoadInPlace() throws Exception {
        Game game = new Game();

        // Both tel forms start ACTION_DIAL with the URI passed on unchanged.
        assertTrue(game.navigate("tel://10086"));
        Intent dial = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel://10086"), dial.getData());
        assertTrue(game.navigate("tel:10086"));
        assertEquals(Uri.parse("tel:10086"), shadowOf(game.activity).getNextStartedActivity().getData());

        // A QQ chat link is rewritten to an mqqwpa chat URI that keeps only the uin, 12345 here,
        // and is opened with ACTION_VIEW.
        assertTrue(game.navigate("http://wpa.qq.com/msgrd?v=3&uin=12345&site=qq&menu=yes"));
        Intent chat = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=12345"), chat.getData());
        // Neither external link changes what the web view loaded.
        assertEquals(Game.URL, game.loaded());

        // The engine goes on to load it here, so a redirect is not loaded again as a new entry.
        assertFalse(game.navigate(Game.URL + "/lobby"));
        // With false returned the app loads nothing itself, and Robolectric's engine does not load
        // either, so the last URL stays the base one.
        assertEquals(Game.URL, game.loaded());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    @Test
    public void alertIsModalUntilOk() throws Exception {
        Game game = new Game();
        // A mock lets the test see whether the page's alert gets confirmed.
        JsResult result = mock(JsResult.class);

        // True tells the engine that the app shows the alert itself.
        assertTrue(shadowOf(game.web).getWebChromeClient().onJsAlert(game.web, Game.URL, "hello", result));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello", shadowOf(dialog).getMessage());
        // Not cancelable, so back or an outside touch cannot skip the confirm.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before confirm is checked.
        ShadowLooper.idleMainLooper();
        verify(result).confirm();
    }

    @Test
    public void windowOpenStaysInSameView() throws Exception {
        Game game = new Game();
        WebView.WebViewTransport transport = game.web.new WebViewTransport();
        // The transport travels in a message bound to the main looper, as the engine sends it for
        // window.open.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);

        assertTrue(shadowOf(game.web).getWebChromeClient().onCreateWindow(game.web, false, true, message));
        WebView popup = transport.getWebView();
        assertNotSame(game.web, popup); // the engine refuses a view as its own popup

        // The popup's client takes the navigation and loads its URL in the main view instead.
        assertTrue(shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, Game.URL + "/shop"));
        assertEquals(Game.URL + "/shop", game.loaded());
    }

    @Test
    public void loadingBarFollowsProgressAndPageFinishesOncePerLoad() throws Exception {
        Game game = new Game();
        WebChromeClient chrome = shadowOf(game.web).getWebChromeClient();
        // The loading bar is the web view's first child.
        ProgressBar bar = (ProgressBar) game.web.getChildAt(0);
        // An array so the lambda can change the count.
        int[] finished = {0};
        game.web.setPageFinishedHandler(() -> finished[0]++);

        chrome.onProgressChanged(game.web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // Progress below 100 shows the bar with that value; 100 hides it.
        chrome.onProgressChanged(game.web, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        chrome.onProgressChanged(game.web, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        // Across the three callbacks above the handler ran once, though 100 was reported twice.
        assertEquals(1, finished[0]);

        // A new load lets the next 100 count again, so the handler runs once per load.
        game.web.load(Game.URL + "/lobby");
        chrome.onProgressChanged(game.web, 100);
        assertEquals(2, finished[0]);
    }

    @Test
    public void backStepsThroughPageHistoryThenLeaves() throws Exception {
        Game game = new Game();
        // The engine keeps the history of the pages that it loaded.
        shadowOf(game.web).pushEntryToHistory(Game.URL);
        game.navigate(Game.URL + "/lobby");
        shadowOf(game.web).pushEntryToHistory(Game.URL + "/lobby");

        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back steps the page back one entry and leaves the activity running.
        assertEquals(1, shadowOf(game.web).getGoBackInvocations());
        assertFalse(game.activity.isFinishing());

        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With no history left, back finishes the activity without calling goBack again.
        assertEquals(1, shadowOf(game.web).getGoBackInvocations());
        assertTrue(game.activity.isFinishing());
    }
}
