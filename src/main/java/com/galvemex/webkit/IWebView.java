/*
 * Contract for a web view whose rendering engine is hidden from callers. Callers apply
 * defaultSetting and setupClient, attach optional handlers for resource loads, URL opens and page
 * finish, place the view in a layout, load URLs, and finally dispose of it.
 */
package com.galvemex.webkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.galvemex.webkit.handle.ExtLoadResHandler;
import com.galvemex.webkit.handle.ExtOpenUrlHandler;
import com.galvemex.webkit.handle.PageFinishedHandler;

public interface IWebView {
    void setupClient();

    void defaultSetting();

    void setExtLoadResHandler(ExtLoadResHandler h);

    void setExtOpenUrlHandler(ExtOpenUrlHandler h);

    void setPageFinishedHandler(PageFinishedHandler h);

    void noScroll();

    void addProgressBar(ProgressBar bar);

    void addChild(View child);

    void removeChild(View child);

    void addTo(ViewGroup frame, ViewGroup.LayoutParams layout);

    void removeSelf();

    void load(String url);

    boolean tryGoBack();

    void dispose() throws Exception ;
}
