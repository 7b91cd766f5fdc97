/*
 * Decides when to prompt for sharing from a flag and a deadline in epoch milliseconds, kept as
 * "RemindToShareBool" and "RemindToShareDelay" in "CysarexAppPrefs". The setDelayFromNow methods
 * move the deadline, and set switches the flag. needSharing is true only when the flag is on and
 * now is past the deadline. hideForever parks the deadline at Long.MAX_VALUE, which no current
 * time can exceed.
 */
package com.cysarex.utils.remindtoshare;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysarex.utils.app.AppTools;

public class RemindToShare {
	private static final String LOG_TAG = RemindToShare.class.getSimpleName();
	
	private static long getDelay(Context ctx) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		// 0 when never stored, so the reminder is due as soon as the flag is on.
		return AppPref.getLong("RemindToShareDelay", 0);
	}
	
	private static void setDelay(Context ctx, long time) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		SharedPreferences.Editor AppEditor = AppPref.edit();
		AppEditor.putLong("RemindToShareDelay", time);
		AppTools.apply(AppEditor);
	}
	
	private static boolean shouldRemindToShare(Context ctx) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		return AppPref.getBoolean("RemindToShareBool", false);
	}
	
	public static void setDelayFromNow(Context ctx, long time, boolean overwrite) {
		long currentTime = System.currentTimeMillis();
		
		// With overwrite false, a deadline of Long.MAX_VALUE never counts as passed, so a hidden
		// reminder stays hidden; overwrite true resets it to now plus time.
		if (overwrite || currentTime > getDelay(ctx)) {
			setDelay(ctx, currentTime + time);
		}
	}
	
	public static void setDelayFromNowIfGreaterThanCurrent(Context ctx, long time) {
		long delay = System.currentTimeMillis() + time;
		// Only pushes the deadline later; after hideForever no computed delay is greater, so
		// nothing changes.
		if(delay > getDelay(ctx)) {
			setDelay(ctx, delay);
		}
	}
	
	public static void set(Context ctx, boolean remindToShare) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		SharedPreferences.Editor AppEditor = AppPref.edit();
		AppEditor.putBoolean("RemindToShareBool", remindToShare);
		AppTools.apply(AppEditor);
	}
	
	public static void hideForever(Context ctx) {
		SharedPreferences AppPref = ctx.getSharedPreferences("CysarexAppPrefs", 4);
		SharedPreferences.Editor AppEditor = AppPref.edit();
		// Only the deadline changes; the flag keeps its stored value.
		AppEditor.putLong("RemindToShareDelay", Long.MAX_VALUE);
		AppTools.apply(AppEditor);
	}
	
	public static boolean needSharing(Context ctx) {
		long remindToShareDelay = getDelay(ctx);
		boolean shouldRemindToShare = shouldRemindToShare(ctx);
		
		// Strictly greater, so the exact deadline millisecond still returns false.
		return shouldRemindToShare && System.currentTimeMillis() > remindToShareDelay;
	}

}
