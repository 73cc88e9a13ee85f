/*
 * Preloads and shows a Google Ad Manager interstitial. It works like the AdMob interstitial
 * handler but uses a publisher request with a single test device. A successful load clears
 * MainActivity's pause flag and raises its firstTimeInterstitialCalled count. A failed load calls
 * the activity's error-counter hook and sets the AdMob-named failure flag and counter in
 * AppConstant. InterstitialAdRunnable reads that flag before it calls
 * showInterstitialDoubleClickAd, so a failure here also blocks the AdMob path there.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.alverix.common.AppLog;
import com.alverix.common.InterstitialAdOnOff;
import com.alverix.topbdnews.MainActivity;
import com.alverix.utils.AppConstant;

public class InterstitialAdDoubleClickHandler {
	private static String TAG_ADS = "DoubleClickInt";

	Context context;
	private InterstitialAdAdMobHandlerListener listener;
	private PublisherAdRequest adRequest;
	private String adUnitId;
	private PublisherInterstitialAd ad;

	private boolean FLAG_AD_LOADED;
	private String adDisplayType;

	public InterstitialAdDoubleClickHandler(Context context, String adUnitId,
			String adDisplayType) {
		this.context = context;
		this.adUnitId = adUnitId;
		this.adDisplayType = adDisplayType;

		listener = null;

		ad = new PublisherInterstitialAd(context);

		// The request is built once and reused by each preload.
		adRequest = new PublisherAdRequest.Builder()
				.addTestDevice("BFADC569CC82F96E1B845EAB450FC972").build();
		ad.setAdUnitId(adUnitId);

		// Reads MainActivity's static pause flag, so MainActivity must be loaded; this only logs.
		AppLog.d(TAG_ADS, "InterstitialAdDoubleClickHandler:"
				+ MainActivity.topbdnewsAppIsOnPause);
	}

	public void setListener(InterstitialAdAdMobHandlerListener listener) {
		this.listener = listener;
	}

	public void preloadAdMobInterstitialAd() {
		ad.loadAd(adRequest);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdOpened() {
				AppLog.d(
						TAG_ADS,
						"OPEN : DoubleClick onAdOpened()....."
								+ "topbdnewsAppIsOnPause:"
								+ MainActivity.topbdnewsAppIsOnPause);

			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();

				// isAdLoaded turns true only through this callback.
				FLAG_AD_LOADED = true;
				MainActivity.topbdnewsAppIsOnPause = false;

				// The load count is shared with the AdMob and Facebook handlers, so it sums loads
				// across all three networks.
				MainActivity.getInstance().firstTimeInterstitialCalled = MainActivity
						.getInstance().firstTimeInterstitialCalled + 1;

				AppLog.d(
						TAG_ADS,
						"DoubleClick onAdLoaded()....."
								+ "topbdnewsAppIsOnPause:"
								+ MainActivity.topbdnewsAppIsOnPause);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				// Clearing the flag here stops MainActivity from treating a failed ad as ready.
				FLAG_AD_LOADED = false;

				MainActivity.getInstance().onInterstititalErrorUpdateCounter();

				// These are the same fields the AdMob handler sets, so the two networks share one
				// failure state.
				AppConstant.admobInterstitialAdLoadedFailed = true;
				AppConstant.admobInterstitialAdLoadedFailedCounterID++;

				AppLog.d(TAG_ADS,
						"DoubleClick onAdFailedToLoad().....errorCode:" + errorCode);
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();

				// Closing the ad resets the pause flag and notifies the activity only while the
				// InterstitialAdOnOff status is true.
				if (InterstitialAdOnOff.getAddOnOffStatus(context)) {

					MainActivity.topbdnewsAppIsOnPause = false;

					MainActivity.getInstance()
							.onInterstititalErrorUpdateCounter();

					AppLog.d(
							TAG_ADS,
							"DoubleClick ...."
									+ "onAdClosed().....:"
									+ MainActivity.topbdnewsAppIsOnPause);
				}
			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				// Records the click before notifying the listener; a listener must have been set.
				InterstitialAdOnOff.setAdClickedListener(context);
				listener.onAdOpened();
			}
		});
	}

	public void showAd() {
		ad.show();
	}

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
