/*
 * Wraps an Audience Network AdView with a 250-pixel-high rectangle size and relays its load, error
 * and click events to a caller-supplied listener. The constructor registers a test device id read
 * from a string resource. loadFaceBookRectangleAd starts the load, and isAdLoaded returns the
 * outcome of the latest load callback.
 */
package com.alverix.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.alverix.topbdnews.R;

public class RectanglePushDetailsFacebookAd {
    private static String TAG_ADS = "TBDAdLibRec";

    public com.facebook.ads.AdView ad;
    private RectanglePushDetailsFacebookAd.RectangleNewsDetailsViewFaceBookAdListener listener;
    private boolean FLAG_AD_LOADED = false;

    public RectanglePushDetailsFacebookAd(Context context, String placementId){
          ad = new AdView(context,placementId, AdSize.RECTANGLE_HEIGHT_250);
          // The id comes from the app's string resources, so each build registers whatever value
          // that resource holds.
          AdSettings.addTestDevice(context.getString(R.string.facebook_add_test_id));// Add your test device id
    }

    public void setListener(RectanglePushDetailsFacebookAd.RectangleNewsDetailsViewFaceBookAdListener listener) {
        this.listener = listener;
    }

    public com.facebook.ads.AdView getAdView() {
        return ad;
    }

    public void loadFaceBookRectangleAd(){

        ad.loadAd();

        // A click is reported to the caller as onAdOpened, and impression logging is ignored. The
        // listener must be set beforehand, since every forwarding callback uses it unchecked.
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError(adError);
                FLAG_AD_LOADED = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FLAG_AD_LOADED = true;
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdOpened();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    public boolean isAdLoaded(){

        if(FLAG_AD_LOADED){

            return true;
        }
        else {

            return false;
        }
    }

    public void showAd() {

    }

    public  interface RectangleNewsDetailsViewFaceBookAdListener {
        void onAdLoaded(Ad ad);
        void onError(AdError adError);
        void onAdOpened();
    }
}
