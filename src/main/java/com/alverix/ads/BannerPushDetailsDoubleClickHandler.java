/*
 * Wraps a Google Ad Manager banner of the standard banner size with a fixed ad unit. The
 * constructor sets the size and the unit. loadAdMobBannerAd builds a request, installs a listener
 * and starts the load. The listener passes the opened, loaded and failed events to a
 * BannerAdAdMobHandlerListener. FLAG_AD_LOADED turns true when a request goes out and false when a
 * failure callback arrives.
 */
package com.alverix.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.alverix.common.AppLog;

public class BannerPushDetailsDoubleClickHandler {
	private static String TAG_ADS = "BannerDoubleClick";
	public PublisherAdView ad;
	private PublisherAdRequest adRequest;
	private BannerAdAdMobHandlerListener listener = null;
	private boolean FLAG_AD_LOADED = false;

	public BannerPushDetailsDoubleClickHandler(Context context, String adUnitId) {
		ad = new PublisherAdView(context);
		ad.setAdSizes(AdSize.BANNER);
		ad.setAdUnitId(adUnitId);
		AppLog.d(TAG_ADS, ">>>DoubleClick adUnitId: " + adUnitId);
	}

	public void setListener(BannerAdAdMobHandlerListener listener) {
		this.listener = listener;
	}

	public PublisherAdView getAdView() {
		return ad;
	}

	public void showAd() {

	}

	public void loadAdMobBannerAd() {
		// A new request is built on each call, so each reload uses the same two test-device
		// registrations.
		adRequest = new PublisherAdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("6FCCED10830531B42BE1827E8980BB08").build();
		// All three callbacks call the listener, so setListener must come before this method.
		ad.setAdListener(new AdListener() {
			public void onAdOpened() {
				super.onAdOpened();
				listener.onAdOpened();
			}

			public void onAdLoaded() {
				super.onAdLoaded();
				listener.onAdLoaded();
				AppLog.d(TAG_ADS, ">>>DoubleClick onAdLoaded: ");
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				listener.onAdFailedToLoad();
				// Clears the flag that the load request set, so isAdLoaded returns false after a
				// failed load.
				FLAG_AD_LOADED = false;
				AppLog.d(TAG_ADS, ">>>DoubleClick errorCode: " + errorCode);
			}
		});
		// The constructor set both values, so the request is sent whenever either getter returns
		// one.
		if (ad.getAdSize() != null || ad.getAdUnitId() != null) {
			ad.loadAd(adRequest);
			FLAG_AD_LOADED = true;
		}
	}

	/**
	 * True from the moment a request is issued until a failure callback arrives.
	 */
	public boolean isAdLoaded() {
		if (FLAG_AD_LOADED) {
			return true;
		}
		return false;
	}

	public interface BannerAdAdMobHandlerListener {
		void onAdOpened();

		void onAdFailedToLoad();

		void onAdLoaded();
	}
}
