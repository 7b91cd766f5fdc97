/*
 * Turns app calls into requests for a background service and sends their results back to
 * registered listeners. Each request method first looks through the in-flight map for an intent
 * with the same worker type. If it finds one, it returns that request's id and sends nothing.
 * Otherwise it draws a random id, builds an intent for the service class with the worker type, its
 * arguments, the shared result receiver and the id, starts the service, and records the intent
 * under that id. The receiver's callback runs handleResult, which removes the id from the map and
 * passes the result code and bundle to every listener still alive. All requests share the map, the
 * listener list and the receiver through the single instance that from returns.
 */
package com.cysarex.data.requestmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.SparseArray;

import com.cysarex.data.model.AccountDailyPush;
import com.cysarex.data.service.BankinService;
import com.cysarex.utils.app.AppTools;
import com.foxykeep.datadroid.requestmanager.RequestManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.Random;

/**
 * RequestManager for the Bankin application.
 */
public class BankinRequestManager extends RequestManager {

    /**
     * Public key strings for code outside this class. Whoever reads them must match the string
     * value, not the constant name, and some values differ from their names. For example,
     * GET_BANK_ACCOUNT_STATUS holds a value ending in getBankAccountStats.
     */
    public static final String RECEIVER_EXTRA_AUTHENTICATE = "com.cysarex.extras.authenticate";
    public static final String RECEIVER_EXTRA_ADD_BANK_ACCOUNT = "com.cysarex.extras.addBankAccount";
    public static final String RECEIVER_EXTRA_GET_BANK_ACCOUNT_STATUS = "com.cysarex.extras.getBankAccountStats";
    public static final String RECEIVER_EXTRA_ACCOUNTS_ALERTS_TRANSACTION_LIST = "com.cysarex.extras.listAccountsAndAlertsAndTransactions";
    public static final String RECEIVER_EXTRA_CATEGORIES_BANKS_LIST = "com.cysarex.extras.listAllCategoriesAndBanks";
    public static final String RECEIVER_EXTRA_UPDATE_TRANSACTION_CATEGORY = "com.cysarex.extras.updateTransactionCategory";
    public static final String RECEIVER_EXTRA_UPDATE_TRANSACTION_DETAIL = "com.cysarex.extras.updateTransactionDetail";
    public static final String RECEIVER_EXTRA_DELETE_BANK_ACCOUNT = "com.cysarex.extras.deleteBankAccount";
    public static final String RECEIVER_EXTRA_UPDATE_BANK_ACCOUNT = "com.cysarex.extras.updateBankAccount";
    public static final String RECEIVER_INVITE_MESSAGE = "com.cysarex.inviteMessage";
    public static final String RECEIVER_FB_INDEX = "com.cysarex.sponsorship.Facebook.index";
    public static final String RECEIVER_MAIL_INDEX = "com.cysarex.sponsorship.Mail.index";
    public static final String RECEIVER_FB_FRIENDS = "com.cysarex.sponsorship.fbFriends";
    public static final String RECEIVER_EXTRA_PREMIUM_PRODUCTS = "com.cysarex.extras.premiumProducts";
    public static final String RECEIVER_EXTRA_REFRESH_ALL_ACCOUNTS = "com.cysarex.extras.refreshAllAccounts";
    public static final String RECEIVER_EXTRA_REFRESH_ALL_STATUS = "com.cysarex.extras.refreshAllStatus";

    /**
     * This group's values have no extras segment. ALERT_ID's value ends in addAlert, not alertId,
     * so anything matching on it must use the string as written.
     */
    public static final String RECEIVER_EXTRA_ALERT_ID = "com.cysarex.extras.addAlert";
    public static final String RECEIVER_STATUS = "com.cysarex.status";
    public static final String RECEIVER_OFFERS = "com.cysarex.marketplace";
    public static final String RECEIVER_TWITTER_AUTHENTICATE = "com.cysarex.twitterAuthenticate";
    public static final String RECEIVER_TW = "com.cysarex.tw";

