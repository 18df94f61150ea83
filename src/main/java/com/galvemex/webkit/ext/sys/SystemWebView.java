/*
 * Wraps the platform WebView behind IWebView. setupClient installs two clients. The WebViewClient
 * lets WebViewExtend, then the optional URL handler, claim navigations, and lets the resource
 * handler replace responses. The WebChromeClient drives the loading bar, fires the page-finished
 * handler, loads popup windows in this view and shows alerts as dialogs. Handlers may be set at
 * any time because the callbacks read the fields when they fire. The handler fires at most once
 * between calls to load.
 */
package com.galvemex.webkit.ext.sys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galvemex.webkit.IWebView;
import com.galvemex.webkit.entity.ResResponse;
import com.galvemex.webkit.ext.WebViewExtend;
import com.galvemex.webkit.handle.ExtLoadResHandler;
import com.galvemex.webkit.handle.ExtOpenUrlHandler;
import com.galvemex.webkit.handle.PageFinishedHandler;

public class SystemWebView extends WebView implements IWebView {
    private static final String TAG = SystemWebView.class.getSimpleName();

    /**
     * Set when progress first reaches 100 and cleared only by load, so link navigations after that
     * do not fire the page-finished handler again.
     */
    private boolean m_isPageFinished;

    private ExtLoadResHandler m_externalResRequestHandler;
    private ExtOpenUrlHandler m_externalUrlHandler;
    private PageFinishedHandler m_pageFinishedListener;

    /**
     * The activity, used for alert dialogs, the dialer and chat intents, and posting loads to the
     * UI thread, while the view itself is built on the application context.
     */
    private Activity m_context;
    private ProgressBar m_loadingBar;

    public static SystemWebView create(Activity context) {
        return new SystemWebView(context);
    }

    private SystemWebView(Activity context) {
        super(context.getApplicationContext(), null);
        m_context = context;
    }

    @Override
    public void setupClient() {
        WebViewClient client = new WebViewClient() {
            // Returning true stops the engine from loading the URL. An exception from the external
            // handler counts as declining.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                if (!WebViewExtend.matchHandler(m_context, url)) {

                    if (m_externalUrlHandler != null) {
                        try {
                            if (m_externalUrlHandler.handle(url)) return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The engine loads it in this view itself, so a redirect keeps one history entry.
                    return false;
                }

                // WebViewExtend handed the URL to another app, so the page stays where it is.
                return true;
            }

            // A non-null ResResponse from the handler is served as the resource. A null result, no
            // handler, or an exception falls through to normal loading.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (m_externalResRequestHandler != null) {
                    ResResponse res = null;
                    try {
                        res = m_externalResRequestHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (res != null) {
                        return new WebResourceResponse(
                                res.getMime(),
                                res.getCharSet(),
                                res.getInput());
                    }
                }

                return super.shouldInterceptRequest(view, url);
            }
        };

        setWebViewClient(client);

        WebChromeClient chromeClient = new WebChromeClient() {
            // Progress runs from 0 to 100, matching the bar's max. At 100 the bar is hidden. Below
            // 100 it is shown and set, so 40 fills it to 40 of 100.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    if (!m_isPageFinished) {
                        m_isPageFinished = true;
                        if (m_pageFinishedListener != null) {
                            try {
                                m_pageFinishedListener.handle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (m_loadingBar != null) {
                        if (View.INVISIBLE != m_loadingBar.getVisibility()) {
                            m_loadingBar.setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (m_loadingBar != null) {
                    if (View.INVISIBLE == m_loadingBar.getVisibility()) {
                        m_loadingBar.setVisibility(View.VISIBLE);
                    }

                    m_loadingBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A view may not host its own popup, so the new window gets a view of its own that
                // hands its navigation back here, and window.open loads here instead of in a second
                // view. setSupportMultipleWindows(true) routes those requests to this callback.
                WebView popup = new WebView(view.getContext());
                popup.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // The message carries a WebViewTransport. Handing it the popup and sending the
                // message completes window creation.
                WebViewTransport transport = (WebViewTransport) resultMsg.obj;
                transport.setWebView(popup);
                resultMsg.sendToTarget();

                return true;
            }

            // Returning true takes over the alert. The page's script waits until result.confirm,
            // which only the OK button calls because the dialog cannot be cancelled.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder b = new AlertDialog.Builder(m_context);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();

                return true;
            }
        };

        setWebChromeClient(chromeClient);
    }

    @Override
    public void defaultSetting() {
        WebSettings settings = this.getSettings();

        settings.setJavaScriptEnabled(true);
        // These two settings route window.open to onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        // A wide viewport with overview mode fits the page width to the screen on first load.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void setExtLoadResHandler(ExtLoadResHandler h) {
        m_externalResRequestHandler = h;
    }

    @Override
    public void setExtOpenUrlHandler(ExtOpenUrlHandler h) {
        m_externalUrlHandler = h;
    }

    @Override
    public void setPageFinishedHandler(PageFinishedHandler h) {
        m_pageFinishedListener = h;
    }

    @Override
    public void noScroll() {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * Keeps the bar for onProgressChanged and shows it as a child of this view. A max of 100
     * matches the engine's progress scale.
     */
    @Override
    public void addProgressBar(ProgressBar bar) {
        m_loadingBar = bar;
        bar.setMax(100);
        addChild(bar);
    }

    @Override
    public void addChild(View child) {
        addView(child);
    }

    @Override
    public void removeChild(View child) {
        removeView(child);
    }

    @Override
    public void addTo(ViewGroup frame, ViewGroup.LayoutParams layout) {
        // The view must not already have a parent, or addView throws.
        this.setLayoutParams(layout);
        frame.addView(this);
    }

    @Override
    public void removeSelf() {
        // Does nothing when the view is not attached.
        ViewGroup frame = (ViewGroup) getParent();
        if (frame != null) {
            frame.removeView(this);
        }
    }

    @Override
    public void load(final String url) {
        // Cleared on the caller's thread before the load is posted, so the finished handler can
        // fire again for the new page. loadUrl itself runs on the UI thread.
        m_isPageFinished = false;

        m_context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public boolean tryGoBack() {
        // Returns false without navigating when there is no history, so the caller can handle back
        // itself.
        if (!this.canGoBack()) {
            return false;
        }

        this.goBack();

        return true;
    }

    @Override
    public void dispose() throws Exception {
        // Clearing the bar first stops progress callbacks from touching it. destroy comes last,
        // and the view must not be used after it.
        if (m_loadingBar != null) {
            removeChild(m_loadingBar);
            m_loadingBar = null;
        }

        removeSelf();

        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        clearView();
        removeAllViews();
        destroy();
    }
}
