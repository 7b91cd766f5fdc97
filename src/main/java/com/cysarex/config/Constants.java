/*
 * Holds the app's fixed values: request codes, intent and bundle keys, server status and error
 * strings, billing keys, category ids, asset file names and time spans. The two enums hold the
 * only logic, mapping integer codes onto named states by position. Callers read the fields
 * directly. Some values are tied together and must change together, such as the internal transfer
 * category ids repeated in the SQL filter, and the time spans built from shorter ones.
 */
package com.cysarex.config;

public class Constants {
	// DEBUG
	public static final boolean DEBUG = false;
	
	public static final int CGUVersion = 0;
	
	// TAGS FOR ANALYTICS
	public static final String ANALYTICS_CATEGORY_UI = "ui_actions";
	public static final String ANALYTICS_ACTION_TOUCH = "view_touch";
	public static final String ANALYTICS_ACTION_PRESS = "button_press";
	public static final String ANALYTICS_ACTION_CHECKBOX = "checkbox_check";
	
	// **********************
	// BROADCAST RECEIVER 
	// **********************
	public static final String SESSION_EXPIRES = "SessionExpires";
		
	// Action for onActivityResult
	public static final int ACTION_TO_DO = 0;
	// *** action to do
	public static final int CGU = 14;
	/**
	 * With CGU, these codes cover each integer from 3 to 15 exactly once, and none equals
	 * ACTION_TO_DO's 0, so any received code maps to a single target. A new action needs a value
	 * outside 0 and 3 to 15 to stay unambiguous.
	 */
	public static final int CREATE_ACCOUNT = 4;
	public static final int CONNEXION = 3;
	public static final int DASHBOARD = 5;
	public static final int EXPORT = 7;
	public static final int DETAIL_TRANSACTION = 6;
	public static final int PREMIUM = 10;
	public static final int PRO = 15;
	public static final int PREFERENCE_MY_ACCOUNT = 13;
	public static final int PREFERENCE_FUNCTIONALITIES = 12;
	public static final int SUPPORT = 11;
	public static final int PREFERENCE_CUSTOM = 9;
	public static final int PREFERENCE_EDIT_ACCOUNTS = 8;
	//***
	public static final String ACTION_TO_DO_ARG = "ActionToDoArg";

	
	// AUTHENTIFICATION ACTION
	public static final String AUTHENTIFICATION = "authentification";
	public static final int AXA_BANQUE_ID = 121;
	// refresh all status
	public static final String REFRESH_ALL_STATUS_RETRIEVING_DATA = "RETRIEVING_DATA";
	/**
	 * 0 is the no-error value and the other two codes are non-zero, so a single check against
	 * BANK_ACCOUNT_ERROR_OK separates success from both failures.
	 */
	public static final int BANK_ACCOUNT_ERROR_OK = 0;
	public static final int BANK_ACCOUNT_ERROR_PASSWORD = 402;
	public static final int BANK_ACCOUNT_ERROR_ACTION = 429;
	public static final String AXA_BANQUE_SUCCESS_CODE = "BANKIN_AXA_WAITING_FOR_ADDWITHBCODE";
	// acount status
	public static final String BANK_ACCOUNT_STATUS_AUTHENTICATING = "AUTHENTICATING";
	/**
	 * This has the same text as REFRESH_ALL_STATUS_RETRIEVING_DATA, so a string comparison against
	 * either constant matches the same status. Changing one without the other splits them.
	 */
	public static final String BANK_ACCOUNT_STATUS_RETRIEVING_DATA = "RETRIEVING_DATA";
	public static final String BANK_ACCOUNT_STATUS_FINISHED = "FINISHED";
	public static final String BANK_ACCOUNT_STATUS_FINISHED_ERROR = "FINISHED_ERROR";
	public static final String BANK_ACCOUNT_STATUS_INVALID_CRED = "INVALID_CRED";
	// account info type
	public static final String BANK_ACCOUNT_INFO_REQUIRED = "INFO_REQUIRED";

	// **********************
	// MARKET BILLING
	public static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	/**
	 * The first three actions sit in the platform billing namespace, while the next three use the
	 * app's own package prefix instead.
	 */
	public static final String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
    public static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
    public static final String ACTION_GET_PURCHASE_INFORMATION = "com.cysarex.GET_PURCHASE_INFORMATION";
    public static final String ACTION_CONFIRM_NOTIFICATION = "com.cysarex.CONFIRM_NOTIFICATION";
    public static final String ACTION_RESTORE_TRANSACTIONS = "com.cysarex.RESTORE_TRANSACTIONS";
    /**
     * Unlike the fields around it, this one is not final, so -1 holds only until some code assigns
     * a new value. As a long, it compares directly with long request ids.
     */
    public static long BILLING_RESPONSE_INVALID_REQUEST_ID = -1;
    