    /**
     * Exclusive upper bound for request ids. sRandom.nextInt(MAX_RANDOM_REQUEST_ID) yields 0 to
     * 999999, so every id from a request method that sent a new intent falls in that range.
     */
    private static final int MAX_RANDOM_REQUEST_ID = 1000000;

    /**
     * In-flight requests, keyed by request id, each mapped to the exact intent given to
     * startService. Request methods scan its values for a matching worker type to suppress
     * duplicates, isRequestInProgress tests its keys, and handleResult removes an entry when its
     * result arrives. An entry whose result never comes stays in the map and keeps blocking new
     * requests of that worker type.
     */
    private final SparseArray<Intent> mRequestSparseArray;
    /**
     * Listeners are held through weak references, so registering does not keep a listener alive. A
     * reference whose listener was collected is pruned only inside handleResult. Every read and
     * write of this list happens while holding its monitor.
     */
    private final ArrayList<WeakReference<OnRequestFinishedListener>> mListenerList;
    /**
     * Application context taken in the constructor, so the single instance never keeps an Activity
     * or other short-lived context reachable. Every request intent is built and started with it.
     */
    private final Context mContext;
    /**
     * One receiver instance goes into every request intent. Whichever request finishes, its result
     * comes back through this object and ends in handleResult.
     */
    private final EvalReceiver mEvalReceiver;
    /**
     * Created lazily by from and reused after that, since nothing in this class clears it.
     */
    private static BankinRequestManager sInstance;
    /**
     * Static generator shared by all request methods for drawing ids.
     */
    private static Random sRandom = new Random();
    /**
     * Created by the constructor on the thread that first calls from. The receiver posts result
     * callbacks through it, so handleResult and every listener callback run on that thread.
     */
    private final Handler mHandler;

    /**
     * Gets the {@link BankinRequestManager} instance linked to the current application.
     *
     * @param context The context
     * @return The {@link BankinRequestManager} instance linked to the current application.
     */
    public static BankinRequestManager from(Context context) {
        // The first call creates the instance. Later calls return it and ignore their context
        // argument, so whichever caller comes first decides which context is used. The constructor
        // creates a Handler bound to the calling thread's Looper, so that first call must come
        // from a thread that has a Looper, such as the main thread.
        if (sInstance == null) {
            sInstance = new BankinRequestManager(context);
        }
        return sInstance;
    }

    private BankinRequestManager(Context context) {
        // Handler() with no argument uses the current thread's Looper and throws if the thread has
        // none. It must exist before the receiver, which takes it in its constructor.
        mHandler = new Handler();
        mEvalReceiver = new EvalReceiver(mHandler);
        // getApplicationContext reduces whatever context the caller passed to the application-wide
        // one, which is kept for the rest of the instance's life.
        mContext = context.getApplicationContext();
        mRequestSparseArray = new SparseArray<Intent>();
        mListenerList = new ArrayList<WeakReference<OnRequestFinishedListener>>();
    }

    /**
     * Adds a {@link OnRequestFinishedListener} to the list. These listeners will be notified whenever a
     * request has finished, providing the request id, result code and result data.
     *
     * @param listener The listener to add
     */
    public void addOnRequestFinishedListener(OnRequestFinishedListener listener) {
        // A new WeakReference is made on every call. The duplicate check compares the listeners
        // inside the stored references, not the reference objects.
        WeakReference<OnRequestFinishedListener> reference = new WeakReference<OnRequestFinishedListener>(listener);
        // Adding the same listener twice leaves a single entry, because indexOfListener finds the
        // first reference holding it and the new reference is never added. Entries keep insertion
        // order, which is the order handleResult calls them in.
        synchronized (mListenerList) {
            if (indexOfListener(listener) < 0) {
                mListenerList.add(reference);
            }
        }
    }

    /**
     * Removes a {@link OnRequestFinishedListener} from the list.
     *
     * @param listener The listener to remove.
     */
    public void removeOnRequestFinishedListener(OnRequestFinishedListener listener) {
        // Removing a listener that was never added, or was already removed, gives index -1 and
        // leaves the list unchanged.
        synchronized (mListenerList) {
            // Looks up the stored reference that holds this listener and removes it.
            int index = indexOfListener(listener);
            if (index >= 0) {
                // This is remove(int), chosen because index is an int. It shifts every later entry
                // down by one.
                mListenerList.remove(index);
            }
        }
    }

