/*
 * Displays a web page of further apps whose address comes from a string resource. onCreate stores
 * the fragment and its activity in static fields; onCreateView inflates the layout and calls
 * initUI, which shows a cancellable progress dialog, sets up caching and JavaScript, then either
 * shows an offline message or attaches the client and starts the load. The client hides the
 * progress bar and dismisses the dialog when a page finishes. The lifecycle methods pause, resume
 * and finally destroy the WebView, setting the action-bar title on each resume.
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

public class OthersAppsFragment extends Fragment {
	private WebView wvTOS;
	ProgressDialog progressDialog;
	ProgressBar progressbarTOS;
	public static final String TAG = "PrizeBond";

	public static OthersAppsFragment instance = null;
	/**
	 * Static, so it is shared by every instance; refreshed in onCreate and onCreateView, and
	 * initUI reads it for the dialog, the cache path and the network check.
	 */
	static Activity mActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mActivity = getActivity();
		setHasOptionsMenu(true);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.terms_of_services_fragment, null);
		mActivity = getActivity();
		initUI(v);

		return v;
	}

	public static OthersAppsFragment getInstance() {
		return instance;
	}

	public void initUI(View v) {
		// Shown before the network check; offline no client is attached, so the dialog stays until
		// the user cancels it or onDestroy dismisses it.
		progressDialog = ProgressDialog.show(mActivity, "", "লোড হচ্ছে...", true);
		progressDialog.setCancelable(true);
		progressbarTOS = (ProgressBar) v.findViewById(R.id.progressbarTOS);
		wvTOS = (WebView) v.findViewById(R.id.wvTOS);
		// 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB cap for the application cache kept under the
		// activity's cache directory.
		wvTOS.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		wvTOS.getSettings().setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
		wvTOS.getSettings().setAllowFileAccess(true);
		wvTOS.getSettings().setAppCacheEnabled(true);
		wvTOS.getSettings().setJavaScriptEnabled(true);
		wvTOS.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// Offline nothing is loaded and the WebView stays blank behind the alert.
		if (!NetInfo.isOnline(mActivity)) {
			AlertMessage.showMessage(mActivity, "",
					"\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
		} else {
			wvTOS.setWebViewClient(new webClient());
			wvTOS.loadUrl(getString(R.string.OTHERS_APPS_URL));
		}
	}

	public class webClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		// Links inside the page are only logged, never followed
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppLog.d("termsOfService", "url = " + url);

			return true;

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs for each finished page; dismissing a dialog that is no longer showing has no
			// effect.
			progressbarTOS.setVisibility(View.GONE);
			progressDialog.dismiss();

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		wvTOS.resumeTimers();
		wvTOS.onResume();
		MainActivity.getInstance().setActionbarTitle(getActivity().getString(R.string.nav_our_apps));
	}

	@Override
	public void onPause() {
		// This view is paused first, then pauseTimers halts JavaScript timers for all WebViews in
		// the process; onResume reverses both.
		wvTOS.onPause();
		wvTOS.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The WebView lives until onDestroy here, and progressDialog is dismissed without a check,
		// relying on initUI having always created it.
		wvTOS.destroy();
		wvTOS = null;
		progressDialog.dismiss();
		super.onDestroy();
	}


}
