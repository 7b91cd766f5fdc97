/*
 * Lists an account's transactions from the content provider, filtered by the extras of the
 * launching intent and grouped under date headers. A CursorLoader fetches the rows; onLoadFinished
 * creates or refreshes the adapter and turns on the scroll listener. Scrolling to the last row
 * asks the request manager for older transactions, shows a loading footer, and waits for
 * onRequestFinished to hide it again. The listener on the request manager is registered only while
 * a request is pending and the screen is resumed. The adapter caches per row whether a date header
 * is shown, so each row compares its date with the previous row only once.
 */
package com.cysarex.ui.accounts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.TransactionHolder;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.DatabaseTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.util.Calendar;

@SuppressLint("NewApi")
public class TransactionsListActivity extends PincodeProtectedListActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        BankinRequestManager.OnRequestFinishedListener {
    private static final String LOG_TAG = TransactionsListActivity.class.getSimpleName();

    /**
     * Account ids turned into a SQL condition by DatabaseTools.getAccountSelected when the query
     * is built.
     */
    private long[] mAccountId;
    private long mCategoryId;

    private LinearLayout mLoadingBottom;
    private ImageView mLoadingIcon;
    private boolean animationFinished;
    /**
     * Id of the pending "older transactions" request, or -1 when none is pending.
     */
    private int mRequestId = -1;

    /**
     * isLoading blocks new paging requests until the list grows; firstLaunch tells the first empty
     * result apart from later ones.
     */
    private boolean isLoading,  firstLaunch = true;
    private int previousTotal;

    private BankinRequestManager mRequestManager;

    private int mRequestType;
    private static final int REQUEST_LIST_BEFORE = 1;
    /**
     * Paging starts when the last visible row is this many rows from the end, i.e. on the very
     * last row.
     */
    private static final int LIST_TRESHOLD_LOAD = 1;
    private Calendar currentMonth;
    private SharedPreferences prefs;
    /**
     * comeFromAccounts is true only when a balance was passed and is not hidden; it shows the
     * header and allows paging.
     */
    private boolean hide_bank_account_balance, comeFromAccounts;

    private Handler handler;

    private static final int QUERY_TRANSACTION = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGDActionBar().setType(ActionBar.Type.Normal);
        ((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

        currentMonth = Calendar.getInstance();
        mRequestManager = BankinRequestManager.from(this);

        bindViews();

        getListView().setOnItemClickListener(this);
        getListView().setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppResumeManager.checkResume(this);

        // onPause sets the handler to null, so it is recreated here for delayed footer animations.
        if (handler == null) {
            handler = new Handler();
        }

        // A request started before the pause may still be running; listening again lets its result
        // arrive.
        if (mRequestId != -1) {
            mRequestManager.addOnRequestFinishedListener(this);
        }

        Loader<Cursor> loader = getSupportLoaderManager().getLoader(QUERY_TRANSACTION);

        // restartLoader runs the query again on return, so changes made elsewhere show up;
        // initLoader is used only the first time.
        if (loader != null) {
            getSupportLoaderManager().restartLoader(QUERY_TRANSACTION, null, this);
        } else {
            getSupportLoaderManager().initLoader(QUERY_TRANSACTION, null, this);
        }

        loadBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mRequestId != -1) {
            mRequestManager.removeOnRequestFinishedListener(this);
        }

        // With no handler, slideDown stops rescheduling itself while the screen is paused.
        this.handler = null;
    }

    @Override
    public int createLayout() {
        return R.layout.transactions;
    }

    private void bindViews() {
        prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);

        // Entry
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        String mTitle = mBundle.getString("title");

        try {
            // The title is lowercased and then each word is capitalised; if that throws, as with a
            // null title, the raw value is used.
            getGDActionBar().setTitle(StringTools.capitalizeFirstLetters(mTitle.toLowerCase()));
        } catch (Exception exception) {
            getGDActionBar().setTitle(mTitle);
        }

        mAccountId = mBundle.getLongArray("accountId");
        mCategoryId = mBundle.getLong("categoryId");

