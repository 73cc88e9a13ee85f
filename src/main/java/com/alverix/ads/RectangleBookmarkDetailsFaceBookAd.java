/*
 * Wraps a Facebook ads AdView of size RECTANGLE_HEIGHT_250 and passes its error, load and click
 * events to one listener that the caller supplies. The constructor also registers a test-device ID
 * read from a string resource. loadFaceBookRectangleAd starts the load, then attaches the SDK
 * listener, whose callbacks keep FLAG_AD_LOADED current for isAdLoaded.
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

public class RectangleBookmarkDetailsFaceBookAd {

    public AdView ad;

    private RectangleBookmarkDetailsFaceBookAdListener listener;
    private boolean FLAG_AD_LOADED = false;

    public void setListener(RectangleBookmarkDetailsFaceBookAdListener listener) {
        this.listener = listener;
    }

    public interface RectangleBookmarkDetailsFaceBookAdListener {
        void onAdLoaded(Ad ad);
        void onAdOpened();
        void onError(AdError adError);
    }

    public RectangleBookmarkDetailsFaceBookAd(final Context context, String placementID)
    {
        ad = new AdView(context, placementID, AdSize.RECTANGLE_HEIGHT_250);
        // This runs in every constructor call, so the test-device setting is in place before
        // loadFaceBookRectangleAd sends any request.
        AdSettings.addTestDevice( context.getString(R.string.facebook_add_test_id) );
    }


    public AdView getAdView() {

        return this.ad;
    }

    public void loadFaceBookRectangleAd() {

        ad.loadAd();

        // Attached after loadAd is called; the callbacks use the listener field without a null
        // check, so setListener must come first.
        ad.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                FLAG_AD_LOADED = false;
                listener.onError(adError);
            }
            @Override
            public void onAdLoaded(Ad ad) {

                FLAG_AD_LOADED = true;
                listener.onAdLoaded(ad);
            }
            @Override
            public void onAdClicked(Ad ad) {

                // A click on the ad is reported to the caller as onAdOpened.
                listener.onAdOpened();
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    public boolean isAdLoaded() {
        if (FLAG_AD_LOADED) {
            return true;
        } else {
            return false;
        }
    }
    public void showAd() {

    }





}
