/*
 * Shows one budget period's spending grouped by category for the accounts the user has chosen to
 * display. Above the list is a header with earnings and the count of uncategorized transactions,
 * and below it is a footer row for adding a custom category. onResume reads the saved period and
 * starts the accounts loader. When that load finishes it fills mAccountSelectedId and calls
 * changeMonth, which builds SQL clause fragments and passes them in Bundles to three cursor
 * loaders whose results onLoadFinished routes to the adapter and the header. Adding, renaming and
 * deleting custom categories, and fetching older history, are asynchronous requests. Their results
 * come back through onRequestFinished, which finds the right branch from mRequestType, the stored
 * request ids, currentHolder and rowState.
 */
package com.cysarex.ui.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.CategoryHolder;
import com.cysarex.ui.accounts.TransactionsListActivity;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.preferences.bankaccount.PreferenceBankAccountListActivity;
import com.cysarex.ui.selection.SelectionAccountActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.DatabaseTools;
import com.cysarex.utils.tools.HistoryTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomCatEditText;
import com.cysarex.utils.ui.FontsTools;
import com.cysarex.utils.ui.KeyboardTools;

import greendroid.util.DataUpdateReceiver;
import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the item-click, loader, action-bar and request-finished listener. All of
 * those callbacks therefore share the fields below, above all currentMonth, mAccountSelectedId,
 * the pending request ids and rowState.
 */
