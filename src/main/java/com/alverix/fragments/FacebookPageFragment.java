/*
 * Shows a web page, whose address comes from a string resource, inside a WebView with JavaScript
 * and an 8 MB app cache enabled, while a dialog and a progress bar cover the load. onCreateView
 * inflates the shared layout and calls initUI, which reads the screen size, sets up the WebView
 * and loads the page only when NetInfo reports the device online. When offline it shows an alert
 * and returns before any client is attached. The inner client hides both loading indicators when a
 * page finishes, and the lifecycle methods pause, resume and destroy the WebView along with the
 * fragment.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class FacebookPageFragment extends Fragment {
	public static final String TAG = "PrizeBond";
	ProgressBar progressbarTOS;
	ProgressDialog progressDialog;
	private WebView wvTOS;
	/**
	 * Holds the most recently created fragment, set in onCreate; getInstance returns null before
	 * that.
	 */
	public static FacebookPageFragment instance;
	static Activity mActivity;
	int width;
	int height;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mActivity = getActivity();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.terms_of_services_fragment, null);
		mActivity = getActivity();
		initUI(view);
		return view;
	}

	public static FacebookPageFragment getInstance() {
		return instance;
	}

	/**
	 * Initializing UI elements
	 */
	public void initUI(View view) {

		// Width and height in pixels are read and logged; nothing else in this class uses them.
		DisplayMetrics displaymetrics = mActivity.getResources().getDisplayMetrics();
		width = displaymetrics.widthPixels;
		height = displaymetrics.heightPixels;

		AppLog.d("facebook_page", "measure " + width + ", " + height);

		// The dialog can be cancelled with back; if the device is offline no page finishes, so it
		// stays up until cancelled or dismissed in onDestroy.
		progressDialog = ProgressDialog.show(mActivity, "", "\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...",
				true);
		progressDialog.setCancelable(true);
		progressbarTOS = (ProgressBar) view.findViewById(R.id.progressbarTOS);
		wvTOS = (WebView) view.findViewById(R.id.wvTOS);

		// 8 * 1024 * 1024 = 8,388,608 bytes for the app cache, stored in the activity's cache
		// directory.
		wvTOS.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		wvTOS.getSettings().setAppCachePath(
				mActivity.getCacheDir().getAbsolutePath());
		wvTOS.getSettings().setAllowFileAccess(true);
		wvTOS.getSettings().setAppCacheEnabled(true);
		wvTOS.getSettings().setJavaScriptEnabled(true);
		wvTOS.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		if (!NetInfo.isOnline(mActivity)) {
			AlertMessage.showMessage(mActivity, "",
					"\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
			return;
		}
		wvTOS.setWebViewClient(new webClient());
		wvTOS.loadUrl(getString(R.string.FACE_BOOK_PAGE_URL));
	}

	public class webClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Shows the progress bar for each followed link; onPageFinished hides it again.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			progressbarTOS.setVisibility(View.VISIBLE);
			wvTOS.loadUrl(url);
			return false;
		}

		/**
		 * Runs after the first page and after each later navigation, so the dialog is dismissed on
		 * the first finished page and the bar on every one.
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progressbarTOS.setVisibility(View.GONE);
			if (progressDialog != null)
				progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumeTimers affects all WebViews in the process and undoes the pauseTimers call in
		// onPause.
		wvTOS.resumeTimers();
		wvTOS.onResume();
		MainActivity.getInstance().setActionbarTitle(
				getActivity().getString(R.string.fb));
	}

	@Override
	public void onPause() {
		wvTOS.onPause();
		wvTOS.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// After destroy the field is nulled, so no lifecycle call may touch the WebView
		// afterwards.
		wvTOS.destroy();
		wvTOS = null;
		progressDialog.dismiss();
		super.onDestroy();
	}
}
