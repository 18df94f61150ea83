/*
 * Creates the app's IWebView: X5WebView.create is tried first, SystemWebView is the fallback when
 * it returns null, and settings are applied before the clients.
 */
package com.galvemex.webkit.ext;

import android.app.Activity;

import com.galvemex.webkit.IWebView;
import com.galvemex.webkit.ext.sys.SystemWebView;
import com.galvemex.webkit.ext.x5.X5WebView;

public final class WebViewFactory {

    public static final IWebView createWebView(Activity context) {
        IWebView view = X5WebView.create(context);

        if (view == null) {
            view = SystemWebView.create(context);
        }

        view.defaultSetting();
        view.setupClient();

        return view;
    }

}
