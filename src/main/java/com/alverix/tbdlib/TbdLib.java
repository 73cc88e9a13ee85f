/*
 * Requests an API key by posting app, signing-certificate and device details to a server. It then
 * checks that the reply names this same app and version before handing the key to the listener.
 * The constructor reads the app details and the IP address once, and getAPIKey reuses them, while
 * the certificate, identifier and locale values are read on each call. The key arrives through
 * TbdLibListener callbacks from the asynchronous response.
 */
package com.alverix.tbdlib;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class TbdLib {
    Context mContext;

    private String TAG = "TbdLib";

    private String app_name;
    private String app_version_code;
    private String app_version_name;
    private String device_type;
    private String ip_address;


    private String mURL;

    private Utils utils;

    private TbdLibListener listener;

    private String mAppPackageName;
    private String mAndroidID;
    private String mDeviceUUID;
    /**
     * The listener starts null, so callbacks are dropped until setTBDLibListener is called.
     */
    public TbdLib(Context mContext) {
        this.mContext = mContext;
        this.mURL = "https://verify.example/";
        this.utils = new Utils(this.mContext);

        this.mAppPackageName = utils.getApplicationPackageName();
        this.mAndroidID = utils.getAndroidId();

       this.listener = null;


        app_name = utils.getApplicationName();
        app_version_code = utils.getAppVersionCode();
        app_version_name = utils.getAppVersionName();
        device_type = "android";

        ip_address = utils.getDeviceIPAddress(true);
    }



    /**
     * Returns an empty string at once, and the key is delivered later through listener.onSuccess.
     * mURL is passed to HttpClient.post, which prepends HttpClient's static base URL.
     */
    public String getAPIKey() {
        RequestParams rs = new RequestParams();
        rs.put("app_name",this.app_name);
        rs.put("device_type",this.device_type);
        rs.put("app_version_name",this.app_version_name);
        rs.put("app_version_code",this.app_version_code);
        rs.put("app_pakcage_name",this.mAppPackageName);
        rs.put("app_cert_sha1_fingerprint",this.utils.getCertificateSHA1Fingerprint());
        rs.put("app_cert_hash_key",this.utils.getAppCertHashKey());
        rs.put("device_android_id",this.utils.getDeviceUUID());
        rs.put("device_uuid",this.utils.getDeviceID());
        rs.put("ip_address",this.ip_address);
        rs.put("country_iso",this.utils.getTelephoneCountryISO());
        rs.put("device_manufacturer",this.utils.getDeviceManufacturer());
        rs.put("device_brand",this.utils.getDeviceBrand());
        rs.put("device_model",this.utils.getDeviceModel());
        rs.put("device_locale",this.utils.getDeviceLocale());
        rs.put("android_api_version",this.utils.getAndroidCurrentAPIVersion());


        HttpClient.post(this.mURL,rs, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // The payload sits under a "response" object; if that object is missing, a
                    // JSONException is thrown and only printed, so the listener hears nothing.
                    JSONObject jsonObject = response.getJSONObject("response");

                    // Only the presence of a "success" key is checked, not its value. The checks
                    // run in the order name, version name, version code, and only the first
                    // mismatch is reported.
                    if(jsonObject.has("success"))
                    {

                        JSONObject data = jsonObject.getJSONObject("data");

                        String app_name = data.getString("app_name");
                        String app_version_name = data.getString("app_version_name");
                        String app_version_code = data.getString("app_version_code");
                        // Read with optString so that a missing key does not throw here; the has
                        // check below decides between onError and onSuccess.
                        String api_key = data.optString("api_key");
                        if(!app_name.equals(TbdLib.this.app_name))
                        {
                            if(listener!=null)
                            {
                                listener.onError("App name mismatched");
                            }

                        }else if(!app_version_name.equals(TbdLib.this.app_version_name))
                        {
                            if(listener!=null)
                            {
                                listener.onError("App version name mismatched");
                            }

                        }else if(!app_version_code.equals(TbdLib.this.app_version_code))
                        {
                            if(listener!=null)
                            {
                                listener.onError("App version code mismatched");
                            }
                        }else
                        {
                            if (!data.has("api_key")) {
                                if(listener!=null)
                                {
                                    listener.onError("Api key does not exist");
                                }

                            }else
                            {
                                if(listener!=null)
                                {
                                    listener.onSuccess(api_key);
                                }
                            }
                        }

                    }else
                    {
                        // A reply with neither "success" nor "error" triggers no callback.
                        if(jsonObject.has("error"))
                        {
                            if(listener!=null)
                            {
                                listener.onError(jsonObject.getString("error"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
                super.onFailure(statusCode, headers, data, throwable);

                // Passes the raw response body text on an HTTP or network failure.
                if(listener!=null)
                {
                    listener.onFailure(data);
                }
            }
        });

        return "";

    }

    public void setTBDLibListener(TbdLibListener listener) {
        this.listener = listener;
    }

    /**
     * onError covers server-reported errors and mismatches, onFailure covers transport failures,
     * and onSuccess carries the API key.
     */
    public interface TbdLibListener {
        void onSuccess(String message);
        void onFailure(String message);
        void onError(String message);
    }

}
