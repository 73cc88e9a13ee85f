/*
 * Builds a Facebook Audience Network banner, 50 dp high, for the push-details screen and reports
 * its load results to the PushDetailsActivity singleton. The caller constructs it, sets a
 * listener, calls loadFacebookBannerAd and places the view from getAdView in a layout. A load
 * error sets the activity's error flag and raises its error count. A successful load clears the
 * flag. A click is passed on to the listener.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.alverix.common.AppLog;
import com.alverix.topbdnews.PushDetailsActivity;
import com.alverix.topbdnews.R;

public class BannerFacebookPushDetails {
	private static String TAG_ADS = "TBDAdLib";
	public AdView ad;

	private BannerFacebookHandlerListener listener;

	private boolean FLAG_AD_LOADED;
	private String adDisplayType;

	public BannerFacebookPushDetails(Context context, String adUnitID,
			String adDisplayType) {
		ad = new AdView(context, adUnitID, AdSize.BANNER_HEIGHT_50);
		this.adDisplayType = adDisplayType;
		// Registers the device ID held in a string resource as a test device, before any load is
		// requested.
		AdSettings.addTestDevice(context.getString(R.string.facebook_add_test_id));
	}

	public void setListener(BannerFacebookHandlerListener listener) {
		this.listener = listener;
	}

	public AdView getAdView() {
		return ad;
	}

	public void loadFacebookBannerAd() {
		ad.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError errorCode) {
				AppLog.d(
						TAG_ADS,
						">>> BannerFacebookHandler->onError errorCode: "
								+ errorCode.getErrorMessage());

				PushDetailsActivity.getInstance().adsDataLoadedError = true;
				// The count is raised before the check, so the activity's
				// onBannerErrorUpdateCounter runs on errors 1 to 4; from the fifth error on, only
				// the flag and the count change.
				PushDetailsActivity.getInstance().adsDataLoadedErrorCount = PushDetailsActivity
						.getInstance().adsDataLoadedErrorCount + 1;
				if (PushDetailsActivity.getInstance().adsDataLoadedErrorCount < 5) {
					PushDetailsActivity.getInstance()
							.onBannerErrorUpdateCounter();
				}

			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				AppLog.d(TAG_ADS, "FB onAdLoaded() : ");
				PushDetailsActivity.getInstance().adsDataLoadedError = false;
			}

			@Override
			public void onAdClicked(Ad ad) {
				// setListener must have been called before the ad can be clicked.
				listener.onAdOpened();
			}
		});
		if (ad != null) {
			ad.loadAd();
			// Set once the request is issued, not in onAdLoaded, and never reset in this class.
			FLAG_AD_LOADED = true;
		}
	}

	/**
	 * Reports whether this instance has issued a load request.
	 */
	public boolean isAdLoaded() {
		if (FLAG_AD_LOADED) {
			return true;
		}
		return false;
	}

	public interface BannerFacebookHandlerListener {
		void onAdOpened();
	}
}