    private int indexOfListener(OnRequestFinishedListener listener) {
        // Linear scan that compares each reference's current referent by identity (==), not
        // equals. The caller must already hold the list's monitor, as both callers do. A cleared
        // reference yields null, so it matches only a null argument.
        for (int i = 0; i < mListenerList.size(); i++) {
            if (mListenerList.get(i).get() == listener) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks if a request is currently in progress, given the id returned by the request
     * you want to check.
     *
     * @param requestId The request id to check
     * @return Return true if a request with id requestId is in progress.
     */
    public boolean isRequestInProgress(int requestId) {
        // True from the moment a request method records its intent until handleResult removes that
        // id. A duplicate call returns the id of the request already in flight, so checking that
        // id tests the same entry.
        return mRequestSparseArray.indexOfKey(requestId) >= 0;
    }

    protected void handleResult(int resultCode, Bundle resultData) {
        // The id is read back from the result bundle, so the result must carry the same request id
        // the intent was given. getInt returns 0 when the key is absent, and SparseArray.remove on
        // an id that is not in the map does nothing.
        int requestId = resultData.getInt("com.foxykeep.datadroid.extras.requestId");
        // Removing before notifying matters in two ways. A listener that calls
        // isRequestInProgress(requestId) from its callback already sees false. A listener that
        // starts the same kind of request again gets a fresh id rather than this finished one.
        mRequestSparseArray.remove(requestId);

        // The monitor is held while notifying. A listener that calls add or remove from its
        // callback re-enters the same monitor on the same thread, which Java allows.
        synchronized (mListenerList) {
            // Walks a copy: a listener that removes itself from inside its callback must not shift
            // the next listener past the loop. One removed earlier in this walk is skipped.
            ArrayList<WeakReference<OnRequestFinishedListener>> snapshot =
                    new ArrayList<WeakReference<OnRequestFinishedListener>>(mListenerList);
            for (WeakReference<OnRequestFinishedListener> reference : snapshot) {
                OnRequestFinishedListener listener = reference.get();
                // Only cleared references are pruned here. This method never removes a live
                // listener.
                if (listener == null) {
                    // Removal is by object, not index, so positions shifting in the live list
                    // during the walk do not matter.
                    mListenerList.remove(reference);
                } else if (mListenerList.contains(reference)) {
                    // Every live listener gets every result, whichever request it started, so each
                    // listener has to filter on requestId itself.
                    listener.onRequestFinished(requestId, resultCode, resultData);
                }
            }
        }
    }

    // Requests

    public int authenticate() {
        // Worker type 1, with nothing beyond the receiver and id. Every request method below
        // follows the same shape: scan the in-flight intents for one with the same worker type and
        // return its id, otherwise build, start and record a new intent. The loop reads size()
        // once and never changes the map, so its bound stays valid.
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            Intent request = mRequestSparseArray.valueAt(i);
            // An intent without the worker-type extra reads as -1, which matches none of the
            // worker types used here.
            if (request
                    .getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 1) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        // Example: nextInt(1000000) returns 483920. That value becomes the map key, the id extra
        // in the intent and the return value, and handleResult later finds it again in the result
        // bundle.
        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 1);
        // The receiver travels as a Parcelable extra. This is what gives the started service a
        // path back to handleResult.
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        // startService only queues the request and returns. When the caller is on the Handler's
        // thread, the append below still happens before handleResult can run, because the result
        // is posted to that thread's queue.
        mContext.startService(intent);
        // SparseArray.append is tuned for ascending keys but falls back to an ordinary insert, so
        // random ids that arrive out of order are still stored correctly.
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 46, with the email and password under the username and password keys. While a
     * type-46 request is in flight, a second call returns that request's id and its own
     * credentials are never sent. If the credentials differ, the caller still receives the first
     * request's result.
     */
    public int simRegister(String emailAddress, String password) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 46) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 46);
        intent.putExtra("com.cysarex.username", emailAddress);
        intent.putExtra("com.cysarex.password", password);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 4, using the same credential keys as simRegister plus the opt-in flag stored as
     * a primitive boolean. The duplicate check is per worker type, so a pending simRegister (46)
     * does not block register, and both can be in flight together.
     */
    public int register(String emailAddress, String password, boolean optInDedicatedMail) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 4) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 4);
        intent.putExtra("com.cysarex.username", emailAddress);
        intent.putExtra("com.cysarex.password", password);
        // The opt-in key starts with "com.register", not "com.cysarex".
        intent.putExtra("com.register.optIn", optInDedicatedMail);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 5, with the bank code and credentials as strings. Example: calling for bank A
     * and then for bank B before A's result arrives returns A's id both times, and B's account is
     * never requested. The caller must wait for the first result and call again.
     */
    public int addBankAccount(String bankCode, String credentials) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 5) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 5);
        intent.putExtra("com.cysarex.bankcode", bankCode);
        intent.putExtra("com.cysarex.credentials", credentials);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 10. The account id goes in as an int under the itemId key.
     * checkInfoRequiredAddBankAccount and deleteBankAccount also write that key as an int, but
     * getBankAccountStatus writes a String there. Typed Bundle getters return the default on a
     * type mismatch, so the reader must use the getter that matches each worker type.
     */
    public int updateBankAccount(int accountItemId, String credentials) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 10) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 10);
        intent.putExtra("com.cysarex.itemId", accountItemId);
        intent.putExtra("com.cysarex.credentials", credentials);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 55, carrying an int item id and the requested info as a string. Type 55 is
     * separate from addBankAccount's type 5, so this call goes out even while an add is still in
     * flight.
     */
    public int checkInfoRequiredAddBankAccount(int itemId, String requestedInfo) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 55) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 55);
        intent.putExtra("com.cysarex.itemId", itemId);
        intent.putExtra("com.cysarex.requestedInfo", requestedInfo);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 6. Unlike the other item-id requests, the id here is a String, so reading the
     * itemId key with getIntExtra yields its default instead of this value. Only one status check
     * can be in flight: a call for a second item while the first is pending returns the first
     * item's request id.
     */
    public int getBankAccountStatus(String itemId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 6) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 6);
        intent.putExtra("com.cysarex.itemId", itemId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 2, with no payload. Screens that call this repeatedly while it is pending all
     * get the same id back, so one service request serves them all and each can match that id in
     * onRequestFinished.
     */
    public int getListAllAccountsAlertsTransactions() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 2) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 2);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 7. The transaction id is a long and the category id an int. The custom name is
     * passed as given, null included, since nothing here checks it. A second category change made
     * before the first finishes returns the first id, and the second change is dropped.
     */
    public int updateTransactionCategory(long id, int categoryId, String customCategoryName) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 7) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 7);
        intent.putExtra("com.cysarex.categoryId", categoryId);
        intent.putExtra("com.cysarex.transactionId", id);
        intent.putExtra("com.cysarex.categoryName", customCategoryName);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 8, carrying the note, the long transaction id, the int month offset and the
     * include flag under four separate keys. The order of the putExtra calls does not matter,
     * because each key is independent in the extras bundle.
     */
    public int updateTransactionDetail(long id, boolean shouldInclude, int monthOffset, String note) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 8) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 8);
        intent.putExtra("com.cysarex.transactionNote", note);
        intent.putExtra("com.cysarex.transactionId", id);
        intent.putExtra("com.cysarex.transactionMonthAffect", monthOffset);
        intent.putExtra("com.cysarex.transactionInclude", shouldInclude);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 3, with nothing beyond the receiver and id. Concurrent callers share one
     * in-flight request and its id.
     */
    public int getListAllCategoriesAndBanks() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 3) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 3);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 9, with the int account id under the itemId key. Example: deleteBankAccount(5)
     * followed by deleteBankAccount(7) before the first result gives both callers the first id.
     * Account 7 is not requested for deletion until a later call made after that result arrives.
     */
    public int deleteBankAccount(int accountItemId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 9) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 9);
        intent.putExtra("com.cysarex.itemId", accountItemId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 100, with no payload. Like every request here, it is keyed only on its own
     * worker type, so requests already in flight are neither cancelled nor waited for.
     */
    public int deleteEverything() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 100) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 100);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 11, with the new email and the password as strings. The password uses the same
     * key as register and simRegister; the intents differ only in worker type.
     */
    public int updateUserEmail(String email, String password) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 11) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 11);
        intent.putExtra("com.cysarex.email", email);
        intent.putExtra("com.cysarex.password", password);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 12, with the old and new password under two distinct keys. A repeat call while
     * the first is pending returns the first id, so a corrected new password entered in the
     * meantime is not sent.
     */
    public int updateUserPassword(String passwordOld, String passwordNew) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 12) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 12);
        intent.putExtra("com.cysarex.passwordOld", passwordOld);
        intent.putExtra("com.cysarex.passwordNew", passwordNew);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 13. Because the parameter is a boxed Boolean, Java picks putExtra's Serializable
     * overload, since subtyping is tried before unboxing. No unboxing happens here, so a null
     * argument goes into the extras as null instead of throwing.
     */
    public int updateUserEmailAlert(Boolean isEmailEnabled) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 13) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 13);
        intent.putExtra("com.cysarex.alertEmail", isEmailEnabled);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 40, with the same boxed-Boolean handling as updateUserEmailAlert, under the
     * daily-balance key. The two settings have separate worker types, so changing both at once
     * sends two requests.
     */
    public int updateUserEmailDailyBalance(Boolean isEmailEnabled) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 40) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 40);
        intent.putExtra("com.cysarex.dailyBalanceEmail", isEmailEnabled);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 51, with the boxed Boolean stored as it is. Despite the method name, the key
     * reads balanceInPush, and that exact string is what reaches the service.
     */
    public int updateUserEmailBalanceInPush(Boolean balanceInPush) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 51) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 51);
        intent.putExtra("com.cysarex.balanceInPush", balanceInPush);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 21, with no payload. Nothing is cleared here: in-flight entries and registered
     * listeners stay as they were.
     */
    public int disconnect() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 21) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 21);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 14, with the alert id as a long. Only one balance-alert removal runs at a time,
     * so removing two alerts back to back needs the second call to come after the first result.
     */
    public int removeAlertFromBalance(long alertId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 14) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 14);
        intent.putExtra("com.cysarex.removeFromBalance", alertId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 15, with a long id. It is distinct from removeAlertFromBalance's type 14, so one
     * of each can be in flight together.
     */
    public int removeAlertFromTransaction(long id) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 15) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 15);
        intent.putExtra("com.cysarex.removeFromTransaction", id);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 16. The type parameter comes first but is written after limit; each goes under
     * its own key, and both are ints.
     */
    public int addAlertOnTransaction(int type, int limit) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 16) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 16);
        intent.putExtra("com.cysarex.addOnTransactionLimit", limit);
        intent.putExtra("com.cysarex.addOnTransactionType", type);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 17. The parameters come lower then higher, but the extras are written higher
     * then lower; the keys, not the order, decide which value is which. Example:
     * addAlertOnBalance(12L, 100, 2000) stores 2000 as the higher limit and 100 as the lower.
     * Nothing here checks that lower is below higher.
     */
    public int addAlertOnBalance(long accountItemId, int limitLower, int limitHigher) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 17) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 17);
        intent.putExtra("com.cysarex.addOnBalanceAccountId", accountItemId);
        intent.putExtra("com.cysarex.addOnBalanceLimitHigher", limitHigher);
        intent.putExtra("com.cysarex.addOnBalanceLimitLower", limitLower);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 18. An ArrayList matches putExtra's Serializable overload, so the whole list
     * goes in as one serializable value and must be read back as a Serializable, not as a
     * Parcelable list.
     */
    public int editDailyPush(ArrayList<AccountDailyPush> accounts) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 18) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 18);
        intent.putExtra("com.cysarex.editDailyPush", accounts);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 19, with the email as a string. Repeated taps while one reset request is pending
     * all return the same id, so only one request goes out.
     */
    public int forgottenPassword(String email) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 19) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 19);
        intent.putExtra("com.cysarex.forgottenPassword", email);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 22, with the token and device id under two keys. A second registration with a
     * new token while the first is pending returns the first id, and the new token is not sent.
     */
    public int registerDeviceToken(String token, String deviceId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 22) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 22);
        intent.putExtra("com.cysarex.registerDeviceToken", token);
        intent.putExtra("com.cysarex.registerDeviceTokenDeviceId", deviceId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 23. The internationalOnly flag is part of the payload but not of the duplicate
     * check. A call with true while one with false is pending returns the false request's id.
     */
    public int getPremiumProducts(boolean internationalOnly) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 23) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 23);
        intent.putExtra("com.cysarex.productsInternationalOnly", internationalOnly);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 20. The intent carries only the three common extras, so a repeat call can never
     * differ in content and simply returns the pending id.
     */
    public int activeTrial() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 20) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 20);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 24. The parameters arrive as signedData then signature, but signature is written
     * first; the two keys keep them apart. Only one verification runs at a time, so verifying a
     * second purchase before the first result returns the first request's id.
     */
    public int verifyPayment(String signedData, String signature) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 24) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 24);
        intent.putExtra("com.cysarex.paymentSignature", signature);
        intent.putExtra("com.cysarex.paymentSignedData", signedData);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 25, with the item id as a long and the date as a string, passed through without
     * parsing.
     */
    public int export(long itemId, String date) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 25) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 25);
        intent.putExtra("com.cysarex.exportItem", itemId);
        intent.putExtra("com.cysarex.exportDate", date);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 30, with the message string and a boolean under the newVersion key.
     */
    public int postOnFacebook(String message, boolean newVersion) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 30) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 30);
        intent.putExtra("com.cysarex.fbMessage", message);
        intent.putExtra("com.cysarex.newVersion", newVersion);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 31, with uid and token as strings, each under its own key.
     */
    public int fbAuthenticate(String uid, String token) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 31) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 31);
        intent.putExtra("com.cysarex.fbUid", uid);
        intent.putExtra("com.cysarex.fbToken", token);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * index is sent under "com.cysarex.index", and friendId under a key separate from
     * fbAuthenticate's uid.
     */
    public int postOnFriendWall(String friendId, int index) {
        // Worker type 32. Posting for two friends in quick succession returns the first post's id
        // to the second call, and the second friend's post is not sent.
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 32) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 32);
        intent.putExtra("com.cysarex.fbUidString", friendId);
        intent.putExtra("com.cysarex.index", index);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 33, with only the common extras. The result goes only to listeners and is never
     * returned, so register a listener before calling.
     */
    public int fbLoadFriends() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 33) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 33);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 34, with only the common extras. The return value is an id, not the message; any
     * message arrives in the result bundle passed to listeners.
     */
    public int getMessageInvite() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 34) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 34);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 35. The emails arrive as one string and are passed on without splitting or
     * validation.
     */
    public int emailFriends(String emails, int index) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 35) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 35);
        // This key starts with "com.bakeen" while the other keys start with "com.cysarex". The
        // service has to read this exact string.
        intent.putExtra("com.bakeen.emailFriend", emails);
        // The index goes under its own key, not the "com.cysarex.index" key used by
        // postOnFriendWall.
        intent.putExtra("com.cysarex.emailIndex", index);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 36, with only the common extras. A listener registered after the result has been
     * delivered does not receive it, because handleResult keeps no results.
     */
    public int twAuthenticate() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 36) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 36);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 37, with only the common extras. It is keyed apart from twAuthenticate (36) and
     * response (38), so all three may be pending at once.
     */
    public int postOnTwitter() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 37) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 37);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 38, with the url string under the twitterUrl key. The method name is generic,
     * but its worker type is separate from twAuthenticate's.
     */
    public int response(String url) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 38) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 38);
        intent.putExtra("com.cysarex.twitterUrl", url);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 26, with the fromLogin flag. That flag's key contains refreshAllStatus, even
     * though refreshAllStatus itself uses worker type 27 and sends no flag. The two types differ,
     * so refreshAll and refreshAllStatus can be in flight together.
     */
    public int refreshAll(boolean fromLogin) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 26) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 26);
        intent.putExtra("com.cysarex.refreshAllStatusFromLogin", fromLogin);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 27, with only the common extras. Pass the returned id to isRequestInProgress to
     * tell whether it is still running.
     */
    public int refreshAllStatus() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 27) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 27);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 28, with edit kind 1. This overload fills all four edit keys: the hidden flag
     * set to false, the new name and the long account id. Both EditAccount overloads share worker
     * type 28, so a pending rename blocks a hide and the reverse. The second call returns the
     * first call's id, and its own change is dropped.
     */
    public int EditAccount(long accountItemId, String name) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 28) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 28);
        intent.putExtra("com.cysarex.editAccountType", 1);
        intent.putExtra("com.cysarex.editAccountAh", false);
        intent.putExtra("com.cysarex.editAccountAn", name);
        intent.putExtra("com.cysarex.editAccountAi", accountItemId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Edit kind 2, carrying the hidden flag. The name key is still filled, so every edit intent
     * carries the same four keys, and the kind value is what tells the two overloads apart.
     */
    public int EditAccount(long accountItemId, boolean isHidden) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 28) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 28);
        intent.putExtra("com.cysarex.editAccountType", 2);
        intent.putExtra("com.cysarex.editAccountAh", isHidden);
        intent.putExtra("com.cysarex.editAccountAn", "");
        intent.putExtra("com.cysarex.editAccountAi", accountItemId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 29, with the code string under the checkSCode key.
     */
    public int UseSCode(String code) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 29) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 29);
        intent.putExtra("com.cysarex.checkSCode", code);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Delegates to support with type 4, so it shares worker type 39 with every support call. If
     * any support request is pending, the comment is not sent and that request's id is returned
     * instead.
     */
    public int leaveComment(String comment) {
        final int typeFeedback = 4;
        int requestId = support(typeFeedback, comment);
        return requestId;
    }

    /**
     * Worker type 39, with the free text and an int type. The type is not part of the duplicate
     * check, so two support messages of different types cannot be in flight together.
     */
    public int support(int type, String comment) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 39) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 39);
        intent.putExtra("com.cysarex.supportText", comment);
        intent.putExtra("com.cysarex.supportType", type);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 41, with only the common extras. Nothing here names which transactions are
     * meant.
     */
    public int resetTransactionsMoveToMonth() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 41) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 41);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 42. The int is passed through with no range check here.
     */
    public int changeStartOfMonth(int startOfMonth) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 42) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 42);
        intent.putExtra("com.cysarex.changeStartOfMonth", startOfMonth);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 43, with only the common extras. Frequent calls, for example on each resume,
     * collapse onto the pending request until its result arrives.
     */
    public int checkUpdate() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 43) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 43);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * amount goes in as a double and categoryId as a long. The keys start with "com.budget", not
     * "com.cysarex".
     */
    public int updateBudget(double amount, long categoryId) {
        // Worker type 44. Typed Bundle getters return their default on a type mismatch, so the
        // amount must be read with getDoubleExtra and the category with getLongExtra; getIntExtra
        // would not see them. Only one budget change runs at a time, whatever the category.
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 44) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 44);
        intent.putExtra("com.budget.amount", amount);
        intent.putExtra("com.budget.categoryId", categoryId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 45. The account ids arrive as one string, built by the caller, under a key with
     * its own accountBudget prefix.
     */
    public int updateAccountBudget(String accountIds) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 45) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 45);
        intent.putExtra("com.accountBudget.accountIds", accountIds);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 47, with the int version id under the cguVersion key.
     */
    public int getCGUVersion(int correctVersionId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 47) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 47);
        intent.putExtra("com.cysarex.cguVersion", correctVersionId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 48. Month and year come from stored preferences at the moment a new request is
     * built, not when the service handles it. They are not read at all if a type-48 request is
     * already pending.
     */
    public int getListBefore() {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 48) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        // These reads come after the duplicate check, so a call that only returns a pending id
        // never reads preferences.
        final long month = AppTools.getLongPreference(mContext, "TransactionLoadedMonth");
        final long year = AppTools.getLongPreference(mContext, "TransactionLoadedYear");
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 48);
        intent.putExtra("com.cysarex.listBeforeMonth", month);
        intent.putExtra("com.cysarex.listBeforeYear", year);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 56, with the name string and the int parent id.
     */
    public int addCustomCat(String customCategoryName, int parentId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 56) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 56);
        intent.putExtra("com.cysarex.customCategoryName", customCategoryName);
        intent.putExtra("com.cysarex.parentId", parentId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 57, with the int category id.
     */
    public int delCustomCat(int customCategoryId) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 57) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 57);
        intent.putExtra("com.cysarex.customCategoryId", customCategoryId);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 58. It reuses addCustomCat's name key and delCustomCat's id key, but its own
     * worker type keeps it separate in the duplicate check.
     */
    public int renameCustomCat(int customCategoryId, String customCategoryNewName) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 58) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 58);
        intent.putExtra("com.cysarex.customCategoryId", customCategoryId);
        intent.putExtra("com.cysarex.customCategoryName", customCategoryNewName);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 49, with the opt-in flag as a primitive boolean.
     */
    public int acceptCGU(boolean optin) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 49) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 49);
        intent.putExtra("com.cysarex.optInAccepted", optin);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 50. The key is spelled Transfert, and that spelling is the one the service
     * receives.
     */
    public int changeExcludeInternalTransfert(boolean hideInternalTransfer) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 50) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 50);
        intent.putExtra("com.cysarex.hideInternalTransfert", hideInternalTransfer);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 53, with a primitive boolean under the moveWages key.
     */
    public int changeMoveWages(boolean move) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 53) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 53);
        intent.putExtra("com.cysarex.moveWages", move);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 54, with a primitive boolean under the hideSpecialOffer key.
     */
    public int changeHideSpecialOffer(boolean hide) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 54) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 54);
        intent.putExtra("com.cysarex.hideSpecialOffer", hide);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * Worker type 52, with the id and referrer strings under two keys.
     */
    public int trackAndroidDownloads(String androidID, String referrer) {
        final int requestSparseArrayLength = mRequestSparseArray.size();
        for (int i = 0; i < requestSparseArrayLength; i++) {
            final Intent request = mRequestSparseArray.valueAt(i);
            if (request.getIntExtra("com.foxykeep.datadroid.extras.workerType", -1) == 52) {
                return mRequestSparseArray.keyAt(i);
            }
        }

        final int requestId = sRandom.nextInt(MAX_RANDOM_REQUEST_ID);
        final Intent intent = new Intent(mContext, BankinService.class);
        intent.putExtra("com.foxykeep.datadroid.extras.workerType", 52);
        intent.putExtra("com.cysarex.trackAndroidID", androidID);
        intent.putExtra("com.cysarex.trackReferrer", referrer);
        intent.putExtra("com.foxykeep.datadroid.extras.receiver", mEvalReceiver);
        intent.putExtra("com.foxykeep.datadroid.extras.requestId", requestId);
        mContext.startService(intent);
        mRequestSparseArray.append(requestId, intent);

        return requestId;
    }

    /**
     * It is an inner class, so it can call this instance's handleResult. Passing the Handler makes
     * ResultReceiver post each result to the handler's thread instead of running it on the
     * sender's thread.
     */
    private class EvalReceiver extends ResultReceiver {
        EvalReceiver(Handler handler) {
            super(handler);
        }

        /**
         * Forwards the code and bundle unchanged; all bookkeeping happens in handleResult.
         */
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            handleResult(resultCode, resultData);
        }
    }

    /**
     * Basic listener to get the result.
     */
    public interface OnRequestFinishedListener extends EventListener {
        /**
         * Called once per finished request for each live registered listener, on the Handler's
         * thread. requestId is the id returned by the request method that started the request.
         */
        void onRequestFinished(int requestId, int resultCode, Bundle resultData);
    }
}
