/*
 * Sends the library's three POST calls through HttpClient and hands each outcome to the TBDAdsLib
 * singleton through responseData, responseOnSuccess or responseOnError. Replies arrive later in
 * JsonHttpResponseHandler callbacks, and TBDAdsLib.getInstance() is read only then, so it must
 * return an object by that time. Constructing a RestClient stores it in the static instance field
 * that getInstance returns.
 */
package com.alverix.tbdadslib;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class RestClient {
    private static final String TAG = "TBDAds";

    Context context;

    /**
     * This field is null until the first constructor call and is replaced by each later one, so
     * getInstance returns the most recently built client.
     */
    public static RestClient instance;

    public static RestClient getInstance() {
        return instance;
    }

    public RestClient(Context context) {
        this.context = context;
        instance = this;
    }

    /**
     * Posts params to getAdsSpecification. A 200 reply with a JSON object goes to responseData,
     * while a 200 with no body is dropped without any callback. Any other status that still
     * reaches onSuccess is reported as an error string, such as "code: 201 message: {...}".
     */
    public void getAdInfoData(RequestParams params) {
        HttpClient.post("getAdsSpecification", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response != null) {
                        TBDAdsLib.getInstance().responseData(response);
                    }
                } else {
                    TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                // Called when response HTTP status is "4XX" (eg. 401, 403, 404) or other
                // errors
                super.onFailure(statusCode, headers, response, e);
                Log.d(TAG + " ", response);
                TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + String.valueOf(errorResponse));
            }
        });
    }

    /**
     * Tells the server that the ads were stored on the device. Success is reported only for status
     * 200 with a body that has a success key. A 200 without that key, or any other success status,
     * ends with no callback.
     */
    public void adsInfoSuccessfullyUpdatedToDevice(RequestParams params) {
        HttpClient.post("adsInfoUpdatedToDevice", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response != null) {
                        if (response.has("success")) {
                            TBDAdsLib.getInstance().responseOnSuccess("Acknowledged to server successfully");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                // Called when response HTTP status is "4XX" (eg. 401, 403, 404) or other
                // errors
                super.onFailure(statusCode, headers, response, e);
                TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + String.valueOf(errorResponse));
            }
        });
    }

    /**
     * Posts an event and routes a 200 JSON reply into responseData, the same entry point that
     * getAdInfoData uses. The string-body failure passes only the raw body to responseOnError,
     * without the status code. This handler does not override the JSONObject onFailure, so those
     * failures reach no TBDAdsLib callback.
     */
    public void event(RequestParams params) {
        HttpClient.post("event", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (statusCode == 200) {
                    if (response != null) {
                        TBDAdsLib.getInstance().responseData(response);
                    }
                } else {
                    TBDAdsLib.getInstance().responseOnError("code: " + statusCode + " message: " + response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
                // Called when response HTTP status is "4XX" (eg. 401, 403, 404) or other
                // errors
                super.onFailure(statusCode, headers, response, e);
                Log.d(TAG + " ", response);
                TBDAdsLib.getInstance().responseOnError(response);
            }
        });
    }

}
