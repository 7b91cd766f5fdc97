// Stand-in for Google Analytics SDK v3 com.google.analytics.tracking.android.MapBuilder: builds the parameter map of one hit (Measurement Protocol names such as "&t", "&cs").
package com.google.analytics.tracking.android;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> mMap = new HashMap<String, String>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder().set("&t", "event");
        builder.set("&ec", category).set("&ea", action).set("&el", label);
        builder.set("&ev", value == null ? null : Long.toString(value));
        return builder;
    }

    public MapBuilder set(String paramName, String paramValue) {
        if (paramName != null) {
            if (paramValue == null) {
                mMap.remove(paramName);
            } else {
                mMap.put(paramName, paramValue);
            }
        }
        return this;
    }

    public MapBuilder setAll(Map<String, String> params) {
        if (params != null) {
            mMap.putAll(params);
        }
        return this;
    }

    public String get(String paramName) {
        return mMap.get(paramName);
    }

    /** Copies the utm_* campaign parameters (and gclid) of the URL into the hit's campaign fields. */
    public MapBuilder setCampaignParamsFromUrl(String url) {
        if (url == null) {
            return this;
        }
        Uri uri = Uri.parse(url);
        set("&cn", uri.getQueryParameter("utm_campaign"));
        set("&cs", uri.getQueryParameter("utm_source"));
        set("&cm", uri.getQueryParameter("utm_medium"));
        set("&ck", uri.getQueryParameter("utm_term"));
        set("&cc", uri.getQueryParameter("utm_content"));
        set("&ci", uri.getQueryParameter("utm_id"));
        set("&gclid", uri.getQueryParameter("gclid"));
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(mMap);
    }
}
