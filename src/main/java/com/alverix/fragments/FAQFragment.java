/*
 * Shows a web page, whose address comes from a string resource, inside a WebView with JavaScript
 * and an 8 MB app cache enabled, while a dialog and a progress bar cover the load. onCreateView
 * inflates the layout and calls initUI, which sets up the WebView and starts loading only when
 * NetInfo reports the device online; otherwise it shows an alert and stops. The inner client keeps
 * followed links in the same WebView and hides both loading indicators when a page finishes. The
 * lifecycle methods pause, resume and destroy the WebView along with the fragment.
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
import com.alverix.common.NetInfo;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;

public class FAQFragment extends Fragment {
	public static final String TAG = "PrizeBond";
	ProgressBar progressbarTOS;
	ProgressDialog progressDialog;
	private WebView wvTOS;
	/**
	 * Set in onCreate to the most recently created fragment and returned by getInstance, so it
	 * stays null until the first onCreate.
	 */
	public static FAQFragment instance;
	static Activity mActivity;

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

	public static FAQFragment getInstance() {
		return instance;
	}

	/**
	 * Initializing UI elements
	 */
	public void initUI(View view) {
		// The dialog can be cancelled with back; on the offline path below no page finishes, so it
		// stays until cancelled or until onDestroy dismisses it.
		progressDialog = ProgressDialog.show(mActivity, "", "\u09b2\u09cb\u09a1 \u09b9\u099a\u09cd\u099b\u09c7...",
				true);
		progressDialog.setCancelable(true);

		progressbarTOS = (ProgressBar) view.findViewById(R.id.progressbarTOS);
		wvTOS = (WebView) view.findViewById(R.id.wvTOS);

		// 8 * 1024 * 1024 = 8,388,608 bytes, the app cache ceiling, kept under the activity's
		// cache directory.
		wvTOS.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		wvTOS.getSettings().setAppCachePath(
				mActivity.getCacheDir().getAbsolutePath());
		wvTOS.getSettings().setAllowFileAccess(true);
		wvTOS.getSettings().setAppCacheEnabled(true);
		wvTOS.getSettings().setJavaScriptEnabled(true);
		wvTOS.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// Checked after the settings so the WebView is configured either way; returning here
		// leaves no client set and no page loading.
		if (!NetInfo.isOnline(mActivity)) {
			AlertMessage.showMessage(mActivity, "",
					"\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
			return;
		}
		wvTOS.setWebViewClient(new webClient());
		wvTOS.loadUrl(getString(R.string.USER_FAQ_URL));
	}

	public class webClient extends WebViewClient {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Loads each followed link into this same WebView and returns true so the host does not
		 * hand the link elsewhere; the progress bar shows until onPageFinished hides it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			progressbarTOS.setVisibility(View.VISIBLE);
			wvTOS.loadUrl(url);
			return true;
		}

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
		// resumeTimers acts on every WebView in the process, so it must balance the pauseTimers
		// call made in onPause.
		wvTOS.resumeTimers();
		wvTOS.onResume();
		MainActivity.getInstance().setActionbarTitle(
				getActivity().getString(R.string.faq));
	}

	@Override
	public void onPause() {
		wvTOS.onPause();
		wvTOS.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The field is cleared after destroy, so onResume or onPause must not run on this fragment
		// afterwards.
		wvTOS.destroy();
		wvTOS = null;
		progressDialog.dismiss();
		super.onDestroy();
	}

}
