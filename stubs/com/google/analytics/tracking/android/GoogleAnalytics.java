// Stand-in for Google Analytics SDK v3 com.google.analytics.tracking.android.GoogleAnalytics: the per-application analytics instance; it hands out one Tracker per tracking id and keeps the hits they send in a local store (this stand-in sends nothing over the network).
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static final String LOG_TAG = "GAV3";
    private static GoogleAnalytics sInstance;

    private final Context mContext;
    private final Map<String, Tracker> mTrackers = new HashMap<String, Tracker>();
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();
    private Tracker mDefaultTracker;
    private boolean mAppOptOut;

    private GoogleAnalytics(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics(context);
        }
        return sInstance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        if (trackingId == null) {
            throw new IllegalArgumentException("trackingId cannot be null");
        }
        Tracker tracker = mTrackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId, this);
            mTrackers.put(trackingId, tracker);
            if (mDefaultTracker == null) {
                mDefaultTracker = tracker;
            }
        }
        return tracker;
    }

    public synchronized Tracker getDefaultTracker() {
        return mDefaultTracker;
    }

    public void setAppOptOut(boolean optOut) {
        mAppOptOut = optOut;
    }

    public boolean getAppOptOut() {
        return mAppOptOut;
    }

    synchronized void queueHit(Map<String, String> hit) {
        if (mAppOptOut) {
            return;
        }
        hit.put("&an", mContext.getPackageName());
        mHits.add(hit);
        Log.v(LOG_TAG, "hit queued: " + hit);
    }

    /** The hits sent so far, oldest first. */
    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(mHits));
    }
}
