/*
 * Static session helpers that read flags from the "CysarexPrefs" and "CysarexAppPrefs" preference
 * files and start the matching screen: the launcher when no user is stored, the PIN screen after a
 * pause, onboarding on a first run and the terms screen when a terms version is stored.
 * disconnect, cleanDatabase and reset wipe data through AppTools before navigating. checkPincode
 * and isFirstTime return true when they have started a screen, so the caller can stop its own
 * flow.
 */
package com.cysarex.utils.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cysarex.data.provider.BankinProvider;
import com.cysarex.ui.home.CGUActivity;
import com.cysarex.common.activities.core.LauncherActivity;
import com.cysarex.ui.onboarding.IntroOnboardingActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeActivity;
import com.cysarex.utils.tools.DateTools;

import java.util.Calendar;

@SuppressLint("InlinedApi")
public class AppResumeManager {
	/**
	 * Runs only for a signed-in user, since checkConnection opens the launcher and returns false
	 * when no username is stored.
	 */
	@SuppressWarnings("deprecation")
	public static void checkResume(Context context) {
		//check connection
		if(AppTools.checkConnection(context)){
			//check if CGU acceptation
			checkIfCGUHaveBeenAccepted(context);
			
			// A missing "lastActivity" reads as 0, so the one-minute test below fails and nothing
			// is written. Example: a stored 100000 and now 150000 gives 150000 <= 160000, so
			// 150000 is saved; now 170000 would leave it unchanged.
			long lastUpdate = AppTools.getLongPreference(context, "lastActivity");
			long now = System.currentTimeMillis();

			// Refresh the last activity time while still within one minute of it
			if(now <= (lastUpdate + 60000L)){	
				final SharedPreferences prefsLastActivity = context.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);

				SharedPreferences.Editor editorLastActivity = prefsLastActivity.edit();
				editorLastActivity.putLong("lastActivity", now);
				AppTools.apply(editorLastActivity);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public static boolean checkPincode(Context context) {
		boolean result = false;
		
		final SharedPreferences sharedPref = context.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
        final SharedPreferences appPref = context.getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
        String pincode = appPref.getString("PinCode", "");

        if(pincode.equals("")) pincode = appPref.getString("PinCode", "");

        if(!pincode.equals("")){
            long lastPause = sharedPref.getLong("lastPause", 0);

            boolean needPincode = sharedPref.getBoolean("needPincode", false);
            Calendar cal = Calendar.getInstance();

            // The PIN screen needs a stored PIN, "needPincode" true and more than 2000 ms since
            // "lastPause". For example, paused at 10000 and checked at 12500 gives 2500 > 2000, so
            // it opens. A missing "lastPause" reads as 0 and so counts as long enough.
            if(cal.getTimeInMillis() - lastPause > 2000L && needPincode && !pincode.equals("")){
            	Intent intent = new Intent(context, PincodeActivity.class);
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            	context.startActivity(intent);
            	result = true;
            }
        }
        
        return result;
	}
	
	public static void disconnect(Context context) {
		// Delete all data
		AppTools.removeAllData(context, true);

		// Go Home
		Intent intent = new Intent(context, LauncherActivity.class);
		// CLEAR_TASK with NEW_TASK makes the launcher the root of a fresh task, so Back cannot
		// reach screens from the signed-out session.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public static void cleanDatabase(Context context) {
		// Delete all data except connection informations
		AppTools.removeAllData(context, false);

		// Go Dashboard
		final SharedPreferences prefs = context.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		// The credentials are read before the clear below, which would erase them.
		String username = prefs.getString("Username", "");
		String password = prefs.getString("Password", "");
		SharedPreferences.Editor edit = prefs.edit();

		// The clear is applied first, then the saved credentials are written back, so they are the
		// only keys left in "CysarexPrefs".
		edit.clear();
		AppTools.apply(edit);
		
		edit.putString("Username", username);
		edit.putString("Password", password);
		AppTools.apply(edit);

		Intent intent = new Intent(context, DashboardActivity.class);
		intent.putExtra("authentification", false);
		intent.putExtra("needUpdate", true);
		context.startActivity(intent);
	}

	public static void reset(Context context) {
		AppTools.resetApp(context);
		
		Intent intent = new Intent(context, DashboardActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public static void goToDashboard(Context context) {
		Intent intent = new Intent(context, DashboardActivity.class);
		context.startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	public static boolean isFirstTime(Context context) {
		boolean result = true;

		try{
			final SharedPreferences prefs = context.getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
			// A missing "FirstTime" defaults to 1, so a fresh install counts as a first run;
			// writing 0 makes later calls return false.
			int firstTime = prefs.getInt("FirstTime", 1);

			if(firstTime == 1){
				// On a first run all stored data and "CysarexPrefs" are wiped before the
				// walkthrough opens.
				AppTools.removeAllData(context, true);
				
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("FirstTime", 0);		
				AppTools.apply(edit);

				Intent intent = new Intent(context, IntroOnboardingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}

			result = (firstTime == 1);
		}
		catch(Exception e){
			// Any exception above, such as a non-int value stored under "FirstTime", sets the flag
			// to 0 and reports not-first-run without wiping data or opening onboarding.
			final SharedPreferences prefs = context.getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("FirstTime", 0);		
			AppTools.apply(edit);
			
			result = false;
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	public static boolean isLastDataBaseVersion(Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
		// A missing key reads as -1. The current version is stored whenever it differs, so the
		// result is false once per version change and true afterwards; for example, a stored 3
		// against version 4 saves 4 and returns false, and the next call returns true.
		int lastDataBaseVersion = prefs.getInt("DBVersion", -1);
		if(lastDataBaseVersion != BankinProvider.DATABASE_VERSION){
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt("DBVersion", BankinProvider.DATABASE_VERSION);		
			AppTools.apply(edit);
		}
		return lastDataBaseVersion == BankinProvider.DATABASE_VERSION;
	}
	
	@SuppressWarnings("deprecation")
	public static void checkIfCGUHaveBeenAccepted(Context context){
		final SharedPreferences prefs = context.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		int cguVersion = prefs.getInt("cguVersion", -1);
		
		// -1 means no stored terms version; any other value opens CGUActivity with that version
		// and "dashboard" as its origin.
		if(cguVersion != -1){
			Intent intent = new Intent(context, CGUActivity.class);
			intent.putExtra("cguVersion", cguVersion);
			intent.putExtra("from", "dashboard");
			context.startActivity(intent);
		}
	}
	
	public static long getLastLogin(Context ctx) {
		long lastLogin = AppTools.getLongPreference(ctx, "lastLogin");
		long now = DateTools.getTimeInMillis();
		// The DateTools time minus the stored "lastLogin"; a missing key reads as 0, so the result
		// is then the DateTools value itself.
		return (now - lastLogin);
	}
	

	
}
