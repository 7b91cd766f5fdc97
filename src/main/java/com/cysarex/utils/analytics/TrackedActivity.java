package com.cysarex.utils.analytics;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.cysarex.R;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;

import greendroid.app.GDActivity;
import greendroid.util.DataUpdateReceiver;

/**
 * Base of the screens with an action bar: it reports the user's actions to analytics.
 */
public class TrackedActivity extends GDActivity {

	/**
	 * Shows the loading bar while the data service refreshes ("RefreshDataIntent" broadcasts).
	 * It is registered once, at creation; a screen may swap in its own receiver, and unregisters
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
	 * Sends one analytics event, e.g. ("ui_actions", "button_press", "edit_note").
	 */
	public void trackEvent(String category, String action, String label) {
		GoogleAnalytics.getInstance(this).getTracker(getString(R.string.ga_trackingId))
				.send(MapBuilder.createEvent(category, action, label, null).build());
	}
}
