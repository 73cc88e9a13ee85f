/*
 * Wraps one static AsyncHttpClient shared by every caller in the process. get and post reset its
 * timeouts, turn the relative path into a full URL under BASE_URL and send the request
 * asynchronously to the given handler. Because the client is shared, the cookie store installed by
 * setPersistentCookieStore applies to every later request, so it must be set before the first
 * request that should carry it.
 */
package com.alverix.tbdadslib;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class HttpClient {
    private static final String TAG = "TBDAds";

    private static final String BASE_URL = "https://ads.adserver.example/api/";

    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 10000 ms is 10 seconds. The timeouts are set again on every get and post, so each
        // request goes out with these values.
        client.setTimeout(10000);
        client.setConnectTimeout(10000);
        client.setResponseTimeout(10000);

        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.setTimeout(10000);
        client.setConnectTimeout(10000);
        client.setResponseTimeout(10000);

        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Builds the URL by plain concatenation: "event" becomes BASE_URL followed by event.
        // Relative paths are therefore written without a leading slash.
        return BASE_URL + relativeUrl;
    }

    public static void setPersistentCookieStore(Context context) {
        // Start from an empty persistent cookie store
        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
        // clear removes cookies saved by earlier runs, so the shared client starts with none.
        myCookieStore.clear();
        client.setCookieStore(myCookieStore);
    }
}