    // request
    public static final String BILLING_REQUEST_METHOD = "BILLING_REQUEST";
    /**
     * Bundle values are looked up by exact key, so changing the text of any of these keys breaks
     * the lookup.
     */
    public static final String BILLING_REQUEST_API_VERSION = "API_VERSION";
    public static final String BILLING_REQUEST_PACKAGE_NAME = "PACKAGE_NAME";
    public static final String BILLING_REQUEST_ITEM_ID = "ITEM_ID";
    public static final String BILLING_REQUEST_ITEM_TYPE = "ITEM_TYPE";
    public static final String BILLING_REQUEST_DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
    public static final String BILLING_REQUEST_NOTIFY_IDS = "NOTIFY_IDS";
    public static final String BILLING_REQUEST_NONCE = "NONCE";
    
    // response
    public static final String BILLING_RESPONSE_RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BILLING_RESPONSE_PURCHASE_INTENT = "PURCHASE_INTENT";
    public static final String BILLING_RESPONSE_REQUEST_ID = "REQUEST_ID";
    
    // inapp key
    public static final String INAPP_REQUEST_ID = "request_id";
    public static final String INAPP_RESPONSE_CODE = "response_code";
    public static final String INAPP_SIGNED_DATA = "inapp_signed_data";    
	public static final String INAPP_SIGNATURE = "inapp_signature";

	// item type
	public static final String ITEM_TYPE_INAPP = "inapp";
	public static final String ITEM_TYPE_SUBSCRIPTION = "subs";
	
	// plan types
    public static final int PREMIUM_TYPE = 1;
	public static final int PRO_TYPE = 3;
    
	// Various billing constants
    public static final String MARKET_BILLING_SERVICE_ACTION 
    	= "com.android.vending.billing.MarketBillingService.BIND";
    /**
     * Declaration order is the mapping: valueOf(int) indexes values(), so 0 is RESULT_OK and 6 is
     * RESULT_ERROR. Reordering or inserting constants shifts every code after that point.
     */
    public static enum ResponseCode {
    	RESULT_OK, RESULT_USER_CANCELED, RESULT_SERVICE_UNAVAILABLE,
    	RESULT_BILLING_UNAVAILABLE, RESULT_ITEM_UNAVAILABLE,
    	RESULT_DEVELOPER_ERROR, RESULT_ERROR;
    	
    	public static ResponseCode valueOf(int index) {
    		ResponseCode[] values = values();
    		// Out-of-range input never throws: -1 or 7 both fall back to RESULT_ERROR, the same
    		// result as a real code of 6. Taking an int, this overload sits beside the generated
    		// valueOf(String) rather than replacing it.
    		return (0 <= index && index < values.length) 
    			? values[index] : RESULT_ERROR;
        }
    }
    /**
     * This uses the same index lookup as ResponseCode: 0 is PURCHASED and 3 is WAITING.
     */
    public static enum PurchaseState {
    	// purchase status code
    	PURCHASED, CANCELED, REFUNDED, WAITING;
    	
    	public static PurchaseState valueOf(int index) {
    		PurchaseState[] values = values();
             // Unknown indexes such as 4 or -1 map to CANCELED, so a bad code looks the same as a
             // real cancellation at index 1.
             return (0 <= index && index < values.length)
                 ? values[index] : CANCELED;
         }
    }

	// BANNER TYPE
	public static final String BANNER_TYPE_EMAIL_INVALID = "email_invalid";
	public static final String BANNER_TYPE_NEW_APP = "new_app";
	public static final String BANNER_TYPE_MSG = "message";
	public static final String BANNER_OPENED = "opened";
	public static final String BANNER_CLOSED = "closed";

	public static final String REFRESH_DATA_INTENT = "RefreshDataIntent";
	public static final String REFRESH_DATA_INTENT_ERROR = "RefreshDataIntentError";
	public static final String REFRESH_DATA_INTENT_VALUE = "RefreshDataIntentValue";
	
	// Handler notification 
	public static final String NOTIFICATION_ID = "notification_id";
	
	// Dialog fragment launcher state
	public static final String CUSTOM_DIALOG_FRAGMENT = "CustomDialogFragment";
	/**
	 * Each key is the CUSTOM_DIALOG_FRAGMENT text plus a dot and a suffix, which keeps the type,
	 * id and num entries apart.
	 */
	public static final String CUSTOM_DIALOG_FRAGMENT_TYPE = "CustomDialogFragment.type";
	public static final String CUSTOM_DIALOG_FRAGMENT_ID = "CustomDialogFragment.id";
	public static final String CUSTOM_DIALOG_FRAGMENT_NUM = "CustomDialogFragment.num";
	
	public static final String DASHBOARD_WAIT_FOR_BANKS = "waitForBanks";
	public static final String DASHBOARD_NEED_UPDATE = "needUpdate";
	
	public static final String ERROR_TYPE = "error_type";
	public static final String ERROR_DATA = "error_data";
	public static final String ERROR_STATUS = "error_status";
	
	public static final String NEED_UPDATE = "UPDATE";
	
