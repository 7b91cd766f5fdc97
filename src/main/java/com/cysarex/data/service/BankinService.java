/*
 * Receives work requests as Intents, picks one operation by the integer worker type stored under
 * the DataDroid extra, and reports the outcome back to the requester. Each case pulls its
 * arguments out of the Intent's extras Bundle using the INTENT_EXTRA_* keys declared below, calls
 * a static method on one of three workers, and forwards the Bundle that worker returns through
 * sendSuccess. One case clears the local content provider tables directly instead of calling a
 * worker. Exceptions raised by the workers are sorted into connection failures or data failures,
 * with a status and data string attached for some of them, so callers can tell network trouble
 * from server or parsing errors.
 */
package com.cysarex.data.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cysarex.data.model.AccountDailyPush;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.worker.BankinAccountWorker;
import com.cysarex.data.worker.ListAllAccountAndAlertsAndTransactionWorker;
import com.cysarex.data.worker.ListAllCategoriesAndBanksWorker;
import com.cysarex.utils.app.WSException;
import com.cysarex.utils.tools.EncryptionTools;
import com.foxykeep.datadroid.exception.RestClientException;
import com.foxykeep.datadroid.service.WorkerService;

import java.io.IOException;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Callers and this class must agree on the worker type numbers and extra keys declared here, since
 * the switch in onHandleIntent matches on nothing else and each case reads its extras by these
 * exact keys and types.
 */
public class BankinService extends WorkerService {

	private static final String LOG_TAG = BankinService.class.getSimpleName();

	/**
	 * Worker type 1 takes no extras: it rebuilds credentials from the saved preferences. The
	 * remaining types continue from 2 further down, and every value must stay distinct because
	 * each one selects exactly one switch case.
	 */
	public static final int	 WORKER_TYPE_AUTHENTICATE                = 1;


	/**
	 * Friend email String and its int position, read together by WORKER_TYPE_EMAIL_FRIENDS; these
	 * two keys carry the INTENT_ prefix without EXTRA_.
	 */
	public static final String INTENT_EMAIL_FRIEND = "com.bakeen.emailFriend";
	public static final String INTENT_EMAIL_INDEX = "com.cysarex.emailIndex";

	/**
	 * Boolean read by WORKER_TYPE_UPDATE_USER_DAILY_BALANCE_EMAIL; an absent key reads as false.
	 */
	public static final String INTENT_EXTRA_DAILY_BALANCE_EMAIL = "com.cysarex.dailyBalanceEmail";

	/**
	 * Username and password keys are shared by WORKER_TYPE_REGISTER and WORKER_TYPE_SIM_REGISTER;
	 * both are read as Strings and arrive as null when missing.
	 */
	public static final String INTENT_EXTRA_USERNAME                = "com.cysarex.username";
	public static final String INTENT_EXTRA_PASSWORD                = "com.cysarex.password";
	/**
	 * Read with INTENT_EXTRA_PASSWORD by WORKER_TYPE_UPDATE_USER_EMAIL, which sends the new email
	 * together with the password.
	 */
	public static final String INTENT_EXTRA_EMAIL                = "com.cysarex.email";
	/**
	 * New and old passwords for WORKER_TYPE_UPDATE_USER_PASSWORD; the worker receives them old
	 * first and new second, so the order of these keys does not match the call order.
	 */
	public static final String INTENT_EXTRA_PASSWORD_NEW                = "com.cysarex.passwordNew";
	public static final String INTENT_EXTRA_PASSWORD_OLD                = "com.cysarex.passwordOld";

	/**
	 * Read as a String by WORKER_TYPE_GET_BANK_ACCOUNT_STATUS but as an int by the delete, update
	 * and info-required cases, so the sender must store the type the chosen case reads; a Bundle
	 * returns the default, null or 0, when the stored type differs.
	 */
	public static final String INTENT_EXTRA_ITEMID                = "com.cysarex.itemId";
	/**
	 * Transaction id is read as a long and category id as an int, with the category name as a
	 * String, by WORKER_TYPE_UPDATE_CATEGORY_TRANSACTION.
	 */
	public static final String INTENT_EXTRA_TRANSACTIONID                = "com.cysarex.transactionId";
	public static final String INTENT_EXTRA_CATEGORYID                = "com.cysarex.categoryId";
	public static final String INTENT_EXTRA_CATEGORYNAME                = "com.cysarex.categoryName";

	/**
	 * Month-affect int, include boolean and note String feed
	 * WORKER_TYPE_UPDATE_TRANSACTION_DETAIL; missing values read as 0, false and null.
	 */
	public static final String INTENT_EXTRA_TRANSACTION_MONTHAFFECT                = "com.cysarex.transactionMonthAffect";
	public static final String INTENT_EXTRA_TRANSACTION_INCLUDE                = "com.cysarex.transactionInclude";
	public static final String INTENT_EXTRA_TRANSACTION_NOTE                = "com.cysarex.transactionNote";
	/**
	 * Month and year are both read with getLong by WORKER_TYPE_TRANSACTION_LIST_BEFORE, so the
	 * sender must use putLong; an int put under these keys reads back as 0.
	 */
	public static final String INTENT_EXTRA_TRANSACTION_LIST_BEFORE_MONTH                = "com.cysarex.listBeforeMonth";
	public static final String INTENT_EXTRA_TRANSACTION_LIST_BEFORE_YEAR                = "com.cysarex.listBeforeYear";

	/**
	 * Bank code and credentials Strings for WORKER_TYPE_ADD_BANK_ACCOUNT; the credentials key is
	 * also read by WORKER_TYPE_UPDATE_BANK_ACCOUNT.
	 */
	public static final String INTENT_EXTRA_BANKCODE                = "com.cysarex.bankcode";
	public static final String INTENT_EXTRA_CREDENTIALS                = "com.cysarex.credentials";
	/**
	 * Login String passed on its own to the forgotten-password worker.
	 */
	public static final String INTENT_EXTRA_FORGOTTEN_PASSWORD                = "com.cysarex.forgottenPassword";

