/*
 * Opens a news link delivered with a push notification in a WebView, taking the newspaper name and
 * URL from the hosting activity's launch intent rather than from fragment arguments. onCreate
 * marks the current view as a web view in AppConstant; onCreateView inflates the layout, runs
 * initUI and, when no global ad timer runs and a basic subscription exists, starts MainActivity's
 * interstitial countdown with the configured web-view delay. initUI loads the URL only if its
 * scheme is http or https. On destroy the web-view flag is cleared and MainActivity's web-view
 * handler stopped, but only while the global timer is off; detach restores the banner and menu
 * navigation.
 */
package com.alverix.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

public class PushDetailsWebFragment extends Fragment {
	private static String TAG = PushDetailsWebFragment.class.getSimpleName();
	private WebView webPushDetailsWebNews;
	private String url = "";

	/**
	 * Assigned in onCreateView; getInstance returns whichever fragment created its view most
	 * recently.
	 */
	public static PushDetailsWebFragment instance = null;

	public static PushDetailsWebFragment getInstance() {
		return instance;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// Shared through AppConstant; onDestroy resets it only when the global ad timer is off.
		AppConstant.currentViewIsWebView = true;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.push_details_web_fragment, container, false);
		instance = this;
		initUI(v);
		// getSubscriptionInfo is read twice and must stay non-null for getType; any subscription
		// sets instanceForWebView, but only type "basic" starts the countdown, and any other type
		// starts none.
		if (!AppConstant.advertisemetGlobalTimmerOn && TopBDNewsApplication.getSubscriptionInfo() != null) {
			AppConstant.instanceForWebView = true;
			if (TopBDNewsApplication.getSubscriptionInfo().getType().equals("basic")) {
				MainActivity.getInstance().startInterstitialAdTappedCount(AppConstant.actionBasedAdSettingsApp.getWeb_view_ad_delay_time());
			}
		}
		return v;
	}

	public void initUI(View v) {
		webPushDetailsWebNews = (WebView) v.findViewById(R.id.webPushDetailsWebNews);
		WebSettings webSettings = webPushDetailsWebNews.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setDomStorageEnabled(true);
		webPushDetailsWebNews.setWebViewClient(new webClient());

		// Without extras, url stays empty, isWebUrl rejects it and nothing is loaded.
		Bundle extras = getActivity().getIntent().getExtras();
		if (extras != null) {
			String newspaperName = extras.getString("pNewsPaperName");

			// Both values are trimmed, so each key must be present whenever extras exist.
			MainActivity.getInstance().setActionbarTitle(newspaperName.trim());
			url = extras.getString("pNewsPaperUrl");
			url = url.trim();
		}
		webPushDetailsWebNews.getSettings().setLoadsImagesAutomatically(true);
		webPushDetailsWebNews.getSettings().setJavaScriptEnabled(true);
		webPushDetailsWebNews.setScrollBarStyle(0);
		if (isWebUrl(url)) {
			webPushDetailsWebNews.loadUrl(url);
		}
		webPushDetailsWebNews.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webPushDetailsWebNews.setLongClickable(false);

	}

	/**
	 * Uri.parse does not validate; getScheme returns the text before the first colon, or null when
	 * there is none, and equalsIgnoreCase(null) returns false.
	 */
	private static boolean isWebUrl(String url) {
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	public class webClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		// this is a new method
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			// Together with the other overload this lets the WebView load link targets itself,
			// without the scheme check applied to the first URL.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

		// Let the user decide whether to continue on an SSL error
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Confirm Security");

			builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					handler.proceed();
				}
			});

			builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}

	}

	@Override
	public void onDestroyView() {
		webPushDetailsWebNews.destroy();
		webPushDetailsWebNews = null;
		// Resets the activity window's soft-input mode to pan as the view goes away.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onDestroyView();
	}


	@Override
	public void onResume() {
		super.onResume();

		webPushDetailsWebNews.resumeTimers();
		webPushDetailsWebNews.onResume();
		// Switches the toolbar to back navigation while this page shows; onDetach re-enables the
		// menu navigation.
		MainActivity.getInstance().backToolbarNavigation();
		MainActivity.getInstance().bottomBannerAdViewInVissible();
	}

	@Override
	public void onPause() {
		super.onPause();
		webPushDetailsWebNews.onPause();
		webPushDetailsWebNews.pauseTimers();
	}
	@Override
	public void onDestroy() {
		// While the global ad timer is on, the web-view flag and handler are left untouched for it
		// to manage.
		if (!AppConstant.advertisemetGlobalTimmerOn) {
			AppConstant.currentViewIsWebView = false;
			MainActivity.getInstance().stopWebViewhandler();
		}
		super.onDestroy();
	}


	@Override
	public void onDetach() {
		super.onDetach();
		MainActivity.getInstance().bottomBannerAdViewVissible();
		MainActivity.getInstance().enableMenuNavigation();
	}
}
