// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class PublisherAdView extends BaseAdView {
    private AdSize[] adSizes;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    @Override
    public AdSize getAdSize() {
        // First size set, or null; the SDK reports the loaded ad's size.
        return adSizes == null || adSizes.length == 0 ? null : adSizes[0];
    }

    public void loadAd(PublisherAdRequest publisherAdRequest) {
        load();
    }
}