@SuppressLint("NewApi")
public class CategoryActivity extends PincodeProtectedListActivity implements
        AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>,
        ActionBar.OnActionBarListener, BankinRequestManager.OnRequestFinishedListener {
    private static final String LOG_TAG = CategoryActivity.class
            .getSimpleName();

    private TextView mMonthTextView;
    private ImageView mLeftArrowView;
    private ImageView mRightArrowView;
    /**
     * Loader ids. changeMonth and onResume look each one up with getLoader to choose between
     * initLoader and restartLoader, and onLoadFinished branches on the same values.
     */
    private static final int QUERY_TRANSACTION_LIST = 1;
    private static final int QUERY_EARNINGS = 2;
    private static final int QUERY_NOT_CATEGORIZED = 3;
    private static final int QUERY_NULL = 4;
    private static final int QUERY_SELECTED_ACCOUNTS = 5;

    private TextView mEarnings;

    private LinearLayout mEarningsContainer;

    private LinearLayout mAccountSelectedContainer;

    private TextView mAccountSelected;

    /**
     * Ids of the accounts flagged for display, copied from mListAccountSelected when the accounts
     * loader finishes. This stays null until that first load, so the earnings click and onResume
     * check it before using it.
     */
    private long[] mAccountSelectedId;

    /**
     * Opened in bindViews. It holds startOfMonth, choosenMonthAndYear and hideInternalTranferts,
     * and the arrow handlers write the chosen period back to it.
     */
    private SharedPreferences prefs;
    /**
     * Day of the month on which a budget period begins. updateCurrentMonth limits it to 1..30,
     * falling back to 1 otherwise.
     */
    private int startOfMonth;
    /**
     * Saved period in the form "month - year", where month is the zero-based Calendar.MONTH value.
     * An empty string means no period has been chosen.
     */
    private String monthAndYear;

    /**
     * Start of the displayed period. changeMonth reassigns it several times as HistoryTools
     * adjusts it, and detail screens receive its millis as the "month" extra.
     */
    private Calendar currentMonth;
    /**
     * True only while the last uncategorized query counted at least one transaction; otherwise
     * clicks on the uncategorized header do nothing.
     */
    private boolean mHasUncategorized = false;

    private LinearLayout mUncategorizedContainer;
    private TextView mUncategorizedAmount;
    private TextView mUncategorizedCount;

    /**
     * Category name to amount string, rebuilt on each category-list load and handed to the chart
     * screen. Amounts that are zero or negative are stored as "0".
     */
    private HashMap<String, String> hashMap;

    /**
     * Accounts whose display flag equals 1. It is refilled on each non-empty accounts load, and
     * its size drives both the label text and whether changeMonth queries anything.
     */
    private final List<AccountBalance> mListAccountSelected = new ArrayList<AccountBalance>();

    private static final int REQUEST_LIST_BEFORE = 6;
    private static final int REQUEST_ADD_CUSTOM_CAT = 7;
    private static final int REQUEST_DEL_CUSTOM_CAT = 8;
    private static final int REQUEST_RENAME_CUSTOM_CAT = 9;
    /**
     * Id of the pending add, rename or delete request, or -1 when none is pending. It is kept
     * apart from mListBeforeRequestId so that both kinds of request can be outstanding together.
     */
    private int mRequestId = -1;
    private int mListBeforeRequestId = -1;
    /**
     * Tells onRequestFinished which custom-category operation mRequestId belongs to. Each button
     * handler sets it before sending its request.
     */
    private int mRequestType;
    private BankinRequestManager mRequestManager;
    /**
     * Prevents a second history fetch while one is running. It is set in getMoreTransactions and
     * cleared when the fetch's response arrives, on success or failure.
     */
    private boolean isLoading = false;

    private ProgressDialog mProgressDialog;
    /**
     * Runs the delayed dismissal posted by timerDelayRemoveDialog; onDestroy clears its queue.
     */
    private final Handler mDialogHandler = new Handler();

    /**
     * Per-row edit state indexed by cursor position, holding BASIC_STATE, EDIT_STATE, DELETE_STATE
     * or IS_EDITING_STATE. Each new adapter replaces it. getView grows it on demand, and a
     * successful delete removes the deleted row's entry.
     */
    ArrayList<Integer> rowState;
    /**
     * Starts false and is set true by every changeMonth call. Until the first call, each finished
     * load overwrites the earnings text with the hidden placeholder.
     */
    private boolean needToLoad;

    /**
     * Milliseconds to wait before moving focus or the keyboard, so the change lands after a row's
     * switch animation.
     */
    private static final int DELAY_KEYBOARD_ANIMATION = 500;
    public static final int BASIC_STATE = 0;
    public static final int EDIT_STATE = 1;
    public static final int DELETE_STATE = 2;
    public static final int IS_EDITING_STATE = 3;
    public static final float GREEN_PROGRESS = 0.95f;
    public static final float ORANGE_PROGRESS = 1f;

    /**
     * Holder of the row whose rename or delete request is pending. onRequestFinished uses it to
     * restore that row's layout and keyboard.
     */
    private CategoryHolder currentHolder;
    private Context context;
    private KeyboardTools keyboard;
    /**
     * Progress percentage from the last opened category (see openSubCategory), passed to each
     * newly created CategoryHolder.
     */
    private int currentProgress;
    /**
     * Set after a custom category is added. The next changeCursor that receives more rows clears
     * it and opens the last row's detail screen.
     */
    private boolean openNewCustomCatNeeded = false;
    /**
     * Cursor position of the row being deleted, or -1. A successful delete removes this index from
     * rowState.
     */
    private int posDelCustomCatNeeded = -1;
    /**
     * Read once in bindValues and not refreshed on resume. It gates the add, rename and delete
     * actions behind the upgrade dialog.
     */
    private Boolean isPremiumOrPro = false;

    public static final int NB_CATEGORY_VISIBLE = 6;

    /**
     * Category id, as a string, to the drawable shown for it. It is filled in bindValues and
     * passed to each holder's populateView.
     */
    private HashMap<String, Integer> catImage;

    /**
     * Layout resource this screen reports to its superclass.
     */
    @Override
    public int createLayout() {
        return R.layout.categories;
    }

    /**
     * bindViews must run before bindValues. bindValues calls updateCurrentMonth, which reads
     * prefs, and prefs is only assigned in bindViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setTitle(getString(R.string.categories));

        // Change home button image
        ImageButton homeBtn = ((ImageButton) getGDActionBar().getChildAt(0));
        // The action bar's first child is cast to ImageButton to replace the home icon. The bar's
        // layout must keep that child first.
        homeBtn.setImageResource(R.drawable.gd_action_bar_home);
        // This item is the first one added, so its clicks reach onActionBarItemClicked with
        // position 0, which opens the chart.
        addActionBarItem(
                getGDActionBar().newActionBarItem(NormalActionBarItem.class)
                        .setDrawable(R.drawable.icon_graphic));
        getGDActionBar().setOnActionBarListener(this);

        mRequestManager = BankinRequestManager.from(this);
        bindViews();
        bindValues();
        getListView().setOnItemClickListener(this);
    }

    /**
     * Data loading runs as a chain: the accounts loader finishes, updateAccountSelected calls
     * changeMonth(0), and that starts the three data loaders.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppResumeManager.checkResume(this);

        // Rereads the saved period and start day so a period chosen on another screen applies
        // here.
        updateCurrentMonth();

        // For any account-dependent information, update the view
        Loader<Cursor> previousLoader = getSupportLoaderManager().getLoader(
                QUERY_SELECTED_ACCOUNTS);
        // If this loader already exists, refresh it
        if (previousLoader != null) {
            // On an existing loader, a restart only happens once account ids are known. Before the
            // first accounts load completes, the pending load is left to finish.
            if (mAccountSelectedId != null) {
                // A restart is needed because initLoader on an existing id would just redeliver
                // the cached cursor, which would miss account changes made elsewhere.
                getSupportLoaderManager().restartLoader(
                        QUERY_SELECTED_ACCOUNTS, new Bundle(), this);
            }
        } else {
            // If is it the first time we create this view, init the loader.
            getSupportLoaderManager().initLoader(QUERY_SELECTED_ACCOUNTS,
                    new Bundle(), this);
        }
        loadBanner();
    }

    /**
     * -1 is the home button, 0 the chart item added in onCreate, and 1 the account settings
     * screen. Any other position is ignored.
     */
    @Override
    public void onActionBarItemClicked(int position) {
        switch (position) {
        case -1:
            // Home button
            Intent homeIntent = new Intent(this, DashboardActivity.class);
            // CLEAR_TOP returns to an existing dashboard instance and finishes the activities
            // above it instead of stacking a new one.
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeIntent);
            break;
        case 0:
            // The chart is only opened when the last category load produced at least one entry.
            if (hashMap != null && !hashMap.isEmpty()) {
                Intent intent = new Intent(this, ChartCategoryActivity.class);
                // The map goes into the intent as a Serializable extra under the key "cursor".
                intent.putExtra("cursor", hashMap);
                startActivity(intent);
            }
            break;
        case 1:
            Intent Editintent = new Intent(this,
                    PreferenceBankAccountListActivity.class);
            startActivity(Editintent);
            break;
        default:
            break;
        }
    }

    // Bind and set fonts to the views.
    private void bindViews() {
        // MODE_MULTI_PROCESS makes the preferences file get reread when another process has
        // changed it.
        prefs = getSharedPreferences("CysarexPrefs",
                Context.MODE_MULTI_PROCESS);
        // Create header and footer views from a layout inflater.
        llAddCustomCat = (LinearLayout) getLayoutInflater()
                .inflate(R.layout.categories_list_item_add_custom_cat,
                        getListView(), false);
        // llHeader is still null on the first call, so inflate attaches nothing and returns the
        // header layout's own root.
        llHeader = (LinearLayout) getLayoutInflater().inflate(
                R.layout.categories_header, llHeader);
        // The layouts are shared with the analysis tab: this screen shows its own views instead of the tab's.
        findViewById(R.id.olderCategories).setVisibility(View.VISIBLE);
        findViewById(R.id.category_list).setVisibility(View.GONE);
        llHeader.findViewById(R.id.olderHeader).setVisibility(View.VISIBLE);
        llHeader.findViewById(R.id.category_header).setVisibility(View.GONE);
        // Find the views within the header.
        mEarnings = (TextView) llHeader.findViewById(R.id.earnings_solde);
        mEarningsContainer = (LinearLayout) llHeader
                .findViewById(R.id.earnings_container);

        // These views come from the activity layout, not the list header, so they stay on screen
        // while the list scrolls.
        mAccountSelected = (TextView) this
                .findViewById(R.id.account_selected_num);
        mAccountSelectedContainer = (LinearLayout) this
                .findViewById(R.id.account_container);

        mUncategorizedAmount = (TextView) llHeader
                .findViewById(R.id.to_categorize_amount);
        mUncategorizedCount = (TextView) llHeader
                .findViewById(R.id.to_categorize_count);
        mUncategorizedContainer = (LinearLayout) llHeader
                .findViewById(R.id.to_categorize_container);

        mMonthTextView = (TextView) this.findViewById(R.id.month);
        mLeftArrowView = (ImageView) this.findViewById(R.id.left_arrow);
        mRightArrowView = (ImageView) this.findViewById(R.id.right_arrow);

        TextView mEarningsText = (TextView) llHeader
                .findViewById(R.id.earningsText);
        // Apply customized fonts.
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
                mAccountSelected);
        // Fonts are loaded from asset paths. The header amounts get the medium and bold weights
        // and the account label the light weight.
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
                mUncategorizedAmount);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
                mUncategorizedCount);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
                mEarnings);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
                mEarningsText);
        // Add header and footer to list.
        getListView().addHeaderView(llHeader);
        // Header and footer are added before the adapter is set in onLoadFinished. Older ListView
        // versions require that order. onItemClick subtracts the header count for the same reason.
        getListView().addFooterView(llAddCustomCat);

        btAddCustomCat = (Button) llAddCustomCat
                .findViewById(R.id.add_button);
        etAddCustomCat = (EditText) llAddCustomCat
                .findViewById(R.id.edittext_category_name);
        // mRequestType is set before the blank check, so a rejected name leaves it as
        // REQUEST_ADD_CUSTOM_CAT without sending anything. A name of only spaces counts as blank.
        btAddCustomCat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isPremiumOrPro) {
                    NeedProDialogActivity.showNeedProDialog(context, true);
                } else {
                    mRequestType = REQUEST_ADD_CUSTOM_CAT;
                    String sNewCustomCat = etAddCustomCat.getText().toString();
                    if (sNewCustomCat == null
                            || sNewCustomCat.trim().equals("")) {
                        Toast.makeText(getApplicationContext(),
                                R.string.trying_to_add_null_category,
                                Toast.LENGTH_LONG).show();
                    } else {
                        // The listener is registered per request; onRequestFinished removes it
                        // once no request id is pending.
                        mRequestManager.addOnRequestFinishedListener(CategoryActivity.this);
                        mRequestId = mRequestManager.addCustomCat(
                                sNewCustomCat, 0);
                        displayDialog();
                    }
                }
            }

        });
        // The period moves back by one, and the new start month and year are saved in the "month -
        // year" form that updateCurrentMonth parses. A period starting in March is stored with
        // month 2, because Calendar months are zero-based.
        mLeftArrowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent("ui_actions", "button_press", "change_month_prev");
                changeMonth(-1);
                // This is saved after changeMonth has finished adjusting currentMonth, so the
                // stored month is the one the screen now shows.
                AppTools.apply(prefs
                        .edit()
                        .putString(
                                "choosenMonthAndYear",
                                (new StringBuilder(String.valueOf(
                                        currentMonth.get(Calendar.MONTH)).toString()))
                                        .append(" - ")
                                        .append(currentMonth.get(Calendar.YEAR))
                                        .toString()));

            }

        });
        // Same as the left arrow but one period forward. The saved value is again read back by
        // updateCurrentMonth on the next resume.
        mRightArrowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackEvent("ui_actions", "button_press", "change_month_next");
                changeMonth(1);
                AppTools.apply(prefs
                        .edit()
                        .putString(
                                "choosenMonthAndYear",
                                (new StringBuilder(String.valueOf(
                                        currentMonth.get(Calendar.MONTH)).toString()))
                                        .append(" - ")
                                        .append(currentMonth.get(Calendar.YEAR))
                                        .toString()));
            }

        });
        // Opens the detail list for category id 2, the same id that the category-list query
        // excludes with "C._id <> 2". Nothing happens until the accounts load has produced ids.
        mEarningsContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Earnings is a real category regarding its id in database
                if (mAccountSelectedId != null) {
                    Intent intent = new Intent(CategoryActivity.this,
                            CategoryDetailListActivity.class);
                    intent.putExtra("name", getString(R.string.earnings));
                    intent.putExtra("id", 2L);
                    intent.putExtra("month", currentMonth.getTimeInMillis());
                    intent.putExtra("accountId", mAccountSelectedId);
                    startActivity(intent);
                }

            }
        });
        // This first listener only recolours the label while pressed and consumes every event.
        // Once accounts load, onLoadFinished replaces it with one that also opens account
        // selection on release.
        mAccountSelectedContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mAccountSelected.setTextColor(getResources().getColor(
                            R.color.grey_deactivated));
                    break;
                case MotionEvent.ACTION_UP:
                    mAccountSelected.setTextColor(getResources().getColor(
                            R.color.white));
                    break;
                }
                return true;
            }

        });

        // Opens the transaction list for category id 1, which the category-list query excludes.
        // mHasUncategorized can only be true after the uncategorized loader ran, which happens
        // only when accounts were selected, so the ids are set by then.
        mUncategorizedContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mHasUncategorized) {
                    Intent intent = new Intent(CategoryActivity.this,
                            TransactionsListActivity.class);
                    intent.putExtra("accountId", mAccountSelectedId);
                    intent.putExtra("title",
                            CategoryActivity.this.getResources().getString(
                                    R.string.to_categorize));
                    intent.putExtra("categoryId", 1L);
                    intent.putExtra("month", currentMonth.getTimeInMillis());
                    intent.putExtra("balance", 0);
                    intent.putExtra("name",
                            getString(R.string.to_categorize));
                    startActivity(intent);
                }

            }
        });
    }

    // Bind and set values to the views.
    private void bindValues() {
        // The application context is kept for Toasts, the keyboard helper and the upgrade dialog,
        // so those outlive any single view.
        context = getApplicationContext();
        keyboard = new KeyboardTools(context);
        isPremiumOrPro = PremiumTools.isPremium(context);
        // currentMonth starts as now; updateCurrentMonth then applies the saved month and year, or
        // steps back a month when today falls before startOfMonth.
        currentMonth = Calendar.getInstance();
        updateCurrentMonth();
        // Starts empty and is passed to every holder's populateView call.
        catIds = new ArrayList<Integer>();
        currentProgress = 0;
        catImage = new HashMap<String, Integer>();
        // Keys are category ids as strings, matching the form the holder receives. Ids not listed
        // here get no entry.
        catImage.put("303", R.drawable.cat_credit_card);
        catImage.put("165", R.drawable.cat_airplane);
        catImage.put("168", R.drawable.cat_fork_and_knife);
        catImage.put("171", R.drawable.cat_phone);
        catImage.put("170", R.drawable.cat_glasses);
        catImage.put("164", R.drawable.cat_bank);
        catImage.put("163", R.drawable.cat_medical_bag);
        catImage.put("162", R.drawable.cat_pricetag);
        catImage.put("160", R.drawable.cat_tag);
        catImage.put("166", R.drawable.cat_cabinet);
        catImage.put("159", R.drawable.cat_shoebox);
        catImage.put("167", R.drawable.cat_baby);
        catImage.put("161", R.drawable.cat_house);
        catImage.put("315", R.drawable.cat_eye);
    }

    /**
     * Only one progress dialog is shown at a time. If one is already showing, a second request
     * reuses it instead of stacking another.
     */
    private void displayDialog() {
        // timer
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // Indeterminate and not cancelable, so the user waits for onRequestFinished or for the
            // 60-second timer below to remove it.
            mProgressDialog = ProgressDialog
                    .show(this, "", getString(R.string.update_in_progress),
                            true, false);
            timerDelayRemoveDialog(60000, mProgressDialog);
        }
    }

    /**
     * With 0 or 1 account the singular string is used, and with 2 or more the plural; both replace
     * "NUM" with the count. changeMonth(0) then reloads the current period for the new account
     * set.
     */
    private void updateAccountSelected() {
        if (mListAccountSelected.size() <= 1) {
            mAccountSelected.setText(getString(R.string.one_account_selected)
                    .replace("NUM", String.valueOf(mListAccountSelected.size())));
        } else {
            mAccountSelected.setText(getString(R.string.x_account_selected)
                    .replace("NUM", String.valueOf(mListAccountSelected.size())));
        }
        changeMonth(0);
    }

    /**
     * The day is clamped to 1..30, so a stored 0 or 31 becomes 1.
     */
    public void updateCurrentMonth() {
        startOfMonth = prefs.getInt("startOfMonth", 1);
        startOfMonth = ((startOfMonth > 0) && (startOfMonth < 31)) ? startOfMonth
                : 1;
        monthAndYear = prefs.getString("choosenMonthAndYear", "");

        // A saved period sets month and year but keeps the day already in currentMonth. The string
        // must have the form the arrow handlers write; anything else makes parseInt or the split
        // index throw.
        if (!monthAndYear.equals("")) {
            currentMonth.set(Calendar.MONTH,
                    Integer.parseInt(monthAndYear.split(" - ")[0]));
            currentMonth.set(Calendar.YEAR,
                    Integer.parseInt(monthAndYear.split(" - ")[1]));
        } else if (startOfMonth > Calendar.getInstance().get(Calendar.DATE)) {
            currentMonth = Calendar.getInstance();
            currentMonth.add(Calendar.MONTH, -1);
        }
    }

    /**
     * addMonth is -1, 0 or 1 from the callers here; 0 just realigns currentMonth to startOfMonth
     * and reloads.
     */
    private void changeMonth(int addMonth) {

        currentMonth = HistoryTools.correctStartDate(currentMonth, startOfMonth,
                addMonth);

        // Starts as now. After HistoryTools.updateDate it is used as the end of the displayed
        // range, both in the label and in the month clauses.
        Calendar calendar = Calendar.getInstance();

        int startMonth = startOfMonth;

        // Any call here marks data as requested, which ends the earnings masking in
        // onLoadFinished.
        needToLoad = true;

        HistoryTools.updateDate(this, currentMonth, calendar, startOfMonth);
        // This runs before the display adjustment below, so the comparison with the oldest loaded
        // time uses the period start that correctChartStartDate returned.
        getMoreTransactions();

        Pair<Calendar, Boolean> ret = HistoryTools.setStartDateForDisplay(
                currentMonth, startOfMonth);
        // Flag that fixFebruarySpecialCase needs later to undo the change made for display.
        Boolean feb = ret.second;

        currentMonth = ret.first;

        // ---------------------------------------------------------//
        // /////////////MONTH TEXT VIEW //////////////////////////////
        // ---------------------------------------------------------//
        int date = currentMonth.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, which matches indexing into months_short. That array must
        // have 12 entries.
        int month = currentMonth.get(Calendar.MONTH);
        int year = currentMonth.get(Calendar.YEAR);

        int endDate = calendar.get(Calendar.DATE);
        int endMonth = calendar.get(Calendar.MONTH);
        int endYear = calendar.get(Calendar.YEAR);

        // When the end is in January and the start in December, the range spans two years. The
        // start year is then shown too, for example "25 Dec <year> - 24 Jan <year+1>"; otherwise
        // only the end year is shown.
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY
                && currentMonth.get(Calendar.MONTH) == Calendar.DECEMBER) {
            mMonthTextView
                    .setText(new StringBuilder(String.valueOf(date))
                            .append(" ")
                            .append(getResources().getStringArray(
                                    R.array.months_short)[month])
                            .append(" ").append(year).append(" - ")
                            .append(endDate)
                            .append(" ")
                            .append(getResources()
                                    .getStringArray(R.array.months_short)[endMonth % 12])
                            .append(" ").append(endYear).toString());
        } else {
            mMonthTextView
                    .setText(new StringBuilder(String.valueOf(date))
                            .append(" ")
                            .append(getResources().getStringArray(
                                    R.array.months_short)[month])
                            .append(" - ")
                            .append(endDate)
                            .append(" ")
                            .append(getResources().getStringArray(
                                    R.array.months_short)[endMonth])
                            .append(" ").append(endYear).toString());
        }

        // The queries below use the corrected start, not the one shaped for the label.
        currentMonth = HistoryTools.fixFebruarySpecialCase(currentMonth, feb);

        String whereAccount = "";

        String otherClause = "";
        // Defaults to true, so internal transfers are hidden unless the user turns this off.
        Boolean filterInternatTransfer = prefs.getBoolean("hideInternalTranferts", true);
        String filterClause = "";

        if (filterInternatTransfer) {
            // Excludes two fixed tci values. The same fragment is added to the category and
            // earnings clauses but not to the uncategorized one.
            filterClause = " AND  tci <> 326 AND tci <> 282 ";
        }

        // With no displayed accounts nothing is queried, and the list and header keep whatever
        // they last showed.
        if (mListAccountSelected.size() > 0) {
            whereAccount += " AND "
                    + DatabaseTools.getAccountSelected(mAccountSelectedId);
            // The category clause combines the period range, the exclusion of parent categories 1
            // and 2, the transfer filter and the account filter. The second fragment drops
            // categories 1 and 2 themselves, which the header shows as uncategorized and earnings.
            otherClause = DatabaseTools.getTransactionsMonths(currentMonth,
                    calendar);

            otherClause += " AND C.cp <> 2 AND C.cp <> 1";
            otherClause += filterClause;
            otherClause += whereAccount;
            String otherClauseNoEarnings = " AND C._id <> 2 AND C._id <> 1";


            // The fragments travel in a new Bundle on each call. A loader that already exists has
            // to be restarted, because initLoader would keep its old arguments and results.
            if (getSupportLoaderManager().getLoader(QUERY_TRANSACTION_LIST) != null) {
                //Init bundle for this loader
                Bundle bundle = new Bundle();
                bundle.putString("selectionArgs1", otherClause);
                bundle.putString("selectionArgs2", otherClauseNoEarnings);
                getSupportLoaderManager().restartLoader(QUERY_TRANSACTION_LIST,
                        bundle, this);
            } else {
                //Init bundle for this loader
                Bundle bundle = new Bundle();
                bundle.putString("selectionArgs1", otherClause);
                bundle.putString("selectionArgs2", otherClauseNoEarnings);
                getSupportLoaderManager().initLoader(QUERY_TRANSACTION_LIST,
                        bundle, this);
            }

            // handle earnings loader
            otherClause = DatabaseTools.getTransactionsMonths(currentMonth,
                    calendar);
            // The earnings clause keeps only rows with tc = 'c' and applies no category
            // exclusions.
            otherClause += " AND tc = 'c'";
            //Don't take in count internal transfer.
            otherClause += filterClause;
            // If selected account is filter
            otherClause += whereAccount;
            //Init a Bundle
            Bundle bundle = new Bundle();
            //Add the clause to the Bundle object
            bundle.putString("selectionArgsEarnings", otherClause);
            if (getSupportLoaderManager().getLoader(QUERY_EARNINGS) != null) {
                getSupportLoaderManager().restartLoader(QUERY_EARNINGS, bundle, this);
            } else {
                getSupportLoaderManager().initLoader(QUERY_EARNINGS, bundle, this);
            }
            // End handle earnings loader


            otherClause = DatabaseTools.getTransactionsMonths(currentMonth,
                    calendar);
            // The uncategorized clause is just the period range and the account filter.
            otherClause += whereAccount;
            //Init a Bundle
            Bundle bundle2 = new Bundle();
            //Add the clause to the Bundle object
            bundle2.putString("selectionArgsUncategorized", otherClause);
            if (getSupportLoaderManager().getLoader(QUERY_NOT_CATEGORIZED) != null) {
                getSupportLoaderManager().restartLoader(QUERY_NOT_CATEGORIZED, bundle2, this);
            } else {
                getSupportLoaderManager().initLoader(QUERY_NOT_CATEGORIZED, bundle2, this);
            }
        }

        // End handle uncategorized
        startOfMonth = startMonth;

    }

    /**
     * Clicks on the header or footer map to no cursor row and are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Decrement position due to added header view.
        int cursorPosition = position - getListView().getHeaderViewsCount();

        // Get the cursor, positioned to the corresponding row
        CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
        Cursor cursor = adapter.getCursor();
        // Header and footer rows have no cursor row
        if (cursor == null || !cursor.moveToPosition(cursorPosition)) {
            // With one header, a click at position 0 gives -1 and the footer gives the cursor's
            // count. moveToPosition returns false for both, so nothing opens.
            return;
        }

        openSubCategory(cursor);
    }

    /**
     * Reads the row at the cursor's current position: column 0 is the id, 1 the name, 2 the amount
     * spent, 3 the budget and 7 the custom flag.
     */
    private void openSubCategory(Cursor cursor) {

        boolean isCustom = cursor.getInt(7) > 0;
        float amount = cursor.getFloat(2);

        Intent intent = new Intent(CategoryActivity.this,
                CategoryDetailListActivity.class);

        long catId = cursor.getLong(0);

        float budgetSize = cursor.getFloat(3);

        // With amount 45 and budget 60 this gives round(75.0) = 75. A zero budget makes the float
        // division Infinity or NaN, which Math.round turns into Integer.MAX_VALUE or 0.
        currentProgress = Math.round(amount / budgetSize * 100.0f);

        // The cast truncates toward zero, so 12.75 is sent as 12.
        intent.putExtra("amount", (int) amount);
        intent.putExtra("name", cursor.getString(1));
        intent.putExtra("id", catId);
        intent.putExtra("isCustom", isCustom);
        intent.putExtra("month", currentMonth.getTimeInMillis());
        intent.putExtra("accountId", mAccountSelectedId);

        // NO_ANIMATION suppresses the default transition so that only the slide set by
        // overridePendingTransition plays.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(intent);
        overridePendingTransition(R.anim.category_slide_in,
                R.anim.category_slide_out);

    }

    /**
     * Starts one fetch of older history when the displayed period begins before the oldest time
     * already loaded.
     */
    private void getMoreTransactions() {

        long listBeforeTime = HistoryTools.getListBeforeTimeInMillis(this);

        // Trigger getListBefore if the requested month is before the oldest
        // loaded time and the application is currently not loading anything
        if (!isLoading && currentMonth.getTimeInMillis() < listBeforeTime) {

            // isLoading stays true until onRequestFinished sees this request's id, which blocks
            // repeat fetches while paging back.
            isLoading = true;

            // Show application state in grey (updating data in background)
            Intent intent = new Intent("RefreshDataIntent");
            // Broadcast action 1 marks data as updating; onRequestFinished later sends action 3
            // when the fetch ends.
            intent.putExtra("RefreshDataIntentAction", 1);
            intent.putExtra("RefreshDataIntentValue", -1);
            sendBroadcast(intent);
            mRequestManager.addOnRequestFinishedListener(this);
            mListBeforeRequestId = mRequestManager.getListBefore();
        }

    }

    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
        // Responses for other requests are ignored. The listener is removed once no matching
        // request is pending, so each request is handled at most once.
        if (mRequestId == requestId || mListBeforeRequestId == requestId) {
            // Custom-category requests take their type from mRequestType; a matching history id
            // overrides it. Each id is reset to -1 before any handling, so a repeat callback for
            // the same id is not handled again.
            int requestType = mRequestType;
            if (mListBeforeRequestId == requestId) {
                mListBeforeRequestId = -1;
                requestType = REQUEST_LIST_BEFORE;
            } else {
                mRequestId = -1;
            }
            if (mRequestId == -1 && mListBeforeRequestId == -1) {
                mRequestManager.removeOnRequestFinishedListener(this);
            }

            // The validity check gets the activity as its last argument, besides the result code
            // and payload.
            if (BankinRequestResponseManager.isValidResponse(resultCode,
                    payload, this)) {
                if (requestType == REQUEST_LIST_BEFORE) {
                    // Refresh data if something changes
                    Intent intent = new Intent("RefreshDataIntent");
                    // Action 3 tells listeners the fetch is over and the data may have changed.
                    intent.putExtra("RefreshDataIntentAction", 3);
                    intent.putExtra("RefreshDataIntentValue", -1);
                    sendBroadcast(intent);
                    // isLoading is cleared once the fetch has finished, whether it succeeded or
                    // failed.
                    isLoading = false;
                } else if (requestType == REQUEST_ADD_CUSTOM_CAT) {
                    // A CATEGORY_EXISTS status leaves the typed name in the field so the user can
                    // change it.
                    String status = payload.getString("com.cysarex.status");
                    if (status != null
                            && status
                            .equals("CATEGORY_EXISTS")) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.trying_to_add_existing_category),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // notifyDataSetChanged does not add the row itself. The flag makes
                        // changeCursor open the new category when the reloaded cursor comes back
                        // larger.
                        openNewCustomCatNeeded = true;
                        ((CategoryListAdapter) CategoryActivity.this
                                .getListAdapter()).notifyDataSetChanged();
                        etAddCustomCat.setText("");
                    }
                    // The add, rename and delete branches all dismiss the dialog that
                    // displayDialog showed when the request was sent.
                    mProgressDialog.dismiss();
                } else if (requestType == REQUEST_RENAME_CUSTOM_CAT) {
                    String status = payload.getString("com.cysarex.status");
                    if (status != null
                            && status
                            .equals("CATEGORY_EXISTS")) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.trying_to_add_existing_category),
                                Toast.LENGTH_LONG).show();
                    } else {
                        // currentHolder is the row set by the validate handler. Its state goes
                        // back to BASIC_STATE before the list is redrawn, so getView does not
                        // reopen the edit lines.
                        rowState.set(currentHolder.pos, BASIC_STATE);
                        currentHolder.switchBackLinesAnimation();
                        keyboard.removeFocusAndKeyboard(
                                currentHolder.etEditionField,
                                DELAY_KEYBOARD_ANIMATION);
                        ((CategoryListAdapter) CategoryActivity.this
                                .getListAdapter()).notifyDataSetChanged();
                    }
                    mProgressDialog.dismiss();
                } else if (requestType == REQUEST_DEL_CUSTOM_CAT) {
                    // The row leaves edit mode without animation, and the keyboard is removed at
                    // once because the row is about to go away.
                    currentHolder.switchBackLines();
                    keyboard.removeFocusAndKeyboard(
                            currentHolder.etEditionField, 0);
                    // Removing by index shifts every later entry down by one, matching the cursor
                    // after the delete. Deleting row 3 of 6 turns entries 4 and 5 into 3 and 4.
                    rowState.remove(posDelCustomCatNeeded);
                    posDelCustomCatNeeded = -1;
                    ((CategoryListAdapter) CategoryActivity.this
                            .getListAdapter()).notifyDataSetChanged();
                    mProgressDialog.dismiss();
                }
            } else {
                // On failure each custom-category request shows the same generic error, and the
                // row states are left as they were.
                if (requestType == REQUEST_ADD_CUSTOM_CAT) {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.error_generic),
                            Toast.LENGTH_LONG).show();
                } else if (requestType == REQUEST_DEL_CUSTOM_CAT) {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.error_generic),
                            Toast.LENGTH_LONG).show();
                    // Only the pending delete position is cleared; the row stays in DELETE_STATE
                    // so the user can try again.
                    posDelCustomCatNeeded = -1;
                } else if (requestType == REQUEST_RENAME_CUSTOM_CAT) {
                    Toast.makeText(
                            getApplicationContext(),
                            getResources().getString(R.string.error_generic),
                            Toast.LENGTH_LONG).show();
                } else if (requestType == REQUEST_LIST_BEFORE) {
                    Intent intent = new Intent("RefreshDataIntent");
                    intent.putExtra("RefreshDataIntentAction", 3);
                    intent.putExtra("RefreshDataIntentValue", -1);
                    sendBroadcast(intent);
                    // isLoading is cleared here as well, so a failed fetch can be retried by
                    // changing month again.
                    isLoading = false;
                }
                // No progress dialog was shown for a history fetch, so only the other request
                // types dismiss one.
                if (mProgressDialog != null && requestType != REQUEST_LIST_BEFORE)
                    mProgressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending 60-second dismissal and then closes any dialog still showing, so
        // neither touches a destroyed window.
        mDialogHandler.removeCallbacksAndMessages(null);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The runnable dismisses the dialog it was given, not whatever mProgressDialog holds when it
     * fires. Dismissing one that is already gone has no effect.
     */
    private void timerDelayRemoveDialog(long time, final ProgressDialog d) {
        mDialogHandler.postDelayed(new Runnable() {
            public void run() {

                d.dismiss();
            }
        }, time);
    }

    private LinearLayout llHeader;
    private LinearLayout llAddCustomCat;
    private Button btAddCustomCat;
    private EditText etAddCustomCat;
    /**
     * Passed unchanged to each holder's populateView; this class only creates it.
     */
    private ArrayList<Integer> catIds;

    /**
     * The first three queries pass null projection and selection; their clause fragments travel in
     * the selectionArgs position to the provider URIs. An id not listed returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        //Cursor loader
        CursorLoader cursorLoader = null;
        //SQL WHERE statement
        String selection = null;
        //The projection
        String[] projection = null;
        //Order the result
        String orderBy = null;
        switch (id) {

            //Perform transaction categories SQL request.
            case QUERY_TRANSACTION_LIST:
                //WhereArgs1 the whereargs, whereArgs2 the not earnings filters
                String[] selectionArgs = {bundle.getString("selectionArgs1"), bundle.getString("selectionArgs2")};
                // The category sums are ordered by ta descending.
                orderBy = "ta DESC";
                cursorLoader = new CursorLoader(this, BankinContent.CategorySum.CONTENT_URI, projection, selection, selectionArgs, orderBy);
                break;
            //Perform the earnings sql request
            case QUERY_EARNINGS:
                //Selection args
                String[] earningsArgs = {bundle.getString("selectionArgsEarnings")};
                orderBy = "ta DESC";
                cursorLoader = new CursorLoader(this, BankinContent.Balance.CONTENT_URI, projection, selection, earningsArgs, orderBy);

                break;
            case QUERY_NOT_CATEGORIZED:
                String[] selectionArgsUncategorized = new String[1];
                selectionArgsUncategorized[0] = bundle.getString("selectionArgsUncategorized");
                orderBy = "ta DESC";
                cursorLoader = new CursorLoader(this, BankinContent.CategorySum.CONTENT_URI_UNCATEGORIZED, projection, selection, selectionArgsUncategorized, orderBy);
                break;
            case QUERY_NULL:
                String[] where = new String[1];
                where[0] = bundle.getString("where");
                // Would read the where text from the Bundle key "where" and order by cn ascending.
                cursorLoader = new CursorLoader(this, BankinContent.CategoryDao.CONTENT_URI, BankinContent.CategoryDao.CONTENT_PROJECTION, null, where, "cn ASC");
                break;
            case QUERY_SELECTED_ACCOUNTS:
                //Selected accounts
                String accountsSelected = "ah = 0"; //account hidden
                // Hidden accounts (ah = 0 keeps visible ones) are always excluded, and non-pro
                // users also lose accounts with ap set.
                String accountNotPro = "ap = 0"; //account pro
                //standard users do not have access to PRO accounts
                String selectionAccount = accountsSelected;
                //If user is not PRO user
                if (!PremiumTools.isPro(this)) {
                    selectionAccount += " AND " + accountNotPro;
                }
                //Init a cursor loader
                cursorLoader = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, selectionAccount, null, null);
                // No selection arguments or sort order; onLoadFinished reads the display flag from
                // column 12 of each row.
                break;

            default:
                break;
        }
        return cursorLoader;
    }

    /**
     * Each branch updates only the views tied to its loader id. The masking check at the end runs
     * for every loader.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        //If this loader ID is Transaction Categories
        if (loader.getId() == QUERY_TRANSACTION_LIST) {
            // The map is rebuilt on every load. Rows sharing a name overwrite each other, and a
            // row that throws while being read is skipped.
            hashMap = new HashMap<String, String>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try {
                        float amountNum = cursor.getFloat(2);
                        if (amountNum > 0.0f) {
                            hashMap.put(cursor.getString(1),
                                    String.valueOf(amountNum));
                        } else {
                            hashMap.put(cursor.getString(1), "0");
                        }
                    } catch (Exception e) {
                    }
                }
                // The while loop leaves the cursor past the last row, so it is rewound before the
                // adapter gets it.
                cursor.moveToFirst();
                //Get the list adapter
                CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
                //If there is no adapter
                if (adapter == null) {
                    // The adapter is created only on the first non-empty load; later loads swap
                    // its cursor, which keeps openNewCustomCatNeeded working.
                    CategoryListAdapter newAdapter = new CategoryListAdapter(this, cursor);
                    //Set the new adapter as the list view adapter
                    setListAdapter(newAdapter);
                } else { //There is already an adapter so change the cursor
                    adapter.changeCursor(cursor);
                }
            } else {
                CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
                if (adapter == null) {
                    adapter = new CategoryListAdapter(this, null);
                    //Set the new adapter as the listview adapter
                    setListAdapter(adapter);
                } else { //There is already an adapter so set the cursor to null
                    // An empty result empties the list, but rowState keeps its entries until a new
                    // adapter is created.
                    adapter.changeCursor(null);
                }
            }
        } else if (loader.getId() == QUERY_EARNINGS) { //this is the earnings

            // Earnings default to 0 when the cursor is empty and are formatted by NumberTools.
            float amountNum = 0.0f;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                amountNum = cursor.getFloat(0);
            }
            String amountStr = NumberTools.convertFloatToEuro(amountNum);
            mEarnings.setText(amountStr);

        } else if (loader.getId() == QUERY_NOT_CATEGORIZED) { //Transaction not categories.
            // The count comes from column 0 of the first row, so a result of " (0)" shows the
            // deactivated colour and disables the header click.
            mHasUncategorized = false;
            int nbTransact = 0;
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                nbTransact = cursor.getInt(0);
            }
            mUncategorizedAmount.setText(" (" + nbTransact + ")");
            if (nbTransact > 0) {
                mHasUncategorized = true;
                mUncategorizedAmount.setTextColor(getResources().getColor(
                        R.color.black_details));
                mUncategorizedCount.setTextColor(getResources().getColor(
                        R.color.black_details));
            } else {
                mUncategorizedAmount.setTextColor(getResources().getColor(
                        R.color.grey_deactivated));
                mUncategorizedCount.setTextColor(getResources().getColor(
                        R.color.grey_deactivated));
            }
        } else if (loader.getId() == QUERY_SELECTED_ACCOUNTS) {
            // An empty account cursor leaves mListAccountSelected and mAccountSelectedId as they
            // were.
            if (cursor.getCount() > 0) {
                mListAccountSelected.clear();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Only rows whose flag is exactly 1 are shown. If none are, the list ends up
                    // empty, the label shows 0 and changeMonth(0) queries nothing.
                    int isDisplayed = cursor.getInt(12);
                    if (isDisplayed == 1) {
                        AccountBalance account = new AccountBalance();
                        account.id = cursor.getInt(0);
                        mListAccountSelected.add(account);
                    }
                }
                // The array is sized to the filtered list, so its order follows the cursor's
                // order.
                mAccountSelectedId = new long[mListAccountSelected.size()];
                for (int i = 0; i < mAccountSelectedId.length; i++) {
                    mAccountSelectedId[i] = mListAccountSelected.get(i).id;
                }
                updateAccountSelected();
                // This replaces the press-only listener from bindViews. Releasing the touch now
                // also opens the account selection screen.
                mAccountSelectedContainer
                        .setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        mAccountSelected
                                                .setTextColor(getResources()
                                                        .getColor(
                                                                R.color.grey_deactivated));
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        mAccountSelected.setTextColor(getResources()
                                                .getColor(R.color.white));
                                        Intent intent = new Intent(
                                                CategoryActivity.this,
                                                SelectionAccountActivity.class);
                                        startActivity(intent);
                                        break;
                                }
                                return true;
                            }

                        });
            } else if (!((DataUpdateReceiver) dataUpdateReceiver).isRefreshed()) {
                // With no accounts at all and the receiver not yet refreshed, the month label is
                // still drawn before the bank list opens. SINGLE_TOP reuses a bank list already at
                // the top.
                changeMonth(0);
                Intent intent = new Intent(this, BankListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            ((DataUpdateReceiver) dataUpdateReceiver).notifyRefresh();
        }

        // needToLoad is false only before the first changeMonth, so any load finishing that early
        // shows the hidden placeholder instead of an amount.
        if (!needToLoad) {
            mEarnings.setText(getString(R.string.hidden_number));
        }

    }

    /**
     * Runs for every loader id, not just the category list, and each time drops the list's cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
        if (adapter == null) {
            adapter = new CategoryListAdapter(this, null);
            //Set the new adapter as the list view adapter
            setListAdapter(adapter);
        } else { //There is already an adapter so set the cursor to null
            adapter.changeCursor(null);
        }
    }


    /**
     * The cursor adapter is built with no content observer; updates arrive only through
     * changeCursor. getView is overridden, so newView and bindView below are stubs.
     */
    private class CategoryListAdapter extends CursorAdapter {
        private final LayoutInflater mInflater;
        CategoryHolder holder;
        /**
         * Tracks the cursor this adapter last saw, so changeCursor can tell whether the row count
         * grew.
         */
        private Cursor c;

        public CategoryListAdapter(Context context, Cursor cursor) {
            super(context, cursor, false /*
         * no observer
         */);
            mInflater = LayoutInflater.from(context);
            c = getCursor();
            // Replaces the activity's shared rowState with one BASIC_STATE entry per row plus one
            // extra; a 5-row cursor gives 6 entries.
            rowState = new ArrayList<Integer>();
            if (c != null) {
                for (int i = 0; i < c.getCount() + 1; i++) {
                    rowState.add(i, BASIC_STATE);
                }
            }

        }

        @Override
        public int getCount() {
            // Counts cursor rows only; ListView adds the header and footer on its own.
            return getCursor() != null ? getCursor().getCount() : 0;
        }

        @Override
        public void changeCursor(Cursor cursor) {
            // The size check needs both cursors. When the adapter was built with a null cursor, c
            // is refreshed instead by getView.
            if (c != null && cursor != null) {
                int oldCursorSize = c.getCount();
                c = cursor;
                // With 8 rows before a successful add and 9 after, the flag is cleared and row 8,
                // the last, is opened at once.
                if (oldCursorSize < cursor.getCount()
                        && openNewCustomCatNeeded) {
                    openNewCustomCatNeeded = false;
                    c.moveToLast();
                    openSubCategory(c);
                }
            }
            super.changeCursor(cursor);
        }

        // We define our own getView method to avoid using bindview and
        // overbinding views.
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            // Each call repositions the shared cursor, so listeners that read c later move it
            // again to their own row.
            c = getCursor();
            c.moveToPosition(index);
            // Adds a BASIC_STATE entry for a row beyond the current list, so rowState.get(index)
            // below does not go out of range.
            if (index >= rowState.size()) {
                rowState.add(index, BASIC_STATE);
            }

            View row = convertView;
            holder = null;
            // If a view already exist.
            if ((row != null) && ((row == null) || (((CategoryHolder) row
                    .getTag()).pos == index)) && ((CategoryHolder) row.getTag())
                    .layoutImgCat.hasOnClickListeners() == (c.getInt(7) > 0)) {
                // A recycled row is reused only when it was drawn for this same position and its
                // image click listener matches whether the row is custom. Otherwise a fresh row is
                // inflated and, for custom rows, wired up.
                holder = (CategoryHolder) row.getTag();
            } else {
                row = drawNewView(index);
                // Listeners are only attached to fresh custom rows, and only right after
                // drawNewView, because defineOnClickListener uses the holder field that
                // drawNewView just set.
                if (c.getInt(7) > 0) {
                    defineOnClickListener(index);
                }
            }

            holder.populateView(c, mEarnings, catIds, catImage);

            // EDIT_STATE and above all show the edit lines. DELETE_STATE also switches to delete
            // mode if not already in it, and IS_EDITING_STATE puts the caret at the end and
            // requests focus.
            if (rowState.get(index) >= EDIT_STATE) {
                holder.switchLines();

                if (rowState.get(index) == DELETE_STATE && !holder.isDeleting)
                    holder.switchDeleteMode();
                else if (rowState.get(index) == IS_EDITING_STATE) {
                    holder.etEditionField.setSelection(holder.etEditionField
                            .getText().length());
                    holder.etEditionField.requestFocus();
                }

            } else {
                holder.switchBackLines();
            }
            return row;

        }

        /**
         * The row is inflated with no parent and tagged on several subviews, so any click handler
         * can get the holder, and with it the row position, from the clicked view.
         */
        public View drawNewView(int index) {

            View row;
            row = mInflater.inflate(
                    R.layout.categories_list_item_with_progress_bar, null);
            // Each new holder starts from the last opened category's progress and is bound to its
            // row index.
            holder = new CategoryHolder(row, currentProgress,
                    getApplicationContext(), index);

            holder.layoutImgCat.setTag(holder);
            holder.ivDelete.setTag(holder);
            holder.bDelete.setTag(holder);
            holder.bValidate.setTag(holder);
            row.setTag(holder);

            return row;

        }

        /**
         * currentPosition is captured per row. That matches the holder because getView only reuses
         * a view drawn for the same index.
         */
        public void defineOnClickListener(final int currentPosition) {
            holder.etEditionField
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            CustomCatEditText text = ((CustomCatEditText) v);
                            // A back press while editing drops the row from IS_EDITING_STATE to
                            // EDIT_STATE, so the edit lines stay but focus is not forced on the
                            // next redraw.
                            if (text.gethasBackBeenPressed()) {
                                rowState.set(currentPosition, EDIT_STATE);
                                text.sethasBackBeenPressed(false);
                            } else if (v.hasFocus()) {
                                // A row in delete mode does not take focus. Otherwise every other
                                // editing row drops to EDIT_STATE, so this path leaves at most one
                                // row in IS_EDITING_STATE.
                                if (rowState.get(currentPosition) != DELETE_STATE) {
                                    for (int i = 0; i < rowState.size(); i++) {
                                        if (i != currentPosition
                                                && rowState.get(i) == IS_EDITING_STATE) {
                                            rowState.set(i, EDIT_STATE);
                                        }
                                    }
                                    rowState.set(currentPosition,
                                            IS_EDITING_STATE);
                                    keyboard.getFocusAndKeyboard(v, 0);
                                }

                            }
                        }
                    });
            // Tapping the category image opens the edit lines with animation; the keyboard and
            // caret follow after the animation delay.
            holder.layoutImgCat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CategoryHolder vholder = (CategoryHolder) v.getTag();
                    c.moveToPosition(vholder.pos);
                    vholder.switchLinesAnimation();
                    keyboard.getFocusAndKeyboard(vholder.etEditionField,
                            DELAY_KEYBOARD_ANIMATION);
                    vholder.etEditionField.setSelection(vholder.etEditionField
                            .getText().length());

                }

            });
            // Confirms a rename. Non-premium users get the row reset and the upgrade dialog. A
            // blank name only shows a Toast, and an unchanged name closes the editor without a
            // request.
            holder.bValidate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CategoryHolder vholder = (CategoryHolder) v.getTag();

                    if (!isPremiumOrPro) {
                        vholder.switchBackLines();
                        rowState.set(vholder.pos, BASIC_STATE);
                        NeedProDialogActivity.showNeedProDialog(context, true);
                    } else {
                        // temp is moved to this holder's row so that columns 0 and 1 hold this
                        // category's id and current name.
                        Cursor temp = getCursor();
                        temp.moveToPosition(vholder.pos);
                        currentHolder = vholder;
                        String sNewCustomCat = vholder.etEditionField.getText()
                                .toString();
                        if (sNewCustomCat == null
                                || sNewCustomCat.trim().equals("")) {
                            Toast.makeText(getApplicationContext(),
                                    R.string.trying_to_add_null_category,
                                    Toast.LENGTH_LONG).show();

                        } else if (sNewCustomCat.equals(temp.getString(1))) {
                            if (vholder.etEditionField.hasFocus())
                                keyboard.removeFocusAndKeyboard(
                                        vholder.etEditionField,
                                        DELAY_KEYBOARD_ANIMATION);
                            vholder.switchBackLinesAnimation();
                            rowState.set(vholder.pos, BASIC_STATE);
                        } else {
                            displayDialog();
                            mRequestType = REQUEST_RENAME_CUSTOM_CAT;
                            mRequestManager
                                    .addOnRequestFinishedListener(CategoryActivity.this);
                            // The category id from column 0 is sent with the new name, and the id
                            // returned is what onRequestFinished later matches.
                            mRequestId = mRequestManager.renameCustomCat(
                                    temp.getInt(0), sNewCustomCat);
                        }
                    }

                }
            });
            // The delete icon toggles delete mode. The first tap hides the keyboard and marks
            // DELETE_STATE; a second tap returns to editing with the keyboard and
            // IS_EDITING_STATE.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CategoryHolder vholder = (CategoryHolder) v.getTag();
                    if (!vholder.isDeleting) {
                        keyboard.removeFocusAndKeyboard(
                                vholder.etEditionField, 0);
                        rowState.set(vholder.pos, DELETE_STATE);
                        vholder.switchDeleteMode();
                    } else {
                        vholder.switchDeleteModeAnimation();
                        keyboard.getFocusAndKeyboard(vholder.etEditionField,
                                DELAY_KEYBOARD_ANIMATION);
                        vholder.etEditionField.setSelection(vholder.etEditionField
                                .getText().length());
                        rowState.set(vholder.pos, IS_EDITING_STATE);
                    }
                }
            });
            // Confirms the delete. The row position is saved so that a successful response can
            // remove its rowState entry.
            holder.bDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isPremiumOrPro) {
                        NeedProDialogActivity.showNeedProDialog(context, true);
                    } else {
                        CategoryHolder vholder = (CategoryHolder) v.getTag();
                        mRequestType = REQUEST_DEL_CUSTOM_CAT;
                        Cursor temp = getCursor();
                        currentHolder = vholder;
                        temp.moveToPosition(vholder.pos);
                        // This position indexes rowState in onRequestFinished, so it must match
                        // the cursor row being deleted.
                        posDelCustomCatNeeded = vholder.pos;
                        mRequestManager
                                .addOnRequestFinishedListener(CategoryActivity.this);
                        mRequestId = mRequestManager.delCustomCat(temp
                                .getInt(0));
                        displayDialog();
                    }
                }

            });

        }

        /**
         * getView is overridden without calling super, so the list never routes rows through these
         * two methods.
         */
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return null;
        }
    }

}
