// Stand-in for Google Mobile Ads (no ad service is reachable here).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /**
     * An image with no creative: its drawable is null.
     */
    public static class Image {
        public Drawable getDrawable() {
            return null;
        }
    }
}
