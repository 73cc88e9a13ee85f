/*
 * Preloads and shows a Google AdMob interstitial and writes its results into state that
 * MainActivity and the interstitial runnable share. The constructor creates the ad, sets the unit
 * and builds the request once. preloadAdMobInterstitialAd starts loading and installs callbacks,
 * and showAd displays the ad. The callbacks update MainActivity's static pause flag, its
 * firstTimeInterstitialCalled count and its error-counter hook. They also set AppConstant's AdMob
 * failure flag and counter, which InterstitialAdRunnable checks before it shows an AdMob or
 * DoubleClick interstitial.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.topbdnews.MainActivity;
import com.alverix.utils.AppConstant;

public class InterstitialAdAdMobHandler {
	private static String TAG_ADS = "TBDAdLib";

	Context context;
	private InterstitialAdAdMobHandlerListener listener;
	private AdRequest adRequest;
	private String adUnitId;
	private InterstitialAd ad;

	private boolean FLAG_AD_LOADED;
	private String adDisplayType;

	public InterstitialAdAdMobHandler(Context context, String adUnitId,
			String adDisplayType) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adDisplayType = adDisplayType;
		listener = null;
		ad = new InterstitialAd(context);
		// Built once here and reused by every preload call.
		adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("14CAFA28D919E6540DCEF7DAC5311E5E").build();
		ad.setAdUnitId(this.adUnitId);

		AppLog.d(TAG_ADS, "admob ....InterstitialAdAdMobHandler:");
	}

	public void setListener(InterstitialAdAdMobHandlerListener listener) {
		this.listener = listener;
	}

	public void preloadAdMobInterstitialAd() {
		ad.loadAd(adRequest);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				AppLog.d(TAG_ADS,
						"OPEN : admob onAdOpened().....topbdnewsAppIsOnPause:"
								+ MainActivity.topbdnewsAppIsOnPause);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				FLAG_AD_LOADED = true;
				// A finished load clears the app-wide pause flag, whatever its value was.
				MainActivity.topbdnewsAppIsOnPause = false;

				// Counts each successful load on the activity singleton.
				MainActivity.getInstance().firstTimeInterstitialCalled = MainActivity
						.getInstance().firstTimeInterstitialCalled + 1;

				AppLog.d(TAG_ADS,
						"admob Interstitial onAdLoaded()....."
								+ "topbdnewsAppIsOnPause:"
								+ MainActivity.topbdnewsAppIsOnPause);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				FLAG_AD_LOADED = false;

        		// The activity is notified before the shared flags are set.
        		MainActivity.getInstance().onInterstititalErrorUpdateCounter();

				// The DoubleClick handler writes these same AdMob-named fields, so a failure from
				// either network marks AdMob as failed for InterstitialAdRunnable.
				AppConstant.admobInterstitialAdLoadedFailed = true;
				AppConstant.admobInterstitialAdLoadedFailedCounterID++;
				
				AppLog.d(TAG_ADS,
						"admob Interstitial onAdFailedToLoad().....:" + errorCode);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				
				// Only when InterstitialAdOnOff reports the on/off status as true does closing the
				// ad clear the pause flag and notify the activity; otherwise closing changes
				// nothing here.
				if (InterstitialAdOnOff.getAddOnOffStatus(context)) {

					MainActivity.topbdnewsAppIsOnPause = false;
	
					MainActivity.getInstance().onInterstititalErrorUpdateCounter();
	
					AppLog.d(
							TAG_ADS,
							"admob ...."
									+ "onAdClosed().....topbdnewsAppIsOnPause:"
									+ MainActivity.topbdnewsAppIsOnPause);
				}
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				// Records the click through InterstitialAdOnOff before telling the listener;
				// setListener must have been called first.
				InterstitialAdOnOff.setAdClickedListener(context);
				listener.onAdOpened();
			}
		});
	}

	public void showAd() {
		ad.show();
	}

	/**
	 * False until onAdLoaded runs, true after it, and false again after onAdFailedToLoad.
	 */
	public boolean isAdLoaded() {
		if (FLAG_AD_LOADED) {
			return true;
		}
		return false;
	}

	public interface InterstitialAdAdMobHandlerListener {
		void onAdOpened();
	}
}
