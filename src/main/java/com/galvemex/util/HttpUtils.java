/*
 * Sends form POSTs and query-string GETs and returns the response body as text. The public methods
 * turn a map into form pairs or a query string and pass it to the private post and get. Those
 * build a fresh client per request, shut it down in finally, and return a body only for a 200
 * status. null means a non-200 status or a failed request. An empty string means the body was
 * absent or could not be read.
 */
package com.galvemex.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
    private static String TAG = HttpUtils.class.getSimpleName();

    /**
     * req must not be null. Each entry becomes one form pair, in the map's iteration order.
     */
    public static String post(String url, Map<String, String> req) {
		List<NameValuePair> params = new ArrayList<>();
		for (Entry<String, String> entry : req.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return post(url, params);
	}
    
    /**
     * A null or empty map leaves url unchanged. Otherwise the entries are appended as key=value
     * joined by &, so {a=1, b=2} on /x gives /x?a=1&b=2, in the map's iteration order.
     */
    public static String get(String url, Map<String, String> params) {
    	if (params != null && !params.isEmpty()) {
    		String content = "";
    		for (Entry<String, String> param : params.entrySet()) {
    			content += param.getKey() + "=" + param.getValue() + "&";
    		}
    		
    		if (!TextUtils.isEmpty(content)) {
    			// Cuts the trailing & that the loop leaves after the last pair.
    			url += "?" + content.substring(0, content.length()-1);
    		}
    	}
    	return get(url);
    }

    private static String post(String url, List<NameValuePair> params){
    	Log.d(TAG, "post url=" + url);
		Log.d(TAG, "post dat=" + params.toString());
		
        HttpPost post = new HttpPost(url);
        HttpClient client = new DefaultHttpClient();
        
        try {
			// Encodes the form body as UTF-8.
			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			post.setEntity(entity);
		  	HttpResponse response = client.execute(post);
		  	if (response != null) {
		  		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		  			return getContent(response.getEntity());
		  		}
		  	}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}  catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			post.abort();
			client.getConnectionManager().shutdown();
		}
		
		return null;
    }

    private static String get(String uri){
    	Log.d(TAG, "get url=" + uri);
        HttpGet get = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();
        
        try {
		  	HttpResponse response = client.execute(get);
		  	if (response != null) {
		  		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
		  			return getContent(response.getEntity());
		  		}
		  	}
		}  catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}  catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			get.abort();
			client.getConnectionManager().shutdown();
		}
		
		return null;
    }

    /**
     * Decodes with UTF-8 when the entity declares no charset, and keeps the empty-string default
     * when there is no entity or reading throws.
     */
    private static String getContent(HttpEntity entity) {
        String result = "";
        if (entity != null) {
            try {
               result = EntityUtils.toString(entity, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
