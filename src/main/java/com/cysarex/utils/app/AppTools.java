/*
 * Static helpers shared by the app: typed getters and setters over "CysarexPrefs", a login check
 * that redirects to the launcher, a wipe of the database and preference files, checks for the
 * background service and the network, and an editor save used by every setter here. When a key is
 * absent, getters fall back to fixed defaults: 0 for longs, "" for strings and true for booleans.
 */
package com.cysarex.utils.app;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.cysarex.config.SharedPrefs;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.common.activities.core.LauncherActivity;

import java.io.File;

/**
 * Static helpers over the "CysarexPrefs" preferences file, opened in MODE_MULTI_PROCESS so other
 * processes see writes.
 */
public class AppTools {
	private static String LOG_TAG = AppTools.class.getName();

	
	@SuppressWarnings("deprecation")
	public static boolean checkConnection(Context ctx) {
		final SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		String username = prefs.getString("Username", "");

		boolean result = true;
		
		// A stored username is the only test of being signed in; with none, the launcher is opened
		// and false is returned.
		if(username.equals("")){
			Intent intent = new Intent(ctx, LauncherActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ctx.startActivity(intent);
			result = false;
		}
		
		return result;
	}

	
	@SuppressWarnings("deprecation")
	public static long getLongPreference(Context ctx, String prefName) {
		long value = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS).getLong(prefName, 0);
		
		return value;
	}
	
	@SuppressWarnings("deprecation")
	public static void saveLongPreference(Context ctx, String prefName, long pref) {
		final SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putLong(prefName, pref);
		apply(editor);
	}
	
	@SuppressWarnings("deprecation")
	public static void saveBooleanPreference(Context ctx, String prefName, boolean pref) {
		final SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean(prefName, pref);
		apply(editor);
	}
	
	@SuppressWarnings("deprecation")
	public static boolean getBooleanPreference(Context ctx, String prefName) {
		// Defaults to true, so an absent flag reads as enabled; a caller that wants false by
		// default must write it first.
		boolean value = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS).getBoolean(prefName, true);
		
		return value;
	}
	
	@SuppressWarnings("deprecation")
	public static String getStringPreference(Context ctx, String prefName) {
		return ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS).getString(prefName, "");
	}

	
	@SuppressWarnings("deprecation")
	public static void saveStringPreference(Context ctx, String prefName, String pref) {
		final SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putString(prefName, pref);
		apply(editor);
	}

	
	@SuppressWarnings("deprecation")
	public static void removeAllData(Context ctx, boolean deletePref){
		// Remove all data from database
		BankinRequestManager requestManager = BankinRequestManager.from(ctx);
		// The database is wiped in every case; deletePref only decides whether the preferences are
		// removed too.
		requestManager.deleteEverything();

		if(deletePref){
			final SharedPreferences prefs = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = prefs.edit();
			// The editor clear drops the values already loaded in memory, and the file deletion
			// below removes them from disk.
			editor.clear();
			apply(editor);
			
			// Remove preferences
			File file = new File(AppTools.getSharedPrefsDirectory(ctx));

			if (file.exists()) // if the directory exists (not only the file)
			{
				// listFiles returns null when the path is not a readable directory, hence the
				// check below.
				File[] fileNames = file.listFiles();
				if(fileNames!=null){
					for(File f:fileNames){
						// Built from the same directory and name, so this is the same file as f.
						File toDel = new File(AppTools.getSharedPrefsDirectory(ctx) + f.getName());
						// Deletes every file whose name contains "CysarexPrefs", including backup
						// files; "CysarexAppPrefs" does not match because of its different
						// spelling.
						if(f.getName().contains("CysarexPrefs")) toDel.delete();
					}
				}
			}
		}
	}
	
	public static void resetApp(Context ctx) {
		// Remove application prefs
		SharedPrefs.deleteAppPrefs(ctx);
		
		// App prefs are removed before disconnect, which then wipes the database and
		// "CysarexPrefs" and returns to HomeActivity.
		AppResumeManager.disconnect(ctx);
	}

	public static boolean isMyServiceRunning(Context ctx) {
		ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			// Matching is by class name across all running services.
			if (BankinBackgroundService.class.getName().equals(service.service.getClassName())) {
				return true;
			}
		}

		return false;
	}

	
	public static boolean isNetworkAvailable(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when no network is active, which counts as unavailable.
		if (netInfo != null && netInfo.isConnected()) 
		{
			return true;
		}

		return false;
	}
	
	public static String getSharedPrefsDirectory(Context ctx)
	{
		// The trailing slash lets callers append a file name directly.
		return "/data/data/" + ctx.getPackageName() + "/shared_prefs/";
	}
	
	@SuppressLint("NewApi")
	public static void apply(SharedPreferences.Editor editor){
		// apply, available from Gingerbread on, writes to disk asynchronously, while older
		// versions fall back to the synchronous commit; both update the in-memory values at once.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			editor.apply();
		else
			editor.commit();
	}
}
