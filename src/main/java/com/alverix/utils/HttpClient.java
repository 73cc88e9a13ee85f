/*
 * A shared asynchronous HTTP client that turns relative paths into full URLs taken from string
 * resources and sends GET or POST requests with the caller's handler. Every request goes through
 * getAbsoluteUrl, which first calls init to reapply the timeout, headers and thread pool on the
 * one static client.
 */
package com.alverix.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alverix.topbdnews.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpClient {
    /**
     * Constructor arguments: no NoHttpResponseException workaround, HTTP port 80, HTTPS port 443.
     */
    private static AsyncHttpClient client = new AsyncHttpClient(false,80,443);
    private static final ExecutorService threadPool = Executors.newCachedThreadPool();
    public static void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler
            responseHandler) {
        client.get(getAbsoluteUrl(context, url), params, responseHandler);
    }
    public static void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler
            responseHandler) {
        client.post(getAbsoluteUrl(context, url), params, responseHandler);
    }
    /**
     * Checks run in order and match substrings anywhere. A URL containing the downtime or
     * SMS-receive base is used as is. One containing "user", "search", "bookmark" or "web" gets
     * the subscription base, so "news/search" goes there too. Anything else gets BASE_URL.
     */
    private static String getAbsoluteUrl(Context context, String relativeUrl) {
        init();


        if(relativeUrl.contains(context.getString(R.string.BASE_URL_DOWNTIME))){
            return relativeUrl;
        }
        else if(relativeUrl.contains(context.getString(R.string.BASE_URL_SMS_RECEIVE))){
            return relativeUrl;
        }
        else if(relativeUrl.contains("user") || relativeUrl.contains("search") || relativeUrl.contains("bookmark") || relativeUrl.contains("web")){
            return context.getString(R.string.BASE_URL_SUBSCRIPTION) + relativeUrl;
        }
        else {
            return getBaseURL(context) + relativeUrl;
        }
    }
    private static String getBaseURL(Context context) {
        return context.getString(R.string.BASE_URL);
    }
    private static AsyncHttpClient init() {
        client.setTimeout(1000000);
        client.addHeader("ENCTYPE", "multipart/form-data");
        client.setThreadPool(threadPool);
        client.addHeader("Accept-Encoding", "gzip,deflate");
        return client;
    }
}