	public static final int ALERT_BALANCE = 1;
	public static final int ALERT_TRANSACTION = 2;
	
	// category ids
	public static final String CAT_ID_IMPOTS_TAXES = "159";
	/**
	 * These category ids are strings, so they must be compared with equals. This differs from the
	 * long ids 1 and 2 below, which compare by value.
	 */
	public static final String CAT_ID_DIVERS = "160";
	public static final String CAT_ID_LOGEMENT = "161";
	public static final String CAT_ID_ACHATS_SHOPPING = "162";
	public static final String CAT_ID_SANTE = "163";
	public static final String CAT_ID_BANK = "164";
	public static final String CAT_ID_AUTO_TRANSPORT = "165";
	public static final String CAT_ID_DEPENSES_PRO = "166";
	public static final String CAT_ID_SCOLARITE_ENFANT = "167";
	public static final String CAT_ID_ALIMENTATION_RESTAU = "168";
	public static final String CAT_ID_LOISIRS_SORTIES = "170";
	public static final String CAT_ID_ABONNEMENTS = "171";
	public static final String CAT_ID_ESTHETIQUE_SOINS = "315";

	public static final long CAT_UNCATEGORIZED_ID = 1;
	public static final long CAT_EARNING_ID = 2;
	
	// internal transfer categories
	public static final String CAT_ID_VIREMENTS_INTERNES_SORTIE = "326";
	/**
	 * 326 and 282 are repeated as bare numbers in WHERE_INTERNAL_TRANSFERT, so changing either id
	 * here needs the same change there.
	 */
	public static final String CAT_ID_VIREMENTS_INTERNES_ENTREE = "282";
	public static final String CAT_ID_RETRAIT_CHQ_VIR = "303";
	
	public static final String CUSTOM_CAT_ALREADY_EXISTS_CODE = "CATEGORY_EXISTS";

	// max long value
	public static final long MAX_LONG_VALUE = 9223372036854775807L;
	
	// local file path for webview
	public static final String HTML_FILE_CHART = "categories_chart_webview_without_legend.html";
	public static final String HTML_FILE_CHART_LINE = "chart_line.html";
	/**
	 * This points to the same asset as HTML_FILE_CHART, so both names load one page.
	 */
	public static final String HTML_FILE_CATEGORY_CHART = "categories_chart_webview_without_legend.html";
	public static final String HTML_FILE_BALANCE_CHART = "balance_chart_webview_without_legend.html";
	public static final String HTML_FILE_CGU = "cgu/cgu.html";
	public static final String HTML_TEMP_FILE = "/system";
	
	// minimal delay before 2 activity transition
	public static final long TIME_LIMIT_ACTIVITY_TRANSITION = 2000;

	// variables
	public static final long ONE_DAY_SECOND = 1440 * 60;
	/**
	 * 1440 * 60 * 1000 is evaluated in int arithmetic as 86,400,000, which fits below
	 * Integer.MAX_VALUE before widening to long.
	 */
	public static final long ONE_DAY_MILLIS = 1440 * 60 * 1000;
	public static final long ONE_MINUTE_MILLIS = 1000 * 60;
	public static final long ONE_MINUTE_SECOND = 60;
	public static final long ONE_MONTH_SECOND = 30 * ONE_DAY_SECOND;
	/**
	 * 30 * ONE_DAY_MILLIS is 2,592,000,000, beyond the int range. It stays correct only because
	 * ONE_DAY_MILLIS is already a long, which makes the product a long.
	 */
	public static final long ONE_MONTH_MILLIS = 30 * ONE_DAY_MILLIS;

	/**
	 * 2 * 2,592,000,000 = 5,184,000,000 ms, a fixed span of 60 days rather than two calendar
	 * months.
	 */
	public static final long TWO_MONTH_MILLIS = 2 * ONE_MONTH_MILLIS;
	public static final long TIME_15_MIN_MILLIS = 15 * ONE_MINUTE_MILLIS;

	/**
	 * The spaces on both sides let this fragment be joined into a query. It drops rows with either
	 * internal transfer id. Under SQL null rules, a row whose tci is NULL also fails both tests
	 * and is dropped.
	 */
	public static final String WHERE_INTERNAL_TRANSFERT = " tci <> 326 AND tci <> 282 ";
	
	public static final String SUPPORT_URL = "https://www.support-site.example/support/index.html?isAndroid=true";

	// AUTHENTIFICATION
	public static final int PASSWORD_MIN_LEN = 6;
	/**
	 * Rating comments must be 4 to 800 characters long.
	 */
	public static final int RATE_COMMENT_MAX_LEN = 800;
	public static final int RATE_COMMENT_MIN_LEN = 4;

	// C2DM

	public static final String C2DM_ID = "daemon@sender.example";

	// market

	public static final String MARKET_PROTOCOL_URI = "market://details?id=com.cysarex";
	public static final String MARKET_HTTP_URI = "http://play.google.com/store/apps/details?id=com.cysarex";
}
