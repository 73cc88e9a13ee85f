/*
 * Shows MainActivity's interstitial loader view, then posts a task that writes one debug log a
 * second later.
 */
package com.alverix.ads;

import android.os.Handler;

import com.alverix.common.AppLog;
import com.alverix.model.RewardedVideoAdSettings;
import com.alverix.topbdnews.MainActivity;

public class InterstitialRewardedShow implements Runnable {

	private static String TAG_ADS = "TBDAdLib";
	private String adNetworkName;
	private String adDisplayType;
	private String adId;
	private RewardedVideoAdSettings adObj;

	public InterstitialRewardedShow(RewardedVideoAdSettings adObj) {
		this.adObj = adObj;
	}

	@Override
	public void run() {

		MainActivity.getInstance().showInterstitialAdLoaderView();

		// Handler() binds to the calling thread's Looper, so run() must execute on a thread that
		// has one, such as the main thread.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				AppLog.d(TAG_ADS, "InterstitialAdRunnable run() called After 1 sec: "
						+ adNetworkName);
				
			}
		}, 1000);

	}

}
