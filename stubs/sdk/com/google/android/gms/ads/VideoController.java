// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads;

/**
 * Ads here carry no video.
 */
public final class VideoController {

    public VideoController() {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
