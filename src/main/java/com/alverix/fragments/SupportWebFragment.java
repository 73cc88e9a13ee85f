/*
 * Shows a support page in a WebView inside a fragment. onCreate stores the fragment and its
 * activity in static fields. onCreateView inflates the layout and calls initUI, which shows a
 * modal loading dialog, sets up caching and JavaScript on the WebView, and, when online, loads the
 * support URL with the access token and screen size appended. The inner WebViewClient loads
 * followed links in the same view, except URLs containing "userlogin", and hides both loading
 * indicators when a page finishes. onResume and onPause resume and pause the WebView.
 * onDestroyView destroys it, so those calls depend on initUI having assigned wvTOS first.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;

public class SupportWebFragment extends Fragment {
    public static final String TAG = "PrizeBond";
    /**
     * Set in onCreate and returned by getInstance, so it holds the most recently created fragment
     * and is replaced each time another one is created.
     */
    public static SupportWebFragment instance;
    /**
     * Created in initUI and dismissed either by onPageFinished or by onPause, whichever runs
     * first.
     */
    ProgressDialog progressDialog;

    /**
     * Hidden right after the first loadUrl and on every page finish, and shown again whenever
     * shouldOverrideUrlLoading loads a followed link.
     */
    ProgressBar progressbarTOS;

    private WebView wvTOS;

    /**
     * Static copy of the host activity, refreshed in both onCreate and onCreateView; initUI uses
     * it for the dialog, the cache directory and the connectivity check.
     */
    static Activity mActivity;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            instance = this;
            mActivity = getActivity();
            setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with a null parent, so the root's XML layout params are not resolved
            // against the container; the layout is the same one TermsOfServicesFragment uses.
            View roolView = inflater.inflate(R.layout.terms_of_services_fragment, null);
            mActivity = getActivity();
            initUI(roolView);
            return roolView;
        }


        /**
         * Returns null until the first onCreate of this class has run.
         */
        public static SupportWebFragment getInstance(){
            return instance;
        }
        /**
         * Must run before onResume, onPause and onDestroyView, because those dereference wvTOS and
         * progressDialog without null checks.
         */
        public void initUI(View view){

            // set the soft input as adjust resize
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The third argument makes the spinner indeterminate; together with
            // setCancelable(true) below, the user can dismiss it with back before the page
            // finishes.
            progressDialog = ProgressDialog.show(mActivity, "", "\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", true);
            progressDialog.setCancelable(true);
            progressbarTOS = (ProgressBar) view.findViewById(R.id.progressbarTOS);
            wvTOS = (WebView) view.findViewById(R.id.wvTOS);

            // 8 * 1024 * 1024 = 8,388,608 bytes of application cache, stored under the app's cache
            // directory set on the next line.
            wvTOS.getSettings().setAppCacheMaxSize( 8* 1024 * 1024 ); // 8MB
            wvTOS.getSettings().setAppCachePath( mActivity.getCacheDir().getAbsolutePath() );
            wvTOS.getSettings().setAllowFileAccess( true );
            wvTOS.getSettings().setAppCacheEnabled( true );
            wvTOS.getSettings().setJavaScriptEnabled( true );
            wvTOS.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );


            // On key down, back steps one page back in the WebView's history when there is one and
            // consumes the event. With no history, or on any other key or on key up, it returns
            // false so the back press falls through to normal handling.
            wvTOS.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) v;

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (webView.canGoBack()) {
                                    webView.goBack();
                                    return true;
                                }
                                break;
                        }
                    }
                    return false;
                }
            });

            // Connectivity is checked only once, here. When offline, no client is set and nothing
            // loads, so the dialog stays until the user cancels it or onPause dismisses it.
            if (NetInfo.isOnline(mActivity)) {

                // Pixel size of the display, sent as query parameters; for example, a 1080x1920
                // screen appends "&width=1080&height=1920".
                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

                // The client is set before loadUrl so that onPageFinished for this first page
                // dismisses the dialog.
                wvTOS.setWebViewClient(new webClient());
                // The parameters are joined with "&", so they follow whatever query string the
                // resource URL already carries.
                wvTOS.loadUrl(getString(R.string.SUPPORT_USER_URL)
                        +"&access_token="+ AppConstant.access_token+"&width="+String.valueOf(displayMetrics.widthPixels)+"&height="+String.valueOf(displayMetrics.heightPixels));

                // Logs the same URL but without the access_token parameter.
                AppLog.d("SupportUrl", "Url: "+getString(R.string.SUPPORT_USER_URL)
                        +"&width="+String.valueOf(displayMetrics.widthPixels)+"&height="+String.valueOf(displayMetrics.heightPixels));
                // Only the bar is hidden here; the dialog stays as the loading indicator until
                // onPageFinished.
                progressbarTOS.setVisibility(View.GONE);
            } else {
                AlertMessage.showMessage(mActivity, "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
            }
        }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        wvTOS.resumeTimers();
        wvTOS.onResume();
        // The toolbar title is set through MainActivity's static instance, each time the fragment
        // comes back to the foreground.
        MainActivity.getInstance().setActionbarTitle(getActivity().getString(R.string.support_toolbar_title));
    }

    @Override
    public void onDestroyView() {
        // The WebView goes with the fragment's view, and the field is cleared so it is not touched
        // after destroy; onCreateView assigns a new one through initUI.
        wvTOS.destroy();
        wvTOS = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        wvTOS.onPause();
        wvTOS.pauseTimers();
        // Makes sure the dialog does not outlive the visible fragment, for example when the user
        // leaves before the page finishes.
        progressDialog.dismiss();
        super.onPause();
    }

    /**
     * Non-static inner class, so it can reach progressbarTOS, wvTOS and progressDialog of the
     * enclosing fragment.
     */
    public class webClient extends  WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The check is case-insensitive: ".../UserLogin?id=1" lowercases to contain
            // "userlogin", so it is not loaded and the current page stays. Any other URL shows the
            // bar and loads in wvTOS.
            if(!url.toLowerCase().contains("userlogin")){
                progressbarTOS.setVisibility(View.VISIBLE);
                wvTOS.loadUrl(url);
            }
            // Returning true for every URL tells the WebView that the app has handled the
            // navigation, so no link is opened outside this view.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbarTOS.setVisibility(View.GONE);
            // Guards against a null dialog; calling dismiss on one that is already dismissed, for
            // example after onPause, is harmless.
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    }
