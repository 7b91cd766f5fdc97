/*
 * Keeps a small queue of banners as one concatenated string under "bannersList" in the
 * "CysarexPrefs" preferences. stackBanner trims the oldest records and appends the new one at the
 * end, so the front of the string is the oldest banner. getActiveBanner reads that front record,
 * and closeActiveBanner and removeOlderBanner both delete it.
 */
package com.cysarex.utils.banner;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysarex.utils.app.AppTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BannerManager {
	private static final String LOG_TAG = BannerManager.class.getSimpleName();
	/**
	 * Matches one record: three backtick-free fields, each followed by two backticks.
	 */
	private static final String BANNER_MODEL = "[^`]*``[^`]*``[^`]*``";
	private static final int NB_BANNER_MAX = 2;
	
	public static void stackBanner(Context ctx, Banner banner) {
		SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", 4);
		SharedPreferences.Editor editor = prefs.edit();
		
		// Each pass deletes the front record, and the loop stops once countBanners reports fewer
		// than two; pushing onto two stored banners therefore keeps the newer one plus the new
		// banner.
		while(countBanners(ctx) >= NB_BANNER_MAX) {
			removeOlderBanner(ctx);
		}
		
		// The list is read only after the trimming loop, so the append works on the shortened
		// string.
		String bannersList = prefs.getString("bannersList", "");
		bannersList = bannersList.concat(banner.toString());
		
		editor.putString("bannersList", bannersList);
		AppTools.apply(editor);
	}
	
	public static int countBanners(Context ctx) {
		String bannersList = ctx.getSharedPreferences("CysarexPrefs", 4).getString("bannersList", "");
		Pattern p = Pattern.compile(BANNER_MODEL);
		Matcher m = p.matcher(bannersList);
		int i = 0;
		
		// Counts non-overlapping record matches; an empty list gives 0.
		while(m.find()) {
			i++;
		}
		
		return i;
	}
	
	public static void removeOlderBanner(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", 4);
		String bannersList = prefs.getString("bannersList", "");
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString("bannersList", bannersList.replaceFirst(BANNER_MODEL, ""));
		AppTools.apply(editor);
	}
	
	public static void closeActiveBanner(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", 4);
		SharedPreferences.Editor editor = prefs.edit();
		String bannersList = prefs.getString("bannersList", "").replaceFirst(BANNER_MODEL, "");
		editor.putString("bannersList", bannersList);
		AppTools.apply(editor);
	}
	
	public static Banner getActiveBanner(Context ctx) {
		String bannersList = ctx.getSharedPreferences("CysarexPrefs", 4).getString("bannersList", "");
		// The limit -1 keeps trailing empty pieces, so an empty field still holds its slot, and
		// the first three pieces are the oldest record's message, link and type. An empty list
		// splits into one piece and yields null.
		String[] banner = bannersList.split("``", -1);
		if (banner.length >= 3) {
			return new Banner(banner[0], banner[1], banner[2]);
		} else { return null; }
	}
}
