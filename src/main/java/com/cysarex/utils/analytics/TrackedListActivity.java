package com.cysarex.utils.analytics;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.cysarex.R;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

import greendroid.app.GDListActivity;
import greendroid.util.DataUpdateReceiver;

/**
 * List variant of {@link TrackedActivity}: a screen with an action bar over a list, which reports
 * the user's actions to analytics.
 */
public class TrackedListActivity extends GDListActivity {

	/**
	 * Shows the loading bar while the data service refreshes ("RefreshDataIntent" broadcasts).
	 * It is registered once, at creation, and stays registered while the screen is paused so that
	 * the bar also sees the end of a refresh; a screen may swap in its own receiver, and unregisters
	 * it itself when it does. Whatever is still registered goes with the screen.
	 */
	protected BroadcastReceiver dataUpdateReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataUpdateReceiver = new DataUpdateReceiver();
		ContextCompat.registerReceiver(this, dataUpdateReceiver,
				new IntentFilter(DataUpdateReceiver.INTENT_SERVICE_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(dataUpdateReceiver);
		} catch (IllegalArgumentException e) {
			// Already unregistered by the screen.
		}
		super.onDestroy();
	}

	/**
	 * Sends one analytics event, e.g. ("ui_actions", "button_press", "change_month_next").
	 */
	public void trackEvent(String category, String action, String label) {
		GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId))
				.send(MapBuilder.createEvent(category, action, label, null).build());
	}
}
