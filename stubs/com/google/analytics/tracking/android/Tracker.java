// Stand-in for Google Analytics SDK v3 com.google.analytics.tracking.android.Tracker: sends hits for one tracking id to the GoogleAnalytics hit store.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private final GoogleAnalytics mAnalytics;
    private final Map<String, String> mParams = new HashMap<String, String>();

    Tracker(String trackingId, GoogleAnalytics analytics) {
        mTrackingId = trackingId;
        mAnalytics = analytics;
        mParams.put("&tid", trackingId);
    }

    public String getTrackingId() {
        return mTrackingId;
    }

    public void set(String key, String value) {
        mParams.put(key, value);
    }

    public String get(String key) {
        return mParams.get(key);
    }

    /** Sends one hit: the tracker's own fields, overridden by those of the hit. */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(mParams);
        if (params != null) {
            hit.putAll(params);
        }
        mAnalytics.queueHit(hit);
    }
}
