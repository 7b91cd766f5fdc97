/*
 * Names the keys of two preference files, SHARED_PREFS and APP_PREFS, and offers a reset helper
 * for each. resetPrefs zeroes four timestamps and blanks the device token in the first file.
 * deleteAppPrefs removes four keys from the second file. Both open their file with
 * MODE_MULTI_PROCESS, queue every change on one editor and hand that editor to AppTools.apply at
 * the end.
 */
package com.cysarex.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.cysarex.utils.app.AppTools;

public class SharedPrefs {
	
	public static final String SHARED_PREFS = "CysarexPrefs";
	public static final String SHARED_PREFS_SESSID = "sessid";
	public static final String SHARED_PREFS_USERNAME = "Username";
	public static final String SHARED_PREFS_EMAIL_NOTIFICATION = "email_notification";
	public static final String SHARED_PREFS_PASSWORD = "Password";
	public static final String SHARED_PREFS_EMAIL_DAILY_BALANCE = "email_daily_balance";
	public static final String SHARED_PREFS_SIGN = "sign";
	public static final String SHARED_PREFS_FB_UID = "fbUid";
	public static final String SHARED_PREFS_CHOOSEN_MONTH_AND_YEAR = "choosenMonthAndYear";
	public static final String SHARED_PREFS_MKPBADGE = "mkpbadge";
	public static final String SHARED_PREFS_MKPICON = "mkpicon";
	public static final String SHARED_PREFS_EXCLUDE_INTERNAL_TRANSFERT = "hideInternalTranferts";
	/**
	 * This shares the text PinCode with APP_PREFS_PINCODE, but the two keys live in different
	 * files, so they never overwrite each other.
	 */
	public static final String SHARED_PREFS_PINCODE = "PinCode";
	
	/**
	 * resetPrefs does not reset this timestamp, so it survives a reset, as does
	 * CUSTOM_CATEGORY_TS.
	 */
	public static final String SHARED_PREFS_BUDGET_TS = "BudgetTimeStamp";
	
	public static final String SHARED_PREFS_TW = "tw";
	public static final String SHARED_PREFS_FB = "fb";
	public static final String SHARED_PREFS_PINCODE_OK = "pincodeOK";
	public static final String SHARED_PREFS_PPLAN = "PPlan";
	public static final String SHARED_PREFS_TRIALEXP = "TrialExp";
	public static final String SHARED_PREFS_PPLANEXP = "PPlanExp";
	public static final String SHARED_PREFS_SHOW_PRO_BALANCE = "showProBalance";
	public static final String SHARED_PREFS_NEED_PINCODE = "needPincode";
	public static final String SHARED_PREFS_NEED_DISCONNECT = "needDisconnect";
	public static final String SHARED_PREFS_HIDE_BALANCE = "HideBalance";
	public static final String SHARED_PREFS_HIDE_SPECIAL_OFFER = "hideSpecialOffer";
	public static final String SHARED_PREFS_TRANSACTION_LOADED_MONTH = "TransactionLoadedMonth";
	public static final String SHARED_PREFS_TRANSACTION_LOADED_YEAR = "TransactionLoadedYear";
	public static final String SHARED_PREFS_BALANCE_IN_PUSH = "balance_in_push";
	
	public static final String SHARED_PREFS_HAS_BUDGET_ACCESS = "hasBudgetAccess";
	public static final String SHARED_PREFS_SELECTED_ACCOUNT_LIST = "SelectedAccountList";
	public static final String SHARED_PREFS_START_OF_MONTH = "startOfMonth";
		
	public static final String SHARED_PREFS_CUSTOM_CATEGORY_TS = "CustomCategoryTimeStamp";
	public static final String SHARED_PREFS_CATEGORY_TS = "CategoryTimeStamp";
	public static final String SHARED_PREFS_BANK_TS = "BankTimeStamp";
	public static final String SHARED_PREFS_ACCOUNT_TS = "AccountTimeStamp";
	public static final String SHARED_PREFS_TRANSACTION_TS = "TransactionTimeStamp";
	public static final String SHARED_PREFS_DEVICE_TOKEN = "DeviceToken";
	
