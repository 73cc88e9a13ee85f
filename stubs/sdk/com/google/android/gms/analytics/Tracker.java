// Stand-in for Google Analytics (no analytics service is reachable here).
package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Sends nothing.
 */
public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
