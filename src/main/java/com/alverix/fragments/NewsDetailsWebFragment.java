/*
 * Shows one news article inside an embedded WebView. The hosting code passes a source name and a
 * link in the fragment arguments; onCreate reads them, and onCreateView inflates the layout and
 * calls initUI, which sets the action-bar title to the source name and loads the trimmed link. A
 * static instance field records the fragment whose view exists. Lifecycle callbacks pause and
 * resume the WebView and its timers, hide the bottom banner on resume and show it again on detach.
 * The inner client asks the user before continuing past an SSL error.
 */
package com.alverix.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;

public class NewsDetailsWebFragment extends Fragment {
	/**
	 * Set in onCreateView and cleared in onDestroyView only when it still refers to this fragment,
	 * so a newer fragment's registration survives an older one's teardown.
	 */
	public static NewsDetailsWebFragment instance = null;

	private WebView btnNewsDetailsWebNews;
	private String url = "";
	String newsPaperName, newsPaperLink;
	ProgressBar progressBar;

	public static NewsDetailsWebFragment getInstance() {
		return instance;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is dereferenced directly, so the fragment must be created with a bundle,
		// and initUI calls trim on newsLink, so that key must be present too.
		newsPaperName = this.getArguments().getString("newsSource");
		newsPaperLink = this.getArguments().getString("newsLink");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news_details_web_fragment, container, false);
		instance = this;
		initUI(v);
		return v;
	}

	public void initUI(View v) {
		progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// Tints the progress drawable red; onPageFinished only switches the bar out of
		// indeterminate mode and never hides it.
		progressBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

		btnNewsDetailsWebNews = (WebView) v.findViewById(R.id.btnNewsDetailsWebNews);
		// Enable Javascript
		WebSettings webSettings = btnNewsDetailsWebNews.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowContentAccess(true);

		webSettings.setDomStorageEnabled(true);
		btnNewsDetailsWebNews.setWebViewClient(new webClient());

		// Goes through MainActivity's static instance, so that activity must already be registered
		// when the view is built.
		MainActivity.getInstance().setActionbarTitle(newsPaperName);
		url = newsPaperLink.trim();
		btnNewsDetailsWebNews.getSettings().setLoadsImagesAutomatically(true);
		btnNewsDetailsWebNews.getSettings().setJavaScriptEnabled(true);
		btnNewsDetailsWebNews.setScrollBarStyle(0);
		btnNewsDetailsWebNews.loadUrl(url);
		// Consuming the long click and then disabling long-clickability keeps the WebView from
		// starting text selection or its context actions.
		btnNewsDetailsWebNews.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				return true;
			}
		});
		btnNewsDetailsWebNews.setLongClickable(false);

	}

	public class webClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		/**
		 * Called on older platform versions: it loads each link in this same WebView and returns
		 * true to tell the framework the navigation is already handled.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);

			return true;
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			// Newer versions call this overload; returning false lets the WebView load the request
			// itself, so links still open inside the view.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setIndeterminate(false);

		}

		// Let the user decide whether to continue on an SSL error
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Confirm Security");

			builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// proceed or cancel must be called for the pending load to continue or stop;
					// the dialog offers exactly one of each.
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
	}

	@Override
	public void onResume() {
		super.onResume();
		// resumeTimers applies to every WebView in the process and is paired with pauseTimers in
		// onPause.
		btnNewsDetailsWebNews.resumeTimers();
		btnNewsDetailsWebNews.onResume();
		MainActivity.getInstance().bottomBannerAdViewInVissible();

	}

	@Override
	public void onPause() {
		super.onPause();
		btnNewsDetailsWebNews.onPause();
		btnNewsDetailsWebNews.pauseTimers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// After destroy the field is nulled, so onResume and onPause must not run for this view
		// again.
		btnNewsDetailsWebNews.destroy();
		btnNewsDetailsWebNews = null;
		if (instance == this) {
			instance = null;
		}
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {

		// Restores the banner that onResume hid.
		MainActivity.getInstance().bottomBannerAdViewVissible();
		super.onDetach();
	}
}
