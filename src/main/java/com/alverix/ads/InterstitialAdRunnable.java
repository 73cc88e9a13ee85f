/*
 * Chooses and shows an interstitial from an ad configuration JSON, working in two phases. First it
 * decides whether to show MainActivity's ad loader view or its subscription view, based on the
 * network name, three shared failure flags, the open subscription screens and a shared display
 * counter. Then, one second later, it either closes the subscription preload or shows the
 * interstitial of the named network. After a network branch it resets the activity's ad counter.
 * Both phases read and change static fields in AppConstant.
 */
package com.alverix.ads;

import android.os.Handler;

import com.alverix.common.AppLog;
import com.alverix.fragments.SubscriptionLoginFragment;
import com.alverix.fragments.SubscriptionProfileFragment;
import com.alverix.fragments.SubscriptionRegFragment;
import com.alverix.topbdnews.MainActivity;
import com.alverix.utils.AppConstant;
import com.alverix.utils.TopBDNewsApplication;

import org.json.JSONObject;

public class InterstitialAdRunnable implements Runnable {
	private static String TAG_ADS = "TBDAdLib";
	private String adNetworkName;
	private String adDisplayType;
	private String adId;
	private JSONObject adObj;

	public InterstitialAdRunnable(JSONObject adObj) {
		this.adObj = adObj;
	}

	@Override
	public void run() {
		adNetworkName = adObj.optString("ad_network_name");
		adDisplayType = adObj.optString("ad_display_type");
		adId = adObj.optString("ad_id");
		// Passes for the five known network names unless all three failure flags are true. For
		// example, with Facebook and AdMob failed but Appodeal not failed, it still passes.
		if ((adNetworkName.equals("admob")
				|| adNetworkName.equals("double_click")
				|| adNetworkName.equals("facebook")
				|| adNetworkName.equals("adtoapp") || adNetworkName.equals("appodeal"))
				&& (!(AppConstant.facebookInterstitialAdLoadedFailed)
						|| !(AppConstant.admobInterstitialAdLoadedFailed) || !(AppConstant.appodealInterstitialAdLoadedFailed))) {
			// Raised only when the gate above passes; it is compared with subscription_counter in
			// both phases.
			AppConstant.interstitial_ad_showing_counter = AppConstant.interstitial_ad_showing_counter + 1;
			// If any subscription fragment is open, neither view is shown and only the activity's
			// error counter is updated.
			if (SubscriptionRegFragment.getInstance() == null
					&& SubscriptionLoginFragment.getInstance() == null
					&& SubscriptionProfileFragment.getInstance() == null) {
				// Without subscription info, neither view is shown in this phase.
				if(TopBDNewsApplication.getSubscriptionInfo() != null) {
					// On the turn that matches subscription_counter, basic subscribers get the
					// subscription view and all other types get the ad loader. For example, with
					// subscription_counter at 3, the third passing run for a basic user shows the
					// subscription view.
					if (AppConstant.interstitial_ad_showing_counter == AppConstant.subscription_counter) {
	
						if (TopBDNewsApplication.getInstance().getSubscriptionInfo().getType()
								.equals("basic")) {
							MainActivity.getInstance()
									.showSubscriptionLoaderView();
						} else {
							MainActivity.getInstance()
									.showInterstitialAdLoaderView();
						}
	
					} else {
						MainActivity.getInstance().showInterstitialAdLoaderView();
					}

				}
			} else {
				MainActivity.getInstance()
						.onInterstititalErrorUpdateCounter();
			}
		}

		// Shows the chosen network's ad one second later
		new Handler().postDelayed(new Runnable() {
			// The delayed block runs even when the gate failed. Handler() binds to the calling
			// thread's Looper, so run() must execute on a thread that has one.
			public void run() {
				// Repeats the equality test from the first phase: on a subscription turn it closes
				// the preload instead of showing an ad.
				if (AppConstant.interstitial_ad_showing_counter == AppConstant.subscription_counter) {

					MainActivity.getInstance()
							.onInterstititalErrorUpdateCounter();
					
					MainActivity.getInstance().closeSubscriptionPreload();

				} else {

					AppLog.d(TAG_ADS, "InterstitialAdRunnable run() called After 1 sec: "
							+ adNetworkName);
					
					// AdMob and DoubleClick both check the AdMob failure flag, and Facebook checks
					// its own. adtoapp only hides the loader. Appodeal is shown without checking
					// its flag.
					if (adNetworkName.equals("admob")) {
						if (!(AppConstant.admobInterstitialAdLoadedFailed)) {
							MainActivity.getInstance()
									.showInterstitialAdMobAd();
						} else {
							MainActivity.getInstance()
									.hideInterstitialAdLoaderView();
						}
	
					} else 	if (adNetworkName.equals("double_click")) {
						if (!(AppConstant.admobInterstitialAdLoadedFailed)) {
							MainActivity.getInstance()
									.showInterstitialDoubleClickAd();
						} else {
							MainActivity.getInstance()
									.hideInterstitialAdLoaderView();
						}
	
					} else if (adNetworkName.equals("facebook")) {
						if (!(AppConstant.facebookInterstitialAdLoadedFailed)) {
							MainActivity.getInstance()
									.showInterstitialFacebookAd();
						} else {
							MainActivity.getInstance()
									.hideInterstitialAdLoaderView();
						}
	
					} else if (adNetworkName.equals("adtoapp")) {
						MainActivity.getInstance()
								.hideInterstitialAdLoaderView();

					}else if (adNetworkName.equals("appodeal")) {
						AppLog.d(TAG_ADS, "hideInterstitialAdLoaderView() adNetworkName called: " + AppConstant.appodealInterstitialAdLoadedFailed);
						MainActivity.getInstance()
								.showInterstitialAppoDeal();
	
					}
	
					// for Counter for next ad
					MainActivity.getInstance()
							.resetAdCounterAfterAdShowinWebView();
	
				}
	
			}
		}, 1000);
	}

}
