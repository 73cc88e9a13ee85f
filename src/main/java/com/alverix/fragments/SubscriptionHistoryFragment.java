/*
 * Shows a server-rendered subscription history page inside a WebView. onCreate saves this fragment
 * in a static instance and the host activity in a static field. onCreateView sets the action bar
 * title through MainActivity and calls initUI, which shows a progress dialog, turns on caching and
 * JavaScript, and then either warns that there is no connection or loads the page. The inner
 * WebViewClient keeps link navigation inside the same WebView and hides both progress indicators
 * when a page finishes. onResume, onPause and onDestroy use the WebView, so onCreateView must have
 * run first.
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
import com.alverix.utils.AppConstant;

public class SubscriptionHistoryFragment extends Fragment{

	public static final String TAG ="SubscriptionHistory";
	/**
	 * Holds the most recently created fragment, set in onCreate, so getInstance returns null until
	 * one is created.
	 */
	public static SubscriptionHistoryFragment instance;
	
	private WebView wvRedeemHistory;
	ProgressBar progressbarRedeemHistory;
	/**
	 * Shared by every instance and refreshed in both onCreate and onCreateView. onDestroy clears
	 * it only while it still points at this fragment's activity, so a newer fragment's value
	 * survives.
	 */
	static Activity mActivity;
	ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance=this;
		mActivity=getActivity();
		setHasOptionsMenu(true);
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.subscription_history_fragment, null);
		 mActivity=getActivity();
		// onResume runs after this and sets a different title resource, so
		// subscription_history_title is the one left showing.
		MainActivity.getInstance().setActionbarTitle(getResources().getString(R.string.subscription_title));
		initUI(rootView);
	       	return rootView;
	}

	public static SubscriptionHistoryFragment getInstance()
	{
		return instance;
	}

	public void initUI(View rootView){
		// It is cancelable because with no connection no page loads, so onPageFinished never
		// dismisses it. It then stays until the user cancels it or onDestroy closes it.
		progressDialog = ProgressDialog.show(mActivity, "", "লোড হচ্ছে...", true);
		progressDialog.setCancelable(true);
		progressbarRedeemHistory=(ProgressBar) rootView.findViewById(R.id.progressbarRedeemHistory);
		wvRedeemHistory=(WebView) rootView.findViewById(R.id.wvRedeemHistory);
		
		// WebView Cache
		wvRedeemHistory.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		// The application cache, capped just above at 8 * 1024 * 1024 = 8 MiB, lives in the app's
		// private cache directory. LOAD_DEFAULT below lets normal HTTP caching decide between
		// cache and network.
		wvRedeemHistory.getSettings().setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
		wvRedeemHistory.getSettings().setAllowFileAccess(true);
		wvRedeemHistory.getSettings().setAppCacheEnabled(true);
		wvRedeemHistory.getSettings().setJavaScriptEnabled(true);
		wvRedeemHistory.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		
		if(!NetInfo.isOnline(mActivity))
			AlertMessage.showMessage(mActivity, "", "ইন্টারনেট কানেকশন পাওয়া যায়নি");
		else
			subscriptionHistoryWebUrlLoad();
	}

	public void subscriptionHistoryWebUrlLoad()
	{
		wvRedeemHistory.setWebViewClient(new webClient());
		// The access token is appended directly to the base URL resource. The log line below
		// prints only the base URL, without the token.
		wvRedeemHistory.loadUrl(getString(R.string.subscription_history) + AppConstant.access_token);
		AppLog.d(TAG, "URL : " + getString(R.string.subscription_history));
	}

	/**
	 * Installed in subscriptionHistoryWebUrlLoad before the first load, so that first page also
	 * reports onPageFinished.
	 */
	public class webClient extends WebViewClient
	{
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// Loading the link in this WebView and returning true keeps navigation in the fragment
			// instead of handing it to another app. The bar shown here is hidden again in
			// onPageFinished.
			progressbarRedeemHistory.setVisibility(View.VISIBLE);
			wvRedeemHistory.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressbarRedeemHistory.setVisibility(View.GONE);
			if(progressDialog!=null)
				progressDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
			// resumeTimers and pauseTimers act on the timers of every WebView in the process, not
			// just this one.
			wvRedeemHistory.resumeTimers();
			wvRedeemHistory.onResume();
		MainActivity.getInstance().setActionbarTitle(getString(R.string.subscription_history_title));
	}

	@Override
	public void onPause() {
			wvRedeemHistory.onPause();
			wvRedeemHistory.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
			// onPause has already run by this point in the lifecycle, so the WebView is not used
			// after it is destroyed and nulled.
			wvRedeemHistory.destroy();
			wvRedeemHistory = null;
		if(progressDialog!=null)
			progressDialog.dismiss();
		if(mActivity==getActivity())
			mActivity=null;
		super.onDestroy();
	}
}
