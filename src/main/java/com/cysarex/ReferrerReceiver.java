/*
 * Handles the Google Play install-referrer broadcast. Campaign parameters from the intent's data
 * URI go to an analytics tracker. The "referrer" extra is URL-decoded, sent with the device's
 * Android ID through BankinRequestManager, saved in the "referrer" shared preferences, and pushed
 * to observers of one static Observable. getReferrer reads the saved value back and returns null
 * until a broadcast has been stored. Every exception in onReceive is swallowed, so a failed step
 * only skips the steps after it.
 */
package com.cysarex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.cysarex.data.requestmanager.BankinRequestManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Observable;

/**
 * Receives the Google Play install referrer broadcast.
 */
public class ReferrerReceiver extends BroadcastReceiver implements BankinRequestManager.OnRequestFinishedListener {

	private static final ObservableChanged _observable = new ObservableChanged();
	
    protected static class ObservableChanged extends Observable{
        /**
         * Observable.notifyObservers only delivers after setChanged; returning true here lets
         * every notifyObservers call reach registered observers without that call.
         */
        @Override
        public boolean hasChanged(){
            return true;
        }
    }
    
    public static Observable getObservable()
    {
    	return _observable;
    }
    
    public static String getReferrer(Context context)
    {
    	// Same preferences file and key that onReceive writes, so this returns the last decoded
    	// referrer, or null before any broadcast.
    	SharedPreferences referrerPrefs = context.getSharedPreferences("referrer", Context.MODE_MULTI_PROCESS);

    	return referrerPrefs.getString("referrer", null);
    }
    
	private int 					mRequestId;
	private BankinRequestManager	mRequestManager;
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
    	try {
	  		// A null action throws here and is swallowed by the outer catch.
	  		if (intent != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
		    	// Report the campaign data of the Intent's data URI to analytics.
		    	try {
		    		// Analytics has its own try so that a tracker failure still lets the referrer
		    		// be stored and reported.
		    		Tracker easyTracker = GoogleAnalytics.getInstance(context).getTracker(context.getString(R.string.ga_trackingId));
		    		Uri uri = intent.getData();
		    		easyTracker.send(MapBuilder.createAppView().setAll(getReferrerMapFromUri(uri)).build());
		    	}
		    	catch (Exception e) {	    			
		    	}
		    	
		    	String referrer = intent.getStringExtra("referrer");
		    	if (referrer != null) {
		    		try {
		    			// Decoded before storing, then re-encoded for the request: "a%3Db" is
		    			// stored as "a=b" and sent as "a%3Db" again.
		    			referrer = URLDecoder.decode(referrer, "UTF-8");
		    		}
		    		catch (IllegalArgumentException e) {
		    			// A malformed escape leaves the extra as it was received.
		    		}
		    		String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	    			mRequestManager = BankinRequestManager.from(context);    	    			
	    			// The returned id is kept so onRequestFinished can match this request.
	    			mRequestId = mRequestManager.trackAndroidDownloads(androidID, URLEncoder.encode(referrer, "UTF-8"));
		    		
		    		SharedPreferences referrerPrefs = context.getSharedPreferences("referrer", Context.MODE_MULTI_PROCESS);
	
		    		// commit writes synchronously before observers are notified, so an observer
		    		// calling getReferrer sees the new value.
		    		referrerPrefs.edit().putString("referrer", referrer).commit();
		    		_observable.notifyObservers(referrer);
		    	}
	  		}
    	}
    	catch (Exception e) {    		
    	}
    }

    private Map<String, String> getReferrerMapFromUri(final Uri uri) 
    {
		final MapBuilder paramMap = new MapBuilder();

    		// If no data, return empty map.
    		if (uri == null) {
    			return paramMap.build();
    		}

    		// With utm_source the whole URL is parsed for campaign fields; otherwise the authority
    		// becomes the source with medium "referral", and a URI with neither yields an empty
    		// map.
    		final String queryParameter = uri.getQueryParameter("utm_source");
    		if (queryParameter != null) {
    			paramMap.setCampaignParamsFromUrl(uri.toString());
    		} 
    		else if (uri.getAuthority() != null) {
    			// If not explicitly specified, the campaign medium defaults to "referral".
    			paramMap.set("&cm", "referral");
    			// The campaign source is the URI's authority.
    			paramMap.set("&cs", uri.getAuthority());
    		}

    		return paramMap.build();
    }
    
	@Override
	public void onRequestFinished(int requestId,int resultCode, Bundle options) {
		// Callbacks for other ids are ignored; resetting to -1 makes a repeated callback with the
		// same id a no-op.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
		}
	}
    
}
