/*
 * Sends special URLs to other apps instead of loading them in the page. A tel: URL opens the
 * dialer, and a URL with the chat prefix is rewritten to an mqqwpa URL and opened with
 * ACTION_VIEW.
 */
package com.galvemex.webkit.ext;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class WebViewExtend {

    /**
     * handleQQ is tried only when handleTel declines. true means the URL was claimed.
     */
    public static boolean matchHandler(Context context, String url) {
        return handleTel(context, url) || handleQQ(context, url);
    }

    private static boolean handleTel(Context context, String url) {
        if (!url.startsWith("tel:")) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(dialIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns true even when startActivity throws, so the URL still counts as claimed and is
        // not loaded in the page.
        return true;
    }

    private static boolean handleQQ(Context context, String url) {
        final String wpaPrefix = "http://wpa.qq.com/msgrd";

        if (!url.startsWith(wpaPrefix)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=%s";
            // Carries over only the uin query value, so a uin of 123 ends the chat URL with
            // uin=123.
            String chatUrl = String.format(qqUrl, uri.getQueryParameter("uin"));
            Intent chatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl));
            context.startActivity(chatIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
