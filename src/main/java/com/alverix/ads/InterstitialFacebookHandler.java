/*
 * Preloads and shows a Facebook Audience Network interstitial and reports to MainActivity. The
 * constructor registers the test device and creates the ad. preloadFacebookInterstitialAd starts
 * the load and installs callbacks, and showAd displays the ad. A successful load sets the ready
 * flag, clears MainActivity's pause flag and raises its firstTimeInterstitialCalled count. An
 * error calls the activity's error-counter hook and sets the Facebook failure flag and counter in
 * AppConstant, which InterstitialAdRunnable checks before it calls showInterstitialFacebookAd.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.topbdnews.MainActivity;
import com.alverix.topbdnews.R;
import com.alverix.utils.AppConstant;

public class InterstitialFacebookHandler {
	private static String TAG_ADS = "TBDAdLib";
	private InterstitialAd ad;
	private InterstitialFacebookHandlerListener listener;

	private String adUnitId;

	private Context context;
	private boolean FLAG_AD_LOADED;
	private String adDisplayType;

	public InterstitialFacebookHandler(Context context, String adUnitId,
			String adDisplayType) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adDisplayType = adDisplayType;

		listener = null;

		// The test device is registered before the ad object is created.
		AdSettings.addTestDevice(context.getString(R.string.facebook_add_test_id));
		ad = new InterstitialAd(context, adUnitId);
	}

	public void setListener(InterstitialFacebookHandlerListener listener) {
		this.listener = listener;
	}

	public void showAd() {
		ad.show();
	}

	/**
	 * True only after onAdLoaded, and false again after onError.
	 */
	public boolean isAdLoaded() {
		if (FLAG_AD_LOADED) {
			return true;
		}
		return false;
	}

	public void preloadFacebookInterstitialAd() {
		ad.loadAd();
		ad.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad ad) {
				AppLog.d(TAG_ADS, "Facebook show");
			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

				// Dismissal resets the pause flag and notifies the activity only while the
				// InterstitialAdOnOff status is true.
				if (InterstitialAdOnOff.getAddOnOffStatus(context)) {

					MainActivity.topbdnewsAppIsOnPause = false;

					MainActivity.getInstance()
							.onInterstititalErrorUpdateCounter();
				}

			}

			@Override
			public void onError(Ad ad, AdError e) {

				AppLog.d(TAG_ADS, "Facebook onError: " + e.getErrorCode() + " Message:" + e.getErrorMessage());

				// The activity is notified first, so it runs before the failure flags below are
				// set.
				MainActivity.getInstance().onInterstititalErrorUpdateCounter();
				
				FLAG_AD_LOADED = false;
				AppConstant.facebookInterstitialAdLoadedFailed = true;
				// Counts Facebook failures separately from the AdMob counter.
				AppConstant.facebookInterstitialAdLoadedFailedCounterID++;
				AppLog.d(TAG_ADS,
						"FB adError");
			}

			@Override
			public void onAdLoaded(Ad ad) {
				AppLog.d(TAG_ADS, "Facebook onAdLoaded");

				FLAG_AD_LOADED = true;
				MainActivity.topbdnewsAppIsOnPause = false;
				MainActivity.getInstance().firstTimeInterstitialCalled = MainActivity
						.getInstance().firstTimeInterstitialCalled + 1;
			}

			@Override
			public void onAdClicked(Ad ad) {
				AppLog.d(TAG_ADS, "Facebook clicked");
				// Records the click through InterstitialAdOnOff before telling the listener;
				// setListener must have been called.
				InterstitialAdOnOff.setAdClickedListener(context);
				listener.onAdOpened();
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

		});
	}

	public interface InterstitialFacebookHandlerListener {
		void onAdOpened();
	}

}