	public static final String SHARED_PREFS_CGU_VERSION = "cguVersion";
	
	public static final String SHARED_PREFS_NEED_REFRESH_ALL = "refreshall";
	
	public static final String SHARED_PREFS_SPONSORSHIP_CODE = "sponsorship_code";
	public static final String SHARED_PREFS_AD_MSG = "adMsg";
	
	public static final String SHARED_PREFS_LAST_LOGIN = "lastLogin";
	
	public static final String SHARED_PREFS_LAST_ACTIVITY = "lastActivity";
	public static final String SHARED_PREFS_LAST_PAUSE = "lastPause";
	
	// banners
	public static final String SHARED_PREFS_BANNERS_LIST = "bannersList";
	
	public static final String SHARED_PREFS_MOVE_WAGES = "moveWages";
	// market
	public static final String SHARED_PREFS_MARKET_REFERRER = "referrer";
	
	// ***************************************
	// * APP_PREFS
	// ***************************************
	public static final String APP_PREFS = "CysarexAppPrefs";
	public static final String APP_PREFS_REMIND_TO_SHARE = "RemindToShareBool";
	public static final String APP_PREFS_REMIND_TO_RATE = "RemindToRateBool";
	public static final String APP_PREFS_REMIND_TO_SHARE_DELAY = "RemindToShareDelay";
	public static final String APP_PREFS_REMIND_TO_RATE_DELAY = "RemindToRateDelay";
	
	// stock DBVersion
	public static final String APP_PREFS_DB_VERSION = "DBVersion";
	public static final String APP_PREFS_VERSION = "version";
	public static final String APP_PREFS_PINCODE = "PinCode";
	public static final String APP_PREFS_EMAIL = "Email";
	
	// first time budget
	public static final String APP_PREFS_FIRST_TIME_BUDGET = "FirstTimeBudget";
	
	// first time
	public static final String APP_PREFS_FIRST_TIME = "FirstTime";
	
	public static void resetPrefs(Context context) {
		// MODE_MULTI_PROCESS makes the platform reload the file when it is opened, so writes made
		// by another process are seen.
		SharedPreferences prefs = context.getSharedPreferences(
				SHARED_PREFS, Context.MODE_MULTI_PROCESS);
		// reset all timestamp to force data loading
		SharedPreferences.Editor editor = prefs.edit();
		// The timestamps are written as 0 rather than removed, so readers still find each key with
		// a value. Session, username and the other keys are left untouched.
		editor.putLong(SHARED_PREFS_CATEGORY_TS, 0);
		editor.putLong(SHARED_PREFS_BANK_TS, 0);
		editor.putLong(SHARED_PREFS_ACCOUNT_TS, 0);
		editor.putLong(SHARED_PREFS_TRANSACTION_TS, 0);
		// change device token id
		editor.putString(SHARED_PREFS_DEVICE_TOKEN, "");
		AppTools.apply(editor);
	}
	
	/**
	 * Removes only the rate reminder, the two first-time flags and the version. The share
	 * reminder, both delays, DBVersion, PinCode and Email stay in the file.
	 */
	public static void deleteAppPrefs(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				APP_PREFS, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();

		editor.remove(SharedPrefs.APP_PREFS_REMIND_TO_RATE);
		editor.remove(SharedPrefs.APP_PREFS_FIRST_TIME);
		editor.remove(SharedPrefs.APP_PREFS_FIRST_TIME_BUDGET);
		editor.remove(SharedPrefs.APP_PREFS_VERSION);
		
		// The four removals are queued on one editor and passed on together in this single call. A
		// removal queued after it would need another call.
		AppTools.apply(editor);
	}
}
