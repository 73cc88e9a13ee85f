/*
 * Stores a Context and registers the latest object as the static instance; getAPIData posts its
 * params to the getAdsSpecification path under HttpClient's base URL.
 */
package com.alverix.tbdlib;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RestClient {

    private static final String TAG = "TBDAds";

    public static RestClient instance;

    public static RestClient getInstance() {
        return instance;
    }

    Context context;


    public RestClient(Context mContext) {
        this.context = mContext;
        instance = this;
    }

    public void getAPIData(RequestParams params) {
        Log.d("TBDAds"+"getAPIData Called", params.toString());
        // Both handlers only call the JsonHttpResponseHandler defaults, so the reply is not passed
        // on to any caller.
        HttpClient.post("getAdsSpecification", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response ) {
                super.onSuccess( statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                super.onFailure(statusCode, headers, data, throwable);

            }
        });
    }

}
