/*
 * Shows the terms-of-service page in a WebView, in the same way as SupportWebFragment and with the
 * same layout. initUI loads a fixed URL from resources with no added parameters, but only when the
 * device is online. The inner WebViewClient logs each link the page tries to open and refuses it,
 * so the view stays on the terms page. Unlike the support fragment, the WebView is destroyed and
 * the dialog dismissed in onDestroy rather than in onDestroyView and onPause.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class TermsOfServicesFragment extends Fragment {
    public static final String TAG = "PrizeBond";
    /**
     * Set in onCreate and returned by getInstance; holds the most recently created fragment.
     */
    public static TermsOfServicesFragment instance;
    ProgressDialog progressDialog;

    ProgressBar progressbarTOS;

    private WebView wvTOS;

    /**
     * Static copy of the host activity, used by initUI for the dialog, the cache directory and the
     * connectivity check.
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
            View roolView = inflater.inflate(R.layout.terms_of_services_fragment, null);
            mActivity = getActivity();
            initUI(roolView);
            return roolView;
        }


        /**
         * Returns null until the first onCreate of this class has run.
         */
        public static TermsOfServicesFragment getInstance(){
            return instance;
        }
        /**
         * Must run before onResume, onPause and onDestroy, which use wvTOS without null checks.
         */
        public void initUI(View view){

            progressDialog = ProgressDialog.show(mActivity, "", "\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...", true);
            progressDialog.setCancelable(true);
            progressbarTOS = (ProgressBar) view.findViewById(R.id.progressbarTOS);
            // wvTOS is cleared only in onDestroy, so when the same fragment builds a new view it
            // can still point to the previous view's WebView; that one is destroyed before the
            // reference is replaced.
            if (wvTOS != null)
                wvTOS.destroy();
            wvTOS = (WebView) view.findViewById(R.id.wvTOS);

            // Caps the application cache at 8,388,608 bytes (8 * 1024 * 1024), stored in the app's
            // cache directory.
            wvTOS.getSettings().setAppCacheMaxSize( 8* 1024 * 1024 ); // 8MB
            wvTOS.getSettings().setAppCachePath( mActivity.getCacheDir().getAbsolutePath() );
            wvTOS.getSettings().setAllowFileAccess( true );
            wvTOS.getSettings().setAppCacheEnabled( true );
            wvTOS.getSettings().setJavaScriptEnabled( true );
            wvTOS.getSettings().setCacheMode( WebSettings.LOAD_DEFAULT );

            // When offline, nothing loads and the dialog remains until the user cancels it or
            // onDestroy dismisses it.
            if (NetInfo.isOnline(mActivity)) {
                wvTOS.setWebViewClient(new webClient());
                wvTOS.loadUrl(getString(R.string.TERMS_OF_SERVICE_URL));
            } else {
                AlertMessage.showMessage(mActivity, "", "\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
            }
        }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process.
        wvTOS.resumeTimers();
        wvTOS.onResume();
        MainActivity.getInstance().setActionbarTitle(getActivity().getString(R.string.nav_terms_of_services));
    }

    @Override
    public void onPause() {
        wvTOS.onPause();
        wvTOS.pauseTimers();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Here the dialog is dismissed only when the fragment is destroyed, not when it is paused.
        wvTOS.destroy();
        wvTOS = null;
        progressDialog.dismiss();
        super.onDestroy();
    }

    public class webClient extends  WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            AppLog.d("termsOfService", "url = "+url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressbarTOS.setVisibility(View.GONE);
            // The null check avoids a crash if a page finishes with no dialog assigned.
            if(progressDialog != null)
                progressDialog.dismiss();
        }
    }

    }
