/*
 * Decides when to prompt for a rating from two values in "CysarexAppPrefs": an on/off flag and a
 * deadline in epoch milliseconds. Callers move the deadline with the setDelayFromNow methods and
 * switch the flag with set. needRating is true only when the flag is on and the current time is
 * past the deadline.
 */
package com.cysarex.utils.remindtorate;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysarex.utils.app.AppTools;

public class RemindToRate {
	private static final String LOG_TAG = RemindToRate.class.getSimpleName();
	
	private static long getDelay(Context ctx) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		// 0 when never stored, which makes any current time count as past the deadline.
		return AppPref.getLong("RemindToRateDelay", 0);
	}
	
	private static void setDelay(Context ctx, long time) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		SharedPreferences.Editor AppEditor = AppPref.edit();
		AppEditor.putLong("RemindToRateDelay", time);
		AppTools.apply(AppEditor);
	}
	
	private static boolean shouldRemindToRate(Context ctx) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		return AppPref.getBoolean("RemindToRateBool", false);
	}
	
	public static void setDelayFromNow(Context ctx, long time, boolean overwrite) {
		long currentTime = System.currentTimeMillis();
		
		// Without overwrite, an existing deadline is replaced only once it has passed: a deadline
		// still an hour away is kept, while the default 0 is always replaced.
		if (overwrite || currentTime > getDelay(ctx)) {
			setDelay(ctx, currentTime + time);
		}
	}
	
	public static void setDelayFromNowIfGreaterThanCurrent(Context ctx, long time) {
		long delay = System.currentTimeMillis() + time;
		// Only moves the deadline later, never earlier.
		if(delay > getDelay(ctx)) {
			setDelay(ctx, delay);
		}
	}
	
	public static void set(Context ctx, boolean remindToRate) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		SharedPreferences.Editor AppEditor = AppPref.edit();
		AppEditor.putBoolean("RemindToRateBool", remindToRate);
		AppTools.apply(AppEditor);
	}
	
	public static boolean needRating(Context ctx) {
		long remindToRateDelay = getDelay(ctx);
		boolean shouldRemindToRate = shouldRemindToRate(ctx);
		
		// Strictly greater, so at the exact deadline millisecond the result is still false.
		return shouldRemindToRate && System.currentTimeMillis() > remindToRateDelay;
	}

}
