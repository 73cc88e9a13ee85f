/*
 * Sends every request through one static AsyncHttpClient and prefixes each relative URL with a
 * static base URL. get and post reset the timeouts to 20000 ms before each request.
 */
package com.alverix.tbdlib;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

public class HttpClient {
    private static final String TAG = "TBDLib";
    private static String BASE_URL = "";

    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Overwrites the shared base URL, so the latest constructed object decides the prefix for
     * every later static call.
     */
    public HttpClient(String baseUrl) {

        BASE_URL = baseUrl;

    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);
        client.get(getAbsoluteUrl(url), params, responseHandler);


    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        client.setTimeout(20000);
        client.setConnectTimeout(20000);
        client.setResponseTimeout(20000);
        client.post(getAbsoluteUrl(url), params, responseHandler);


    }

    /**
     * Plain concatenation with no separator added, so the base must end with the slash the path
     * needs.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        Log.d(TAG, BASE_URL);
        return BASE_URL + relativeUrl;
    }

    /**
     * Clears stored cookies before installing the store, so the client starts with an empty jar.
     */
    public static void setPersistentCookieStore(Context context) {

        PersistentCookieStore myCookieStore = new PersistentCookieStore(context);


        myCookieStore.clear();
        client.setCookieStore(myCookieStore);
    }
}