	/**
	 * Both remove keys carry the alert id itself as a long rather than a flag, so no separate id
	 * key is needed.
	 */
	public static final String INTENT_EXTRA_ALERT_REMOVE_FROM_BALANCE = "com.cysarex.removeFromBalance";
	public static final String INTENT_EXTRA_ALERT_REMOVE_FROM_TRANSACTION = "com.cysarex.removeFromTransaction";

	/**
	 * The balance alert takes a long account id and two int limits, passed to the worker as lower
	 * then higher.
	 */
	public static final String INTENT_EXTRA_ALERT_ADD_ON_BALANCE_ACCOUNT_ID = "com.cysarex.addOnBalanceAccountId";
	public static final String INTENT_EXTRA_ALERT_ADD_ON_BALANCE_LIMIT_LOWER = "com.cysarex.addOnBalanceLimitLower";
	public static final String INTENT_EXTRA_ALERT_ADD_ON_BALANCE_LIMIT_HIGHER = "com.cysarex.addOnBalanceLimitHigher";

	/**
	 * Transaction alert type and limit are both read as ints and default to 0.
	 */
	public static final String INTENT_EXTRA_ALERT_ADD_ON_TRANSACTION_TYPE = "com.cysarex.addOnTransactionType";

	public static final String INTENT_EXTRA_ALERT_ADD_ON_TRANSACTION_LIMIT = "com.cysarex.addOnTransactionLimit";
	/**
	 * Holds an ArrayList of AccountDailyPush read with getParcelableArrayList, so the sender must
	 * store it with putParcelableArrayList.
	 */
	public static final String INTENT_EXTRA_ALERT_EDIT_DAILY_PUSH = "com.cysarex.editDailyPush";

	/**
	 * Device token and device id Strings, passed in that order to startRegisterDeviceToken.
	 */
	public static final String INTENT_EXTRA_REGISTER_DEVICE_TOKEN = "com.cysarex.registerDeviceToken";
	public static final String INTENT_EXTRA_REGISTER_DEVICE_TOKEN_DEVICE_ID = "com.cysarex.registerDeviceTokenDeviceId";

	/**
	 * Signed data and signature Strings, forwarded unchanged to startVerifyPayment.
	 */
	public static final String INTENT_EXTRA_VERIFY_PAYMENT_SIGNED_DATA = "com.cysarex.paymentSignedData";
	public static final String INTENT_EXTRA_VERIFY_PAYMENT_SIGNATURE = "com.cysarex.paymentSignature";
	/**
	 * Export takes a long item id and a date String.
	 */
	public static final String INTENT_EXTRA_EXPORT_AIID = "com.cysarex.exportItem";
	public static final String INTENT_EXTRA_EXPORT_DATE = "com.cysarex.exportDate";
	/**
	 * Boolean filter for the premium product list; false when absent.
	 */
	public static final String INTENT_EXTRA_PREMIUM_PRODUCTS_INTERNATIONAL_ONLY = "com.cysarex.productsInternationalOnly";

	/**
	 * Boolean read by WORKER_TYPE_REFRESH_ALL and passed straight to startRefreshAll.
	 */
	public static final String INTENT_EXTRA_REFRESH_ALL_FROM_LOGIN = "com.cysarex.refreshAllStatusFromLogin";
	public static final String INTENT_EXTRA_REFRESH_ALL_STATUS = "com.cysarex.refreshAllStatus";
	public static final String INTENT_EXTRA_REFRESH_ALL = "com.cysarex.refreshAll";

	/**
	 * S-code String for WORKER_TYPE_USE_SCODE.
	 */
	public static final String INTENT_EXTRA_USE_SCODE = "com.cysarex.checkSCode";
	public static final String INTENT_EXTRA_INFO_REQUESTED_TITLE = "com.accountInfoRequested.title";
	public static final String INTENT_EXTRA_INFO_REQUESTED_KEYBOARD = "com.accountInfoRequested.keyboardType";

	public static final String INTENT_EXTRA_EDIT_ACCOUNT = "com.cysarex.editAccount";
	/**
	 * WORKER_TYPE_EDIT_ACCOUNT reads the type as an int, ai as a long, ah as a boolean and an as a
	 * String, then passes them as type, ai, an, ah.
	 */
	public static final String INTENT_EXTRA_EDIT_ACCOUNT_TYPE = "com.cysarex.editAccountType";

	public static final String INTENT_EXTRA_EDIT_ACCOUNT_AI = "com.cysarex.editAccountAi";
	public static final String INTENT_EXTRA_EDIT_ACCOUNT_AH = "com.cysarex.editAccountAh";
    public static final String INTENT_EXTRA_EDIT_ACCOUNT_AN = "com.cysarex.editAccountAn";

	/**
	 * Message String and new-version boolean feed WORKER_TYPE_FB_POST.
	 */
	public static final String INTENT_EXTRA_FB_MESSAGE = "com.cysarex.fbMessage";
	public static final String INTENT_EXTRA_NEW_VERSION = "com.cysarex.newVersion";
    /**
     * Url String for WORKER_TYPE_TW.
     */
    public static final String INTENT_EXTRA_TW_URL = "com.cysarex.twitterUrl";

	/**
	 * The uid and token Strings feed WORKER_TYPE_FB_AUTHENTICATE; the uid string and int index
	 * drive WORKER_TYPE_FB_POST_ON_FRIEND_WALL.
	 */
	public static final String INTENT_EXTRA_FB_UID = "com.cysarex.fbUid";
	public static final String INTENT_EXTRA_FB_TOKEN = "com.cysarex.fbToken";
	public static final String INTENT_EXTRA_FB_UID_STRING = "com.cysarex.fbUidString";
	public static final String INTENT_EXTRA_FB_INDEX = "com.cysarex.index";

	/**
	 * Boolean alert-email flag; it is read into a boxed Boolean before being passed on.
	 */
	public static final String INTENT_EXTRA_ALERT_EMAIL = "com.cysarex.alertEmail";

	/**
	 * Support text String and int type for WORKER_TYPE_SUPPORT, plus the start-of-month int for
	 * WORKER_TYPE_CHANGE_START_OF_MONTH.
	 */
	public static final String INTENT_EXTRA_SUPPORT_TEXT = "com.cysarex.supportText";
	public static final String INTENT_EXTRA_SUPPORT_TYPE = "com.cysarex.supportType";
	public static final String INTENT_EXTRA_CHANGE_START_OF_MONTH = "com.cysarex.changeStartOfMonth";

