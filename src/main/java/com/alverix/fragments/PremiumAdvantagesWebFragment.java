/*
 * Shows a premium-advantages web page whose URL is built from a resource string, the device's
 * Android ID and, when one is stored, the access token from AppConstant. onCreate stores the
 * fragment and activity in static fields; onCreateView inflates the layout and calls initUI;
 * resume and pause forward to the WebView and set the banner and title, and onDestroy destroys the
 * view. A touch listener reads the WebView's last hit-test result and hands #subscription and
 * #registration links to FragmentDrawer, which opens the subscription screen, starts login or
 * starts registration. The inner client keeps navigation inside the view, hides the progress
 * indicators when a page finishes and asks the user on SSL errors.
 */
package com.alverix.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alverix.common.AlertMessage;
import com.alverix.common.AppLog;
import com.alverix.common.NetInfo;
import com.alverix.common.PersistData;
import com.alverix.topbdnews.FragmentDrawer;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;

public class PremiumAdvantagesWebFragment extends Fragment {
	private WebView wvPremiumAdvantages;
	ProgressDialog progressDialog;
	ProgressBar progressbarPremium;
	public static final String TAG = "FnfTracking";

	public static PremiumAdvantagesWebFragment instance = null;
	static Activity mActivity;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mActivity = getActivity();
		setHasOptionsMenu(true);

	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.premium_advantages_fragment, null);
		mActivity = getActivity();
		initUI(v);

		return v;
	}

	public static PremiumAdvantagesWebFragment getInstance() {
		return instance;
	}

	public void initUI(View v) {
		// Shown before the network check, so offline it remains until cancelled or dismissed in
		// onDestroy.
		progressDialog = ProgressDialog.show(mActivity, "", "লোড হচ্ছে...", true);
		progressDialog.setCancelable(true);
		progressbarPremium = (ProgressBar) v.findViewById(R.id.progressbarPremium);
		wvPremiumAdvantages = (WebView) v.findViewById(R.id.wvPremiumAdvantages);
		wvPremiumAdvantages.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
		wvPremiumAdvantages.getSettings().setAppCachePath(mActivity.getCacheDir().getAbsolutePath());
		wvPremiumAdvantages.getSettings().setAllowFileAccess(true);
		wvPremiumAdvantages.getSettings().setAppCacheEnabled(true);
		wvPremiumAdvantages.getSettings().setJavaScriptEnabled(true);
		// Hiding both scroll bars and requesting SINGLE_COLUMN layout makes the WebView lay the
		// page out as one column across the screen width.
		wvPremiumAdvantages.setVerticalScrollBarEnabled(false);
		wvPremiumAdvantages.setHorizontalScrollBarEnabled(false);
		wvPremiumAdvantages.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wvPremiumAdvantages.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		if (!NetInfo.isOnline(mActivity)) {
			AlertMessage.showMessage(mActivity, "",
					"\u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u0995\u09be\u09a8\u09c7\u0995\u09b6\u09a8 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf");
		} else {
			wvPremiumAdvantages.setWebViewClient(new webClient());
			// 'device_uuid=' is appended directly, so the resource value is expected to end with a
			// query separator; a value ending in '?' yields ...?device_uuid=<id>, and with a token
			// ...?device_uuid=<id>&access_token=<token>.
			String premiumAdvantagesURL = getString(R.string.PREMIUM_ADVANTAGES_URL) + "device_uuid="
					+ Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			// An empty token means none is stored and the parameter is skipped; equals is called
			// on the field, so it must be non-null here.
			if (!AppConstant.access_token.equals("")) {
			premiumAdvantagesURL = premiumAdvantagesURL + "&access_token=" + AppConstant.access_token;
			}
			// The access token is left out of the log
			AppLog.d(TAG, "FnfTracking_URL" + premiumAdvantagesURL.split("&access_token=")[0]);
			wvPremiumAdvantages.loadUrl(premiumAdvantagesURL);

			// Links tagged #subscription or #registration open the matching app screen
			wvPremiumAdvantages.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					WebView webView = (WebView) v;
					// getHitTestResult returns the WebView's most recent hit test; for a link,
					// getExtra carries its URL, and it is null when nothing was hit.
					WebView.HitTestResult hitTestResult = webView.getHitTestResult();
					if (hitTestResult.getExtra() != null) {
						if (hitTestResult.getExtra().contains("#subscription")) {
							// The subscriber status is compared with "yes": a stored "yes" opens
							// the subscription screen, any other value starts login, and
							// getStringData must return a non-null string for equals.
							if (PersistData.getStringData(getActivity(),
									AppConstant.subscriber_login_status).equals("yes")){
								FragmentDrawer.getInstance().subscriptionFragment();
							} else {
								FragmentDrawer.getInstance().performLogin();
							}
						} else if (hitTestResult.getExtra().contains("#registration")) {
							FragmentDrawer.getInstance().performRegistration();
						}

						Log.i(TAG, "getExtra = " + hitTestResult.getExtra() + "\t\t Type=" + hitTestResult.getType());
					}
					// Returning false leaves the event to the WebView, so scrolling and tapping
					// work as usual alongside any app screen opened above.
					return false;
				}
			});
		}
	}

	public class webClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);

		}

		@SuppressWarnings("deprecation")
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both overloads return false, so the WebView itself loads every link in place on old
			// and new platform versions alike.
			return false;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			String url = request.getUrl().toString();
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressbarPremium.setVisibility(View.GONE);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}

		// Let the user decide whether to continue on an SSL error
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Needs an attached activity to build the dialog; the SSL handler waits until one of
			// the two buttons is pressed.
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
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with pauseTimers in onPause; both calls affect every WebView in the process, not
		// only this one.
		wvPremiumAdvantages.resumeTimers();
		wvPremiumAdvantages.onResume();
		MainActivity.getInstance().bottomBannerAdViewInVissible();
		MainActivity.getInstance().setActionbarTitle(getActivity().getString(R.string.top_bd_news_bangla_title));
	}

	@Override
	public void onPause() {
		wvPremiumAdvantages.onPause();
		wvPremiumAdvantages.pauseTimers();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The WebView is destroyed in onDestroy, so the field stays usable until the fragment
		// itself finishes.
		wvPremiumAdvantages.destroy();
		wvPremiumAdvantages = null;
		if(progressDialog!=null)
		progressDialog.dismiss();
		super.onDestroy();
	}




	@Override
	public void onDetach() {
		super.onDetach();
		// Shows the banner again after onResume hid it.
		MainActivity.getInstance().bottomBannerAdViewVissible();

	}
}
