// Stand-in for Google Analytics (no analytics service is reachable here).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The hits are empty: Tracker sends nothing.
 */
public class HitBuilders {

    public static class HitBuilder {
        public Map<String, String> build() {
            return new HashMap<>();
        }
    }

    public static class ScreenViewBuilder extends HitBuilder {
    }

    public static class EventBuilder extends HitBuilder {
        public EventBuilder setCategory(String category) {
            return this;
        }

        public EventBuilder setAction(String action) {
            return this;
        }

        public EventBuilder setLabel(String label) {
            return this;
        }

        public EventBuilder setValue(long value) {
            return this;
        }
    }
}