	/**
	 * Budget amount is a double and its category id a long; account budget ids travel together as
	 * a single String.
	 */
	public static final String INTENT_EXTRA_BUDGET_ID = "com.budget.categoryId";
	public static final String INTENT_EXTRA_BUDGET_AMOUNT = "com.budget.amount";
	public static final String INTENT_EXTRA_ACCOUNT_BUDGET_IDS = "com.accountBudget.accountIds";

	/**
	 * CGU version int, registration opt-in boolean and accepted opt-in boolean are three separate
	 * keys read by three different cases.
	 */
	public static final String INTENT_EXTRA_CGU_VERSION = "com.cysarex.cguVersion";
	public static final String INTENT_EXTRA_OPT_IN = "com.register.optIn";
	public static final String INTENT_EXTRA_OPT_IN_ACCEPTED = "com.cysarex.optInAccepted";
	/**
	 * Boolean preference flags, each forwarded by its own case to its own worker method.
	 */
	public static final String INTENT_EXTRA_EXCLUDE_INTERNAL_TRANSFERT = "com.cysarex.hideInternalTransfert";
	public static final String INTENT_EXTRA_BALANCE_IN_PUSH = "com.cysarex.balanceInPush";

	/**
	 * Referrer and Android id Strings for download tracking.
	 */
	public static final String INTENT_EXTRA_TRACK_ANDROID_DOWNLOADS_REFERRER = "com.cysarex.trackReferrer";
	public static final String INTENT_EXTRA_TRACK_ANDROID_DOWNLOADS_ANDROID_ID = "com.cysarex.trackAndroidID";
	public static final String INTENT_EXTRA_MOVE_WAGES = "com.cysarex.moveWages";

	/**
	 * Hide-special-offer boolean; the requested-info String is read with the int item id by the
	 * info-required check.
	 */
	public static final String INTENT_EXTRA_HIDE_SPECIAL_OFFER = "com.cysarex.hideSpecialOffer";
	public static final String INTENT_EXTRA_REQUESTED_INFO = "com.cysarex.requestedInfo";
	/**
	 * Parent id int and name String create a custom category; the id int alone deletes one, and id
	 * plus name renames it.
	 */
	public static final String INTENT_EXTRA_PARENT_ID = "com.cysarex.parentId";
    public static final String INTENT_EXTRA_CUSTOM_CATEGORY_ID = "com.cysarex.customCategoryId";
	public static final String INTENT_EXTRA_CUSTOM_CATEGORY_NAME = "com.cysarex.customCategoryName";




	
	/**
	 * Worker types from 2 to 58 each map to one case in onHandleIntent.
	 */
	public static final int	 WORKER_TYPE_ACCOUNTS_ALERTS_TRANSACTION_LIST    = 2;
	public static final int	 WORKER_TYPE_CATEGORY_BANK_LIST                  = 3;
	public static final int	 WORKER_TYPE_REGISTER                            = 4;
	public static final int	 WORKER_TYPE_ADD_BANK_ACCOUNT                    = 5;
	public static final int	 WORKER_TYPE_GET_BANK_ACCOUNT_STATUS             = 6;
	public static final int	 WORKER_TYPE_UPDATE_CATEGORY_TRANSACTION         = 7;
	public static final int	 WORKER_TYPE_UPDATE_TRANSACTION_DETAIL           = 8;
	public static final int	 WORKER_TYPE_DELETE_BANK_ACCOUNT                 = 9;
	public static final int	 WORKER_TYPE_UPDATE_BANK_ACCOUNT                 = 10;
	public static final int	 WORKER_TYPE_UPDATE_USER_EMAIL                   = 11;
	public static final int	 WORKER_TYPE_UPDATE_USER_PASSWORD                = 12;
	public static final int	 WORKER_TYPE_UPDATE_USER_ALERT_EMAIL             = 13;
	public static final int	 WORKER_TYPE_ALERT_REMOVE_FROM_BALANCE           = 14;
	public static final int	 WORKER_TYPE_ALERT_REMOVE_FROM_TRANSACTION       = 15;
	public static final int	 WORKER_TYPE_ADD_ALERT_ON_TRANSACTION            = 16;
	public static final int	 WORKER_TYPE_ADD_ALERT_ON_BALANCE                = 17;
	public static final int	 WORKER_TYPE_EDIT_DAILY_PUSH                     = 18;
	public static final int	 WORKER_TYPE_FORGOTTEN_PASSWORD                  = 19;
	public static final int	 WORKER_TYPE_PRO_ACTIVE_TRIAL                    = 20;
	public static final int	 WORKER_TYPE_DISCONNECT                          = 21;
	public static final int	 WORKER_TYPE_REGISTER_DEVICE_TOKEN               = 22;
	public static final int	 WORKER_TYPE_PREMIUM_GET_PRODUCTS                = 23;
	public static final int	 WORKER_TYPE_VERIFY_PAYMENT                      = 24;
	public static final int	 WORKER_TYPE_EXPORT                              = 25;
	public static final int	 WORKER_TYPE_REFRESH_ALL                         = 26;
	public static final int	 WORKER_TYPE_REFRESH_ALL_STATUS                  = 27;
	public static final int	 WORKER_TYPE_EDIT_ACCOUNT                        = 28;
	public static final int	 WORKER_TYPE_USE_SCODE                           = 29;
	public static final int	 WORKER_TYPE_FB_POST                             = 30;
	public static final int	 WORKER_TYPE_FB_AUTHENTICATE                     = 31;
	public static final int	 WORKER_TYPE_FB_POST_ON_FRIEND_WALL              = 32;
	public static final int	 WORKER_TYPE_FB_LOAD_FRIEND                      = 33;
	public static final int	 WORKER_TYPE_INVITE_TEXT                         = 34;
	public static final int	 WORKER_TYPE_EMAIL_FRIENDS                       = 35;
	public static final int	 WORKER_TYPE_TW_AUTHENTICATE                     = 36;
	public static final int	 WORKER_TYPE_POST_ON_TWITTER                     = 37;
    public static final int	 WORKER_TYPE_TW                                  = 38;
	public static final int	 WORKER_TYPE_SUPPORT                             = 39;
	public static final int	 WORKER_TYPE_UPDATE_USER_DAILY_BALANCE_EMAIL     = 40;
	public static final int	 WORKER_TYPE_RESET_TRANSACTIONS_MOVE_TO_MONTH    = 41;
	public static final int	 WORKER_TYPE_CHANGE_START_OF_MONTH               = 42;
	public static final int	 WORKER_TYPE_CHECK_VERSION                       = 43;
	/**
	 * These two budget types drop the TYPE_ prefix but are matched like every other constant.
	 */
	public static final int	 WORKER_UPDATE_BUDGET                    = 44;
	public static final int	 WORKER_UPDATE_ACCOUNT_BUDGET                    = 45;
	public static final int	 WORKER_TYPE_SIM_REGISTER                        = 46;
	public static final int	 WORKER_TYPE_CHECK_CGU_VERSION                   = 47;
	public static final int	 WORKER_TYPE_TRANSACTION_LIST_BEFORE             = 48;
	public static final int	 WORKER_TYPE_ACCEPT_CGU                          = 49;
	public static final int	 WORKER_TYPE_CHANGE_INTERNAL_TRANSFERT           = 50;
	public static final int	 WORKER_TYPE_UPDATE_SHOW_BALANCE_IN_PUSH         = 51;
	public static final int	 WORKER_TYPE_TRACK_ANDROID_DOWNLOADS             = 52;
	public static final int	 WORKER_TYPE_MOVE_WAGES                          = 53;
	public static final int	 WORKER_TYPE_HIDE_SPECIAL_OFFER                  = 54;
	public static final int	 WORKER_TYPE_CHECK_INFO_REQUIRED                 = 55;
	public static final int	 WORKER_TYPE_ADD_CUSTOM_CAT                      = 56;
	public static final int	 WORKER_TYPE_DEL_CUSTOM_CAT                      = 57;
	public static final int	 WORKER_TYPE_RENAME_CUSTOM_CAT                   = 58;


