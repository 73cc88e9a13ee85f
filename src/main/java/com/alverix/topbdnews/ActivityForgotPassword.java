/*
 * Shows a password-reset web page in a WebView and closes itself when the page calls back through
 * a JavaScript bridge. onCreate binds the layout's WebView and stores the activity in static
 * fields. It then runs initUI, which configures caching and JavaScript and loads the page only
 * when the device is online. Other code can reach the live activity through getInstance and push
 * values into the page with smsAutoSubmission. onDestroy clears the static references only if they
 * still point at this activity.
 */
package com.alverix.topbdnews;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.utils.TopBDNewsRestClient;

public class ActivityForgotPassword extends Activity {


    @BindView(R.id.wvForgotPassword) WebView wvForgotPassword;
    TopBDNewsRestClient topBDNewsRestClient;
    public static final String TAG = "PrizeBond";
    static Context context;
    public static ActivityForgotPassword instance;

    private Tracker mTracker;

    public static ActivityForgotPassword getInstance() {
        return instance;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.d(TAG, "SubscribeNowActivity called");
        // The orientation is locked to portrait only on API levels below 26; newer devices keep
        // whatever the manifest or system decides.
        if(Build.VERSION.SDK_INT < 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_forgot_password);
        // Binding must come before initUI, which dereferences wvForgotPassword; without it the
        // field stays null.
        ButterKnife.bind(this);
        context = this;
        instance = this;
        topBDNewsRestClient = new TopBDNewsRestClient(context);
        initUI();

    }



    public void initUI() {
        // Settings are applied before the connectivity check, so they take effect even when no
        // page is loaded; 8 * 1024 * 1024 is 8,388,608 bytes.
        wvForgotPassword.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        wvForgotPassword.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        wvForgotPassword.getSettings().setAllowFileAccess(true);
        wvForgotPassword.getSettings().setAppCacheEnabled(true);
        wvForgotPassword.getSettings().setJavaScriptEnabled(true);
        wvForgotPassword.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // When offline, the alert is shown and the method returns before the client, URL and
        // bridge are set, so the WebView stays blank and finishActivityForgotPassword can never be
        // reached on this screen.
        if (!NetInfo.isOnline(context)) {
            AlertMessage.showMessage(context, "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
            return;
        }
        wvForgotPassword.setWebViewClient(new webClient());
        wvForgotPassword.loadUrl(getString(R.string.forgot_password_url));
        // The bridge is exposed to page scripts under the name JSInterface, so the page calls
        // JSInterface.finishActivityForgotPassword().
        wvForgotPassword.addJavascriptInterface(new WebViewJavaScriptInterface(this), "JSInterface");
    }

    public class webClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Returning false lets the WebView load every link itself, so navigation stays inside this
         * screen; the link is only logged.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String link) {
            AppLog.d(TAG, "shouldOverrideUrlLoading called : " + link);

            return false;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);


        }
    }

    public class WebViewJavaScriptInterface {

        private Context context;

        public WebViewJavaScriptInterface(Context context) {
            this.context = context;
        }


        /**
         * Called from page script rather than from Android UI code; it shows a toast and then
         * finishes the enclosing activity.
         */
        @JavascriptInterface
        public void finishActivityForgotPassword() {
            Toast.makeText(context, " Password Changed successfully", Toast.LENGTH_SHORT).show();
            finish();
        }


    }



    /**
     * message is inserted unquoted into a javascript: URL, so getParamValue receives it as a
     * JavaScript expression: "1234" arrives as the number 1234, and text arrives as a string only
     * if the caller includes the quotes.
     */
    public void smsAutoSubmission(String message){
        wvForgotPassword.loadUrl("javascript:getParamValue(" + message + ")");
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        // The identity checks keep a newer instance's static references from being cleared when an
        // older instance is destroyed later.
        if (instance == this) {
            instance = null;
        }
        if (context == this) {
            context = null;
        }
        super.onDestroy();

    }
}
