/*
 * Wraps the SDK's WebView behind the IWebView interface. A host builds it through create, calls
 * setupClient and defaultSetting, attaches handlers, a progress bar and a parent, then drives it
 * with load, tryGoBack and dispose. Navigations and resource requests go first to the pluggable
 * handlers and fall back to the engine when a handler declines or throws. Progress callbacks drive
 * the optional bar and fire the page-finished handler, tracked by the shared m_isPageFinished flag
 * that load resets.
 */
package com.galvemex.webkit.ext.x5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galvemex.webkit.IWebView;
import com.galvemex.webkit.entity.ResResponse;
import com.galvemex.webkit.ext.WebViewExtend;
import com.galvemex.webkit.handle.ExtLoadResHandler;
import com.galvemex.webkit.handle.ExtOpenUrlHandler;
import com.galvemex.webkit.handle.PageFinishedHandler;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView implements IWebView
{
    private static final String TAG = X5WebView.class.getSimpleName();
    /**
     * The activity supplies the UI thread for load, the URL matcher and the alert dialogs, while
     * the view itself is built on the application context.
     */
    private Activity m_context;

    /**
     * Set on the first 100% progress after load. Link clicks and goBack never clear it, so the
     * page-finished handler fires at most once per load call.
     */
    private boolean m_isPageFinished;
    private ProgressBar m_loadingBar;
    private ExtLoadResHandler m_extLoadResHandler;
    private ExtOpenUrlHandler m_extOpenUrlHandler;
    private PageFinishedHandler m_pageFinishedHandler;

    /**
     * Returns null, after destroying the view, when getX5WebViewExtension yields nothing, so every
     * caller must check the result before use.
     */
    static public X5WebView create(Activity ctx)
    {
        X5WebView webview = new X5WebView(ctx, null);
        if (webview.getX5WebViewExtension() == null) {
            webview.destroy();
            webview = null;
        }
        return webview;
    }

    private X5WebView(Activity ctx, AttributeSet attrs)
    {
        super(ctx.getApplicationContext(), attrs);

        m_context = ctx;
    }

    @Override
    public void setupClient()
    {
        this.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // WebViewExtend.matchHandler gets the first chance at the URL, and a match
                // consumes it before the pluggable handler sees it.
                if (WebViewExtend.matchHandler(m_context, url)) {
                    return true;
                }
                if (null != m_extOpenUrlHandler) {
                    try {
                        if (m_extOpenUrlHandler.handle(url)) {
                            return true;
                        }
                    } catch (Exception e) {
                        // A throwing handler counts as declining, so the URL falls through to the
                        // engine.
                        e.printStackTrace();
                    }
                }
                // A URL no handler takes is left to the engine, which loads it in this same view
                // and keeps one history entry for a redirect.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url)
            {
                Log.d(TAG, "shouldInterceptRequest:" + url);
                if (m_extLoadResHandler != null) {
                    ResResponse r = null;
                    try {
                        r = m_extLoadResHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result or a thrown exception leaves r null, and the request then goes
                    // to the engine's default loading.
                    if (r != null) {
                        // The handler's MIME type, charset and stream become the response served
                        // to the page.
                        return new WebResourceResponse(r.getMime(), r.getCharSet(), r.getInput());
                    }
                }
                return super.shouldInterceptRequest(webView, url);
            }
        });

        this.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Progress runs from 0 to 100, matching the bar's max. For example, 40 shows the
                // bar at 40, then 100 hides it and fires the finished handler.
                if (newProgress == 100) {
                    // The flag stops repeated 100 reports for one load from calling the handler
                    // again.
                    if (m_isPageFinished == false) {
                        m_isPageFinished = true;
                        if (m_pageFinishedHandler != null) {
                            try {
                                m_pageFinishedHandler.handle();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if ((m_loadingBar != null) && (View.INVISIBLE != m_loadingBar.getVisibility())) {
                        m_loadingBar.setVisibility(View.INVISIBLE);
                    }
                } else if (m_loadingBar != null) {
                    // Re-shows a bar hidden by the previous page's completion once a new load
                    // starts reporting progress.
                    if (View.INVISIBLE == m_loadingBar.getVisibility()) {
                        m_loadingBar.setVisibility(View.VISIBLE);
                    }
                    m_loadingBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onCreateWindow(
                    final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
            {
                // A view may not host its own popup, so a new-window request gets a view of its
                // own that hands its navigation back to the requesting view, where it loads.
                WebView popup = new WebView(view.getContext());
                popup.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView popupView, String url)
                    {
                        // Every navigation in the popup is redirected to the opener and consumed,
                        // so the popup never shows a page itself.
                        view.loadUrl(url);
                        return true;
                    }
                });
                // The engine passes a WebViewTransport in resultMsg.obj. Setting the popup on it
                // and sending the message completes the new-window handoff, and returning true
                // tells the engine a window was made.
                X5WebView.WebViewTransport transport = (X5WebView.WebViewTransport)resultMsg.obj;
                transport.setWebView(popup);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public boolean onJsAlert(
                    WebView webView, String url, String message, final JsResult jsResult)
            {
                // The dialog needs the activity, not the application context the view was built
                // on.
                AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton("OK",
                        new AlertDialog.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                jsResult.confirm();
                            }
                        });
                // Not cancelable, so the only way out is OK, which calls confirm and lets the
                // waiting script continue.
                builder.setCancelable(false);
                builder.create().show();

                return true;
            }
        });
    }

    @Override
    public void defaultSetting()
    {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // Together with the next line, this routes window.open and target=_blank to onCreateWindow
        // above.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setAppCacheEnabled(true);

        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);

        webSetting.setGeolocationEnabled(true); // 启用地理定位
        webSetting.setUseWideViewPort(true); // 扩大比例的缩放
        webSetting.setLoadWithOverviewMode(true); // 自适应屏幕
        webSetting.setSupportZoom(true); // 支持缩放
        webSetting.setBuiltInZoomControls(true); // 设置是否使用内置的缩放机制
        webSetting.setDisplayZoomControls(false); // 是否原生的缩放控制
        webSetting.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        webSetting.setAllowFileAccess(true);// 允许访问文件数据
        webSetting.setLoadsImagesAutomatically(true);
    }

    @Override
    public void setExtLoadResHandler(ExtLoadResHandler handler)
    {
        m_extLoadResHandler = handler;
    }

    @Override
    public void setExtOpenUrlHandler(ExtOpenUrlHandler handler)
    {
        m_extOpenUrlHandler = handler;
    }

    @Override
    public void setPageFinishedHandler(PageFinishedHandler handler)
    {
        m_pageFinishedHandler = handler;
    }

    @Override
    public void noScroll()
    {
        // 去除滚动条
        setHorizontalScrollBarEnabled(false);
        // Only the scroll bars are hidden. The extension call, made when the extension is present,
        // also keeps them from fading.
        setVerticalScrollBarEnabled(false);
        IX5WebViewExtension ix5 = this.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
    }

    @Override
    public void addProgressBar(ProgressBar bar)
    {
        m_loadingBar = bar;
        // Matches the 0 to 100 range of onProgressChanged, so setProgress can take that value
        // directly.
        m_loadingBar.setMax(100);
        // The bar becomes a child of the web view and so draws over its content.
        addChild(m_loadingBar);
    }

    @Override
    public void addChild(View child)
    {
        this.addView(child);
    }

    @Override
    public void removeChild(View child)
    {
        this.removeView(child);
    }

    @Override
    public void addTo(ViewGroup frame, ViewGroup.LayoutParams layout)
    {
        this.setLayoutParams(layout);
        frame.addView(this);
    }

    @Override
    public void removeSelf()
    {
        // getParent is null when the view was never added or was already removed, and the method
        // then does nothing.
        ViewGroup frame = (ViewGroup) this.getParent();
        if (frame != null) {
            frame.removeView(this);
        }
    }

    @Override
    public void load(final String url)
    {
        // Reset on the caller's thread before the load is posted, so the next 100% progress counts
        // as a fresh finish.
        m_isPageFinished = false;
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so load
        // may be called from any thread.
        m_context.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                X5WebView.this.loadUrl(url);
            }
        });
    }

    @Override
    public boolean tryGoBack()
    {
        boolean handled = false;
        // Returns false when there is no history, so the caller can handle back itself.
        if (this.canGoBack()) {
            this.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public void dispose() throws Exception
    {
        // The bar is detached and dropped first, so later progress callbacks see null and skip it.
        if (m_loadingBar != null) {
            removeChild(m_loadingBar);
            m_loadingBar = null;
        }
        removeSelf();
        this.stopLoading();
        this.getSettings().setJavaScriptEnabled(false);
        this.clearHistory();
        this.clearView();
        this.removeAllViews();
        // destroy comes last because the view must not be used after it, so every cleanup call
        // above has to run first.
        this.destroy();
    }
}