        // Header
        TextView totalMyAccountTr = (TextView) findViewById(R.id.total_myaccount_tr);
       TextView soldeMyAccountTr = (TextView) findViewById(R.id.solde_myaccount_tr);
        TextView totalSoldeTr = (TextView) findViewById(R.id.total_solde_tr);

        mLoadingBottom = (LinearLayout) findViewById(R.id.loading_bottom);
        mLoadingIcon = (ImageView) findViewById(R.id.spinnerLoading);

        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", soldeMyAccountTr);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", totalMyAccountTr);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", totalSoldeTr);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
                (TextView) findViewById(R.id.loadingText));

        hide_bank_account_balance = prefs.getBoolean("HideBalance", false);
        comeFromAccounts = false;

        // The balance header and the paging feature both need an "amount" extra and the
        // HideBalance preference set to false.
        if (mBundle.containsKey("amount") && !hide_bank_account_balance) {
            comeFromAccounts = true;
            ((LinearLayout) findViewById(R.id.amount_account_tr)).setVisibility(View.VISIBLE);
            double mBalance = mBundle.getDouble("amount");

            totalSoldeTr.setText(NumberTools.convertFloatToEuro(mBalance));

            // Negative balances use the dark amount color; zero and positive balances use green.
            if (mBalance < 0) {
                totalSoldeTr.setTextColor(getResources().getColor(R.color.black_amount));
            } else {
                totalSoldeTr.setTextColor(getResources().getColor(R.color.price_green));
            }
        } else {
            ((LinearLayout) findViewById(R.id.amount_account_tr)).setVisibility(View.GONE);
        }

        mLoadingIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));

        isLoading = false;
        previousTotal = 0;
        animationFinished = true;
        handler = new Handler();

        // animationFinished is true here, so the footer slides down right away and starts hidden.
        slideDown(mLoadingBottom);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TransactionListAdapter mAdapter = (TransactionListAdapter) getListAdapter();
        Cursor mCursor = mAdapter.getCursor();
        mCursor.moveToPosition(position);

        Intent mIntent = new Intent(this, DetailTransactionActivity.class);
        // Column 0 of the transaction cursor holds the id passed to the detail screen.
        long mIdTransfer = mCursor.getLong(0);

        mIntent.putExtra("id", mIdTransfer);

        this.startActivity(mIntent);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // While a request is pending, isLoading is cleared once the list holds more rows than
        // before; e.g. with previousTotal 20, a count of 40 clears it and sets previousTotal to
        // 40.
        if (isLoading) {
            if (getListView().getCount() > previousTotal) {
                isLoading = false;
                previousTotal = getListView().getCount();
            }
        } else if (!isLoading && totalItemCount > 0
                && view.getLastVisiblePosition() == totalItemCount - LIST_TRESHOLD_LOAD) {
            isLoading = true;
            getMoreTransactions();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * animationFinished stays false while the footer slides up, so slideDown waits for it to
     * finish.
     */
    private void slideUp(final ViewGroup layout) {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_slide_up);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animationFinished = false;
                mLoadingBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinished = true;
            }
        });
        layout.startAnimation(mAnimation);
    }

    private void slideDown(final ViewGroup layout) {
        // If the slide-up is still running, this retries every 1000 ms until it ends, or stops
        // once the handler is gone.
        if (animationFinished) {
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_slide_down);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mLoadingBottom.setVisibility(View.GONE);
                }
            });
            layout.startAnimation(mAnimation);
        } else if (handler != null) {
            // Retry once the slide-up animation has finished
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideDown(layout);
                }
            }, 1000);
        }
    }

    private void getMoreTransactions() {
        // The scroll listener is removed so that one scroll cannot start several requests;
        // onLoadFinished adds it back after a non-empty load.
        getListView().setOnScrollListener(null);

        // Without an account balance no request is sent and only the listener is removed.
        if (comeFromAccounts) {
            slideUp(mLoadingBottom);

            mRequestType = REQUEST_LIST_BEFORE;
            mRequestManager.addOnRequestFinishedListener(this);
            mRequestId = mRequestManager.getListBefore();
        }
    }

    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
        // Only our own request clears the id and the listener; any finished request still resets
        // isLoading and hides the footer.
        if (mRequestId == requestId) {
            mRequestId = -1;
            mRequestManager.removeOnRequestFinishedListener(this);

            if(BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {

            }
        }

        isLoading = false;
        slideDown(mLoadingBottom);
    }

    /*****************
     * ADAPTER *
     ****************/
    private class TransactionListAdapter extends CursorAdapter {
        private final LayoutInflater mInflater;
        private static final int STATE_UNKNOWN = 0;
        private static final int STATE_SECTIONED_CELL = 1;
        private static final int STATE_REGULAR_CELL = 2;

        /**
         * One entry per row: 0 means not yet computed, 1 means the row shows a date header, 2
         * means it does not.
         */
        private int[] mCellStates;

        public TransactionListAdapter(Context context, Cursor cursor) {
            // The third argument turns on automatic requery, but onContentChanged below is empty,
            // so data changes reach the list only through the loader.
            super(context, cursor, true);
            mInflater = LayoutInflater.from(context);
            mCellStates = cursor == null ? null : new int[cursor.getCount()];
        }

        @Override
        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);
            mCellStates = cursor == null ? null : new int[cursor.getCount()];
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            boolean mDisplaySectionHeader = false;
            final int position = cursor.getPosition();

            // The cache is replaced with a zeroed array whenever the list has grown, so every
            // state is computed again.
            if (mCellStates == null || mCellStates.length < getCount()) {
                mCellStates = new int[getCount()];
            }

            switch (mCellStates[position]) {
                case STATE_SECTIONED_CELL:
                    mDisplaySectionHeader = true;
                    break;
                case STATE_REGULAR_CELL:
                    mDisplaySectionHeader = false;
                    break;
                default:
                    // The first row always shows a header; later rows show one only when column 3
                    // differs from the previous row's, ignoring case.
                    if (position == 0) {
                        mDisplaySectionHeader = true;
                    } else {
                        // The cursor is moved back to the current row before populateView reads
                        // it.
                        cursor.moveToPosition(position - 1);
                        String mPreviousTt = cursor.getString(3);
                        cursor.moveToPosition(position);
                        String mCurrentTt = cursor.getString(3);

                        if (!mCurrentTt.equalsIgnoreCase(mPreviousTt)) {
                            mDisplaySectionHeader = true;
                        }
                    }

                    mCellStates[position] = mDisplaySectionHeader ? STATE_SECTIONED_CELL
                            : STATE_REGULAR_CELL;
            }

            TransactionHolder mHolder = (TransactionHolder) view.getTag();

            mHolder.populateView(cursor);

            if (!mDisplaySectionHeader) {
                mHolder.dateContainer.setVisibility(View.GONE);
            } else {

                mHolder.dateContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View mView = mInflater.inflate(R.layout.transaction_list_item, null);
            mView.setTag(new TransactionHolder(mView, comeFromAccounts, context));

            return mView;
        }

        /**
         * Left empty so the adapter does not requery its cursor on its own when the data changes.
         */
        @Override
        public void onContentChanged() {
        }
    }

    /*****************
     * QUERY'S *
     *****************/
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;

        switch (id) {
            case QUERY_TRANSACTION:


                Intent mIntent = getIntent();
                Bundle mBundle = mIntent.getExtras();
                int balanceSelected = mBundle.getInt("balance");
                long millis = mBundle.getLong("month");
                String selectionRaw = "";
                String selectionFinal = "";
                String selection = "";

                // The preference defaults to true; the two category exclusions are skipped when a
                // "comeFromAccount" extra is present.
                if (prefs.getBoolean("hideInternalTranferts", true) && !mBundle.containsKey("comeFromAccount")) {
                    selectionRaw = " AND  tci <> 326 AND tci <> 282 ";
                }

                selectionFinal = DatabaseTools.getAccountSelected(mAccountId);

                if (!mBundle.containsKey("amount")) {
                    // Without an "amount" extra, only rows with ts = 1 are listed.
                    selectionFinal += " AND ts = 1";
                }

                // A missing "categoryId" extra reads as 0 and still filters on category 0; only a
                // negative id turns the filter off.
                if (mCategoryId >= 0) {
                    selectionFinal += " AND tci = " + mCategoryId;
                }

                // A "balance" of 1 keeps credits (tc = 'c'), -1 keeps debits (tc = 'd'), and any
                // other value, including a missing extra (0), keeps both.
                if (balanceSelected == 1) {
                    selectionFinal += " AND tc = 'c' ";
                } else if (balanceSelected == -1) {
                    selectionFinal += " AND tc = 'd' ";
                }

                // The period starts on day startOfMonth (default 1) of the month in millis and
                // keeps its time of day; bounds are in seconds. Example: millis in March,
                // startOfMonth 5 gives Feb 5, Mar 5, Apr 5 and May 5, and the final add(-2) leaves
                // currentMonth on Mar 5.
                if (millis > 0) {
                    currentMonth.setTimeInMillis(millis);
                    currentMonth.set(Calendar.DAY_OF_MONTH, prefs.getInt("startOfMonth", 1));
                    currentMonth.add(Calendar.MONTH, -1);

                    long mStartSmallMonth = currentMonth.getTimeInMillis() / 1000;

                    currentMonth.add(Calendar.MONTH, 1);

                    long mStartMonth = currentMonth.getTimeInMillis() / 1000;

                    currentMonth.add(Calendar.MONTH, 1);

                    long mEndMonth = currentMonth.getTimeInMillis() / 1000;

                    currentMonth.add(Calendar.MONTH, 1);

                    long mEndBigMonth = currentMonth.getTimeInMillis() / 1000;

                    currentMonth.add(Calendar.MONTH, -2);

                    // Rows with tm = 0 must fall in the current period, rows with tm = 1 in the
                    // period before it, and rows with tm = -1 in the period after it.
                    selectionFinal += " AND ((tt >= " + mStartMonth + " AND "
                                      + "tt < " + mEndMonth + " AND "
                                      + "tm = 0) ";
                    selectionFinal +=" OR (tt >= " + mStartSmallMonth + " AND "
                                     + "tt < " + mStartMonth  + " AND "
                                    + "tm = 1) ";
                    selectionFinal +=" OR (tt >= " + mEndMonth + " AND "
                                     + "tt < " + mEndBigMonth + " AND "
                                    + "tm = -1)) ";
                }

                selection = selectionFinal + selectionRaw;

                // Query the database
                String[] mProjection = null;

                // The whole clause is sent to the provider as the only selectionArgs element, with
                // selection left null and the default projection and order.
                loader = new CursorLoader(this, BankinContent.TransactionInfo.CONTENT_URI,
                        mProjection, null, new String[] { selection }, null);
                break;
        }

        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        TransactionListAdapter mAdapter = (TransactionListAdapter) getListAdapter();

        // A non-empty result creates the adapter or swaps in the new cursor and turns paging on
        // again.
        if (cursor != null && cursor.getCount() > 0) {
            if (mAdapter == null) {
                mAdapter = new TransactionListAdapter(this, cursor);
                setListAdapter(mAdapter);
            } else {
                mAdapter.changeCursor(cursor);
            }

            getListView().setOnScrollListener(this);
        } else if (!firstLaunch) {
            // An empty result after the first load replaces the whole layout with the empty view,
            // so the home icon has to be set again.
            setContentView(R.layout.no_item);
            ((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
        } else {
            // An empty first load asks for older transactions, which only happens when a balance
            // was passed.
            getMoreTransactions();
        }

        firstLaunch = false;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        TransactionListAdapter mAdapter = (TransactionListAdapter) getListAdapter();

        // The old cursor is dropped by passing null; a first reset creates an empty adapter.
        if (mAdapter == null) {
            mAdapter = new TransactionListAdapter(this, null);
            setListAdapter(mAdapter);
        } else {
            mAdapter.changeCursor(null);
        }
    }
}
