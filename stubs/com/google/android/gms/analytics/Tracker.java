// Stand-in for Google Analytics v4's Tracker (play-services-analytics is not served): logs hits, no network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private boolean advertisingIdCollection;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        // Unlike the real Tracker, which queues the hit for upload, this stub only logs it.
        Log.d("GAv4", trackingId + " screen=" + screenName + " adId=" + advertisingIdCollection + " " + params);
    }
}