	/**
	 * Wipes the local provider tables only; at 100 it stays clear of new types appended after 58
	 * until they reach that value.
	 */
	public static final int	 WORKER_TYPE_DELETE_ALL                   = 100;
	
	/**
	 * Thread limit handed to the WorkerService base, so up to two requests may be processed at the
	 * same time and the workers called here can run concurrently.
	 */
	private static final int MAX_THREADS                                     = 2;

    /**
     * Public no-argument constructor, which Android requires to instantiate a service.
     */
    public BankinService() {
        super(MAX_THREADS);
    }
	
	/**
	 * Called by the WorkerService base for each queued Intent. The worker type defaults to -1,
	 * which no case matches. Successful branches report through sendSuccess, and failures raised
	 * by a worker are mapped by the catch blocks below.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Here we get the requested worker to determine which worker to launch
		int workerType = intent.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1);
		// Multi-process mode makes this read pick up values written from another process; only the
		// authenticate case uses these preferences, yet they are loaded for every request.
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		// The try spans the whole switch so one set of handlers classifies failures from every
		// worker.
		try {
			switch (workerType) {
				// Reads the saved Username and the stored encrypted Password, decrypts the
				// password with this service as context and authenticates with the final argument
				// false. Missing preferences fall back to empty strings, which are passed on
				// unchanged.
				case WORKER_TYPE_AUTHENTICATE: {
					String email = prefs.getString("Username", "");
					String passEncrypted = prefs.getString("Password", "");
					String pass = EncryptionTools.decryptPassword(passEncrypted, this);
					Bundle bundle =  BankinAccountWorker.startAuthenticate(this, email, pass, false);
					sendSuccess(intent, bundle);
					break;
				}

				// No extras: reloads accounts, alerts and transactions through the list worker.
				case WORKER_TYPE_ACCOUNTS_ALERTS_TRANSACTION_LIST: {
					Bundle bundle = ListAllAccountAndAlertsAndTransactionWorker.start(this);
					sendSuccess(intent, bundle);
					break;
				}
				// No extras: reloads categories and banks.
				case WORKER_TYPE_CATEGORY_BANK_LIST: {
					Bundle bundle = ListAllCategoriesAndBanksWorker.start(this);
					sendSuccess(intent, bundle);
					break;
				}
				// getExtras returns null when the Intent carries no extras; the following
				// getString then throws a NullPointerException, which the RuntimeException handler
				// reports as a data failure. The same holds for every case below that reads
				// extras.
				case WORKER_TYPE_REGISTER: {
					Bundle data = intent.getExtras();
					String email = data.getString(BankinService.INTENT_EXTRA_USERNAME);
					String password = data.getString(BankinService.INTENT_EXTRA_PASSWORD);
					boolean optIn = data.getBoolean(BankinService.INTENT_EXTRA_OPT_IN);

					Bundle bundle = BankinAccountWorker.startCreateAccount(this, email, password, optIn);
					sendSuccess(intent, bundle);
					break;
				}
				// Adds a bank connection from a bank code and a credentials String; both arrive
				// null if absent and are passed as is.
				case WORKER_TYPE_ADD_BANK_ACCOUNT: {
					Bundle data = intent.getExtras();
					String bankcode = data.getString(BankinService.INTENT_EXTRA_BANKCODE);
					String credentials = data.getString(BankinService.INTENT_EXTRA_CREDENTIALS);
					Bundle bundle = BankinAccountWorker.startAddBankAccount(this, bankcode, credentials);
					sendSuccess(intent, bundle);
					break;
				}
				// The item id is read as a String here, unlike the int reads in the delete, update
				// and info-required cases.
				case WORKER_TYPE_GET_BANK_ACCOUNT_STATUS: {
					Bundle data = intent.getExtras();
					String itemId = data.getString(BankinService.INTENT_EXTRA_ITEMID);

					Bundle bundle = BankinAccountWorker.startGetBankAccountStatus(this, itemId);
					sendSuccess(intent, bundle);
					break;
				}
				// Category id travels as an int with its name as a String; this case goes to the
				// list worker rather than the account worker.
				case WORKER_TYPE_UPDATE_CATEGORY_TRANSACTION: {
					Bundle data = intent.getExtras();
					long transactionId = data.getLong(BankinService.INTENT_EXTRA_TRANSACTIONID);
					int categoryId = data.getInt(BankinService.INTENT_EXTRA_CATEGORYID);
					String categoryName = data.getString(BankinService.INTENT_EXTRA_CATEGORYNAME);

					Bundle bundle = ListAllAccountAndAlertsAndTransactionWorker.startUpdateTransactionCategory(this, transactionId, categoryId, categoryName);
					sendSuccess(intent, bundle);
					break;
				}
				// Arguments are reordered for the worker as id, month, include, note, and the
				// include flag is boxed into a Boolean.
				case WORKER_TYPE_UPDATE_TRANSACTION_DETAIL: {
					Bundle data = intent.getExtras();
					long transactionId = data.getLong(BankinService.INTENT_EXTRA_TRANSACTIONID);
					int affectMonth = data.getInt(BankinService.INTENT_EXTRA_TRANSACTION_MONTHAFFECT);
					String note = data.getString(BankinService.INTENT_EXTRA_TRANSACTION_NOTE);
					Boolean include = data.getBoolean(BankinService.INTENT_EXTRA_TRANSACTION_INCLUDE);

					Bundle bundle = ListAllAccountAndAlertsAndTransactionWorker.startUpdateTransactionDetail(this, transactionId, affectMonth, include, note);
					sendSuccess(intent, bundle);
					break;
				}
				// Item id read as an int; it is 0 when the key is missing or was stored as another
				// type.
				case WORKER_TYPE_DELETE_BANK_ACCOUNT: {
					Bundle data = intent.getExtras();
					int itemId = data.getInt(BankinService.INTENT_EXTRA_ITEMID);

					Bundle bundle = BankinAccountWorker.startDeleteBankAccount(this, itemId);
					sendSuccess(intent, bundle);
					break;
				}
				// Same int item id as the delete case, plus a new credentials String.
				case WORKER_TYPE_UPDATE_BANK_ACCOUNT: {
					Bundle data = intent.getExtras();
					int itemId = data.getInt(BankinService.INTENT_EXTRA_ITEMID);
					String credentials = data.getString(BankinService.INTENT_EXTRA_CREDENTIALS);

					Bundle bundle = BankinAccountWorker.startUpdateBankAccount(this, itemId, credentials);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_UPDATE_USER_EMAIL: {
					Bundle data = intent.getExtras();
					String email = data.getString(BankinService.INTENT_EXTRA_EMAIL);
					String password = data.getString(BankinService.INTENT_EXTRA_PASSWORD);

					Bundle bundle = BankinAccountWorker.startUpdateUserEmail(this, email, password);
					sendSuccess(intent, bundle);
					break;
				}
				// The worker signature takes the old password before the new one, so the two reads
				// are swapped in the call.
				case WORKER_TYPE_UPDATE_USER_PASSWORD: {
					Bundle data = intent.getExtras();
					String passwordNew = data.getString(BankinService.INTENT_EXTRA_PASSWORD_NEW);
					String passwordOld = data.getString(BankinService.INTENT_EXTRA_PASSWORD_OLD);

					Bundle bundle = BankinAccountWorker.startUpdateUserPassword(this, passwordOld, passwordNew);
					sendSuccess(intent, bundle);
					break;
				}
				// Alert email flag, false when absent.
				case WORKER_TYPE_UPDATE_USER_ALERT_EMAIL: {
					Bundle data = intent.getExtras();
					Boolean email = data.getBoolean(BankinService.INTENT_EXTRA_ALERT_EMAIL);

					Bundle bundle = BankinAccountWorker.startUpdateUserEmailAlert(this, email);
					sendSuccess(intent, bundle);
					break;
				}
				// The extra holds the balance alert's id as a long.
				case WORKER_TYPE_ALERT_REMOVE_FROM_BALANCE: {
					Bundle data = intent.getExtras();
					long alertId = data.getLong(BankinService.INTENT_EXTRA_ALERT_REMOVE_FROM_BALANCE);

					Bundle bundle = BankinAccountWorker.startRemoveAlertFromBalance(this, alertId);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_ALERT_REMOVE_FROM_TRANSACTION: {
					Bundle data = intent.getExtras();
					long alertId = data.getLong(BankinService.INTENT_EXTRA_ALERT_REMOVE_FROM_TRANSACTION);

					Bundle bundle = BankinAccountWorker.startRemoveAlertFromTransaction(this, alertId);
					sendSuccess(intent, bundle);
					break;
				}
				// Type and limit ints, both 0 when absent.
				case WORKER_TYPE_ADD_ALERT_ON_TRANSACTION: {
					Bundle data = intent.getExtras();
					int typeAlert = data.getInt(BankinService.INTENT_EXTRA_ALERT_ADD_ON_TRANSACTION_TYPE);
					int limitAlert = data.getInt(BankinService.INTENT_EXTRA_ALERT_ADD_ON_TRANSACTION_LIMIT);

					Bundle bundle = BankinAccountWorker.startaddAlertOnTransaction(this, typeAlert, limitAlert);
					sendSuccess(intent, bundle);
					break;
				}
				// Account id long and lower then higher int limits, passed in the order read.
				case WORKER_TYPE_ADD_ALERT_ON_BALANCE: {
					Bundle data = intent.getExtras();
					long account = data.getLong(BankinService.INTENT_EXTRA_ALERT_ADD_ON_BALANCE_ACCOUNT_ID);
					int limitLower = data.getInt(BankinService.INTENT_EXTRA_ALERT_ADD_ON_BALANCE_LIMIT_LOWER);
					int limitHigher = data.getInt(BankinService.INTENT_EXTRA_ALERT_ADD_ON_BALANCE_LIMIT_HIGHER);

					Bundle bundle = BankinAccountWorker.startaddAlertOnBalance(this, account, limitLower, limitHigher);
					sendSuccess(intent, bundle);
					break;
				}
				// Reads a list of AccountDailyPush; the list is null when the key is missing and
				// is passed to the worker as is.
				case WORKER_TYPE_EDIT_DAILY_PUSH: {
					Bundle data = intent.getExtras();
					ArrayList<AccountDailyPush> params = data.getParcelableArrayList(INTENT_EXTRA_ALERT_EDIT_DAILY_PUSH);

					Bundle bundle = BankinAccountWorker.startEditDailyPush(this, params);
					sendSuccess(intent, bundle);
					break;
				}
				// The login String is stored under the forgotten-password key itself.
				case WORKER_TYPE_FORGOTTEN_PASSWORD: {
					Bundle data = intent.getExtras();
					String login = data.getString(BankinService.INTENT_EXTRA_FORGOTTEN_PASSWORD);
					Bundle bundle = BankinAccountWorker.startForgottenPassword(this, login);
					sendSuccess(intent, bundle);
					break;
				}

				// Trial activation, disconnect and several social cases below need no extras and
				// call their worker with the service alone.
				case WORKER_TYPE_PRO_ACTIVE_TRIAL: {
					Bundle b = BankinAccountWorker.startActiveTrial(this);
					sendSuccess(intent, b);
					break;
				}
				case WORKER_TYPE_DISCONNECT: {
					Bundle b = BankinAccountWorker.startDisconnect(this);
					sendSuccess(intent, b);
					break;
				}
				// Token then device id, both Strings.
				case WORKER_TYPE_REGISTER_DEVICE_TOKEN: {
					Bundle data = intent.getExtras();
					String deviceToken = data.getString(INTENT_EXTRA_REGISTER_DEVICE_TOKEN);
					String deviceId = data.getString(INTENT_EXTRA_REGISTER_DEVICE_TOKEN_DEVICE_ID);
					Bundle b = BankinAccountWorker.startRegisterDeviceToken(this, deviceToken, deviceId);
					sendSuccess(intent, b);
					break;
				}
				// International-only flag, false when absent.
				case WORKER_TYPE_PREMIUM_GET_PRODUCTS: {
					Bundle data = intent.getExtras();
					boolean internationalOnly = data.getBoolean(INTENT_EXTRA_PREMIUM_PRODUCTS_INTERNATIONAL_ONLY);
					Bundle b = BankinAccountWorker.startGetProducts(this, internationalOnly);
					sendSuccess(intent, b);
					break;
				}
				// Signed data and signature are passed in the order read.
				case WORKER_TYPE_VERIFY_PAYMENT: {
					Bundle data = intent.getExtras();
					String signedData = data.getString(INTENT_EXTRA_VERIFY_PAYMENT_SIGNED_DATA);
					String signature = data.getString(INTENT_EXTRA_VERIFY_PAYMENT_SIGNATURE);
					Bundle b = BankinAccountWorker.startVerifyPayment(this, signedData, signature);
					sendSuccess(intent, b);
					break;
				}
				// Long item id and date String, both forwarded to startExport.
				case WORKER_TYPE_EXPORT: {
					Bundle data = intent.getExtras();
					long aiid = data.getLong(INTENT_EXTRA_EXPORT_AIID);
					String date = data.getString(INTENT_EXTRA_EXPORT_DATE);
					Bundle b = BankinAccountWorker.startExport(this, aiid, date);
					sendSuccess(intent, b);
					break;
				}
				// From-login flag, false if absent.
				case WORKER_TYPE_REFRESH_ALL: {
					Bundle data = intent.getExtras();
					boolean fromLogin = data.getBoolean(INTENT_EXTRA_REFRESH_ALL_FROM_LOGIN);
					Bundle b = BankinAccountWorker.startRefreshAll(this, fromLogin);
					sendSuccess(intent, b);
					break;
				}
				case WORKER_TYPE_REFRESH_ALL_STATUS: {
					Bundle b = BankinAccountWorker.startRefreshAllStatus(this);
					sendSuccess(intent, b);
					break;
				}
				// Reads four values and reorders them for the worker as query type, ai, new name,
				// ah.
				case WORKER_TYPE_EDIT_ACCOUNT: {
					Bundle data = intent.getExtras();
					long ai = data.getLong(INTENT_EXTRA_EDIT_ACCOUNT_AI);
					boolean ah = data.getBoolean(INTENT_EXTRA_EDIT_ACCOUNT_AH);
					int queryType = data.getInt(INTENT_EXTRA_EDIT_ACCOUNT_TYPE);
					String newName = data.getString(INTENT_EXTRA_EDIT_ACCOUNT_AN);

					Bundle bundle = BankinAccountWorker.startEditAccount(this, queryType, ai, newName, ah);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_USE_SCODE: {
					Bundle data = intent.getExtras();
					String scode = data.getString(INTENT_EXTRA_USE_SCODE);
					Bundle bundle = BankinAccountWorker.startUseSCode(this, scode);
					sendSuccess(intent, bundle);
					break;
				}
				// Message String and new-version flag.
				case WORKER_TYPE_FB_POST: {
					Bundle data = intent.getExtras();
					String message = data.getString(INTENT_EXTRA_FB_MESSAGE);
					boolean newversion = data.getBoolean(INTENT_EXTRA_NEW_VERSION);
					Bundle bundle = BankinAccountWorker.startFbPost(this, message, newversion);
					sendSuccess(intent, bundle);
					break;
				}
				// Uid and token are both read as Strings.
				case WORKER_TYPE_FB_AUTHENTICATE: {
					Bundle data = intent.getExtras();
					String fbUid = data.getString(INTENT_EXTRA_FB_UID);
					String fbToken = data.getString(INTENT_EXTRA_FB_TOKEN);
					Bundle bundle = BankinAccountWorker.startFbAuthenticate(this, fbUid, fbToken);
					sendSuccess(intent, bundle);
					break;
				}
				// Target uid String plus an int index.
				case WORKER_TYPE_FB_POST_ON_FRIEND_WALL: {
					Bundle data = intent.getExtras();
					String fbUidString = data.getString(INTENT_EXTRA_FB_UID_STRING);
					int index = data.getInt(INTENT_EXTRA_FB_INDEX);
					Bundle bundle = BankinAccountWorker.startPostOnFriendWall(this, fbUidString, index);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_FB_LOAD_FRIEND: {
					Bundle bundle = BankinAccountWorker.startLoadFriend(this);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_INVITE_TEXT: {
					Bundle bundle = BankinAccountWorker.startGetMessageInvite(this);
					sendSuccess(intent, bundle);
					break;
				}
				// Friend email under INTENT_EMAIL_FRIEND and int position under
				// INTENT_EMAIL_INDEX.
				case WORKER_TYPE_EMAIL_FRIENDS: {
					Bundle data = intent.getExtras();
					String emailFriend = data.getString(INTENT_EMAIL_FRIEND);
					int index = data.getInt(INTENT_EMAIL_INDEX);

					Bundle bundle = BankinAccountWorker.startEmailFriends(this, emailFriend, index);
					sendSuccess(intent, bundle);
					break;
				}
				// Twitter authenticate and post take no extras; the later TW case passes a url
				// String.
				case WORKER_TYPE_TW_AUTHENTICATE: {
					Bundle bundle = BankinAccountWorker.startTwAuthenticate(this);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_POST_ON_TWITTER: {
					Bundle bundle = BankinAccountWorker.startPostOnTwitter(this);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_TW: {
					Bundle data = intent.getExtras();
					String url = data.getString(INTENT_EXTRA_TW_URL);
					Bundle bundle = BankinAccountWorker.startTwitter(this, url);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_SUPPORT: {
					Bundle data = intent.getExtras();
					String text = data.getString(INTENT_EXTRA_SUPPORT_TEXT);
					int type = data.getInt(INTENT_EXTRA_SUPPORT_TYPE);
					Bundle bundle = BankinAccountWorker.startSupport(this, text, type);
					sendSuccess(intent, bundle);
					break;
				}
				// Daily balance email flag, false when absent.
				case WORKER_TYPE_UPDATE_USER_DAILY_BALANCE_EMAIL: {
					Bundle data = intent.getExtras();
					boolean dailyMail = data.getBoolean(BankinService.INTENT_EXTRA_DAILY_BALANCE_EMAIL);

					Bundle bundle = BankinAccountWorker.startUpdateDailyBalanceEmail(this, dailyMail);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_RESET_TRANSACTIONS_MOVE_TO_MONTH: {
					Bundle bundle = BankinAccountWorker.startResetTransactionsMoveToMonth(this);
					sendSuccess(intent, bundle);
					break;
				}
				// Start-of-month value as an int; 0 when absent.
				case WORKER_TYPE_CHANGE_START_OF_MONTH: {
					Bundle data = intent.getExtras();
					int startOfMonth = data.getInt(INTENT_EXTRA_CHANGE_START_OF_MONTH);

					Bundle bundle = BankinAccountWorker.startChangeStartOfMonth(this, startOfMonth);
					sendSuccess(intent, bundle);
					break;
				}

				// Amount as a double and category id as a long; the worker takes the amount first.
				case WORKER_UPDATE_BUDGET: {
					Bundle data = intent.getExtras();
					double amount = data.getDouble(INTENT_EXTRA_BUDGET_AMOUNT);
					long category = data.getLong(INTENT_EXTRA_BUDGET_ID);

					Bundle bundle = BankinAccountWorker.startUpdateBudget(this, amount, category);
					sendSuccess(intent, bundle);
					break;
				}
				// Account ids travel as one String rather than an array, and any splitting is left
				// to the worker.
				case WORKER_UPDATE_ACCOUNT_BUDGET: {
					Bundle data = intent.getExtras();
					String ids = data.getString(INTENT_EXTRA_ACCOUNT_BUDGET_IDS);

					Bundle bundle = BankinAccountWorker.startUpdateAccountBudget(this, ids);
					sendSuccess(intent, bundle);
					break;
				}
				// Uses the same username and password keys as WORKER_TYPE_REGISTER but reads no
				// opt-in flag.
				case WORKER_TYPE_SIM_REGISTER: {
					Bundle data = intent.getExtras();
					String email = data.getString(BankinService.INTENT_EXTRA_USERNAME);
					String password = data.getString(BankinService.INTENT_EXTRA_PASSWORD);

					Bundle bundle = BankinAccountWorker.startSimRegister(this, email, password);
					sendSuccess(intent, bundle);
					break;
				}
				// CGU version as an int, 0 when absent.
				case WORKER_TYPE_CHECK_CGU_VERSION: {
					Bundle data = intent.getExtras();
					int version = data.getInt(INTENT_EXTRA_CGU_VERSION);

					Bundle bundle = BankinAccountWorker.startCheckCGUVersion(this, version);
					sendSuccess(intent, bundle);
					break;
				}
				// Month and year as longs, handled by the list worker like the other transaction
				// cases.
				case WORKER_TYPE_TRANSACTION_LIST_BEFORE: {
					Bundle data = intent.getExtras();
					long month = data.getLong(INTENT_EXTRA_TRANSACTION_LIST_BEFORE_MONTH);
					long year = data.getLong(INTENT_EXTRA_TRANSACTION_LIST_BEFORE_YEAR);

					Bundle bundle = ListAllAccountAndAlertsAndTransactionWorker.startListBefore(this, month, year);
					sendSuccess(intent, bundle);
					break;
				}
				// Reads the accepted opt-in key, not the registration opt-in key used by
				// WORKER_TYPE_REGISTER.
				case WORKER_TYPE_ACCEPT_CGU: {
					Bundle data = intent.getExtras();
					boolean optIn = data.getBoolean(INTENT_EXTRA_OPT_IN_ACCEPTED);
					Bundle bundle = BankinAccountWorker.acceptCGU(this, optIn);
					sendSuccess(intent, bundle);
					break;
				}
				// This and the following preference cases each forward one boolean; an absent key
				// sends false.
				case WORKER_TYPE_CHANGE_INTERNAL_TRANSFERT: {
					Bundle data = intent.getExtras();
					boolean excludeInternalTransfert = data.getBoolean(INTENT_EXTRA_EXCLUDE_INTERNAL_TRANSFERT);
					Bundle bundle = BankinAccountWorker.changeExcludeInternalTransfert(this, excludeInternalTransfert);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_UPDATE_SHOW_BALANCE_IN_PUSH: {
					Bundle data = intent.getExtras();
					boolean balanceInPush = data.getBoolean(INTENT_EXTRA_BALANCE_IN_PUSH);
					Bundle bundle = BankinAccountWorker.startUpdateBalanceInPush(this, balanceInPush);
					sendSuccess(intent, bundle);
					break;
				}
				// Referrer and Android id Strings, null when absent.
				case WORKER_TYPE_TRACK_ANDROID_DOWNLOADS: {
					Bundle data = intent.getExtras();
					String referrer = data.getString(INTENT_EXTRA_TRACK_ANDROID_DOWNLOADS_REFERRER);
					String androidId = data.getString(INTENT_EXTRA_TRACK_ANDROID_DOWNLOADS_ANDROID_ID);

					Bundle bundle = BankinAccountWorker.trackAndroidDownload(this, referrer, androidId);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_MOVE_WAGES: {
					Bundle data = intent.getExtras();
					boolean moveWages = data.getBoolean(INTENT_EXTRA_MOVE_WAGES);
					Bundle bundle = BankinAccountWorker.changeMoveWages(this, moveWages);
					sendSuccess(intent, bundle);
					break;
				}
				case WORKER_TYPE_HIDE_SPECIAL_OFFER: {
					Bundle data = intent.getExtras();
					boolean hideSpecialOffer = data.getBoolean(INTENT_EXTRA_HIDE_SPECIAL_OFFER);
					Bundle bundle = BankinAccountWorker.changeHideSpecialOffer(this, hideSpecialOffer);
					sendSuccess(intent, bundle);
					break;
				}
				// Item id read as an int here, together with the requested info String.
				case WORKER_TYPE_CHECK_INFO_REQUIRED: {
					Bundle data = intent.getExtras();
					int itemId = data.getInt(INTENT_EXTRA_ITEMID);
					String infoRequested = data.getString(INTENT_EXTRA_REQUESTED_INFO);

					Bundle bundle = BankinAccountWorker.startCheckInfoRequired(this, itemId, infoRequested);
					sendSuccess(intent, bundle);
					break;
				}
				// New custom category name and int parent id; the parent id is 0 when absent.
				case WORKER_TYPE_ADD_CUSTOM_CAT: {
					Bundle data = intent.getExtras();
					String name = data.getString(INTENT_EXTRA_CUSTOM_CATEGORY_NAME);
					int parentId = data.getInt(INTENT_EXTRA_PARENT_ID);
					
					Bundle bundle = BankinAccountWorker.addCustomCat(this, name, parentId);
					sendSuccess(intent, bundle);
					break;
				}

				// Custom category id as an int.
				case WORKER_TYPE_DEL_CUSTOM_CAT: {
					Bundle data = intent.getExtras();
					int customCatId = data.getInt(INTENT_EXTRA_CUSTOM_CATEGORY_ID);

					Bundle bundle = BankinAccountWorker.delCustomCat(this, customCatId);
					sendSuccess(intent, bundle);
					break;
				}
				// Id then new name, in the order the worker takes them.
				case WORKER_TYPE_RENAME_CUSTOM_CAT: {
					Bundle data = intent.getExtras();
					int customCatId = data.getInt(INTENT_EXTRA_CUSTOM_CATEGORY_ID);
					String newName = data.getString(INTENT_EXTRA_CUSTOM_CATEGORY_NAME);

					Bundle bundle = BankinAccountWorker.renameCustomCat(this, customCatId, newName);
					sendSuccess(intent, bundle);
					break;
				}
				// Deletes every row from seven provider tables, each with null selection and
				// arguments, then reports success with an empty Bundle. No worker is called for
				// this type.
				case WORKER_TYPE_DELETE_ALL: {
					getContentResolver().delete(BankinContent.AccountDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.BankDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.TransactionDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.CategoryDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.AlertDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.AlertTransactionDao.CONTENT_URI, null, null);
					getContentResolver().delete(BankinContent.BudgetDao.CONTENT_URI, null, null);
					Bundle b = new Bundle();
					sendSuccess(intent, b);
					break;
				}
				// Reached for -1 when the worker type extra is missing, or for any number without
				// a case; the failure carries no Bundle.
				default: {
					// Unknown worker type: send a failure
					sendFailure(intent, null);
				}
			}
		} catch (IllegalStateException e) {
			// IllegalStateException is a RuntimeException, so it must be caught before the
			// RuntimeException handler to be reported as a connection failure rather than a data
			// failure.
			sendConnexionFailure(intent, null);
		}
		catch (SocketException e) {
			// SocketException and UnknownHostException both extend IOException and must precede
			// its handler; they attach the status NO_DATA or DATA_ERROR with empty error data,
			// while other IOExceptions send no Bundle.
			Bundle d = new Bundle();
			d.putString("error_data", "");
			d.putString("error_status", "NO_DATA");
			sendConnexionFailure(intent, d);
		} catch (UnknownHostException e) {
			Bundle d = new Bundle();
			d.putString("error_data", "");
			d.putString("error_status", "DATA_ERROR");
			sendConnexionFailure(intent, d);
		} catch (IOException e) {
			// Remaining I/O, URI and REST client errors all map to a connection failure without
			// details.
			sendConnexionFailure(intent, null);
		} catch (URISyntaxException e) {
			sendConnexionFailure(intent, null);
		} catch (RestClientException e) {
			sendConnexionFailure(intent, null);
		} catch (WSException e) {
			// Server-side error: status and data come straight from the WSException fields, under
			// the same keys the socket handlers use, so a caller reads error_status the same way
			// for both failure kinds.
			Bundle bd = new Bundle();
			bd.putString("error_status", e.status);
			bd.putString("error_data", e.data);
			sendDataFailure(intent, bd);
		} catch (JSONException e) {
			// JSON parsing errors are reported as data failures without details.
			sendDataFailure(intent, null);
		} catch (RuntimeException e) {
			// Catches other unchecked exceptions, including the NullPointerException raised when
			// an Intent has no extras Bundle.
			sendDataFailure(intent, null);
		} catch (Exception e) {
		}
		
	}
	

}
