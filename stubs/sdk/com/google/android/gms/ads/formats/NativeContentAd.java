// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * A content ad with no creative: empty texts, one empty image, no logo, no video.
 */
public class NativeContentAd extends NativeAd {
    private final VideoController videoController = new VideoController();
    private final List<NativeAd.Image> images = Collections.singletonList(new NativeAd.Image());

    public CharSequence getHeadline() {
        return "";
    }

    public CharSequence getBody() {
        return "";
    }

    public CharSequence getCallToAction() {
        return "";
    }

    public CharSequence getAdvertiser() {
        return "";
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public NativeAd.Image getLogo() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }
}
