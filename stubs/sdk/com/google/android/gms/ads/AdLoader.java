// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * A load reports a content ad with no creative, then onAdLoaded.
 */
public final class AdLoader {
    private final NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        contentAdLoadedListener = builder.contentAdLoadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(PublisherAdRequest publisherAdRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (contentAdLoadedListener != null) {
                contentAdLoadedListener.onContentAdLoaded(new NativeContentAd());
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static final class Builder {
        private NativeContentAd.OnContentAdLoadedListener contentAdLoadedListener;
        private AdListener adListener;

        /**
         * Context and ad unit id are both dropped in this stub, unlike Google Mobile Ads, which
         * loads ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            this.contentAdLoadedListener = listener;
            return this;
        }

        /**
         * The options are ignored here, unlike Google Mobile Ads, which applies them to the ads it
         * loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
