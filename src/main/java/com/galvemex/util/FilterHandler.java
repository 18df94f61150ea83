/*
 * Builds ResResponse objects for the web view from two sources. getRes fetches a URL with a fresh
 * HTTP client, buffers the whole body in memory, and records its mime type and declared charset.
 * location opens the bundled asset named reqlocal as UTF-8 plain text. Each method returns null
 * when it has nothing to serve.
 */
package com.galvemex.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.galvemex.webkit.entity.ResResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class FilterHandler {

    public static ResResponse getRes(String url) {
        HttpGet get = new HttpGet(url);
        HttpClient client = new DefaultHttpClient();

        byte[] data = null;
        String charset = "utf-8";
        String mime = "text/html";

        try {
            HttpResponse response = client.execute(get);
            // Only a 200 response fills data. Any other status, or an exception, leaves it null,
            // so getRes returns null.
            if (response != null && 200 == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                data = EntityUtils.toByteArray(entity);

                charset = EntityUtils.getContentCharSet(entity);

                Header header = entity.getContentType();
                if (header != null) {
                    mime = header.getValue();

                    // Drops any parameters from the Content-Type, e.g. text/html; charset=gbk
                    // becomes text/html.
                    int pos = mime.indexOf(";");
                    if (pos != -1) {
                        mime = mime.substring(0, pos);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, because the client is created for this one call.
            get.abort();
            client.getConnectionManager().shutdown();
        }

        ResResponse obj = null;

        if (data != null) {
            // The body is already fully in memory, so this stream stays readable after the
            // connection is shut down.
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            obj = new ResResponse(mime, charset, is);
        }

        return obj;
    }

    public static ResResponse location(Context context) {
        InputStream is = null;

        try {
            AssetManager am = context.getAssets();
            is = am.open("reqlocal");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is == null ? null : new ResResponse("text/plain", "utf-8", is);
    }
}
