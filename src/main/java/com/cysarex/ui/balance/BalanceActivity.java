/*
 * Shows, for one month window, the summed earnings and spendings of the accounts the user has
 * selected, their difference, and budget totals. onResume reads the chosen month from preferences
 * and starts the selected-accounts loader; when that loader delivers, the flagged account ids are
 * collected and changeMonth builds date and account filters and (re)starts three loaders for
 * earnings, spendings and budgets, whose results onLoadFinished writes to the screen. When the
 * window starts before the oldest loaded transactions, older ones are requested through the
 * request manager, with broadcasts at start and end. The month arrows shift the window and save
 * the choice in preferences so it survives the next resume.
 */
package com.cysarex.ui.balance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.accounts.TransactionsListActivity;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.preferences.bankaccount.PreferenceBankAccountListActivity;
import com.cysarex.ui.selection.SelectionAccountActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.DatabaseTools;
import com.cysarex.utils.tools.HistoryTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.util.DataUpdateReceiver;
import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("NewApi")
public class BalanceActivity extends PincodeProtectedActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, ActionBar.OnActionBarListener,
		BankinRequestManager.OnRequestFinishedListener {

	private static final String LOG_TAG = BalanceActivity.class.getSimpleName();

	/**
	 * Loader ids, shared by onCreateLoader, onLoadFinished and the init/restart calls; each id
	 * maps to one query.
	 */
	private static final int QUERY_EARNINGS = 1;
	private static final int QUERY_SPENDINGS = 2;
	private static final int QUERY_SELECTED_ACCOUNTS = 3;
	private static final int QUERY_BUDGETS = 4;

	/**
	 * Intent extra key under which the selected account ids (a long array) are passed to the chart
	 * screen.
	 */
	public static final String ACCOUNT_ID_SELECTED = "Account id selected";

	private TextView mEarnings;
	private LinearLayout mEarningsContainer;
	private TextView mSpendings;
	private LinearLayout mSpendingsContainer;
	private TextView mAccountSelected;
	private LinearLayout mAccountSelectedContainer;
	private RelativeLayout rlTopLayoutBudget;
	private TextView mDifference;
	private LinearLayout mBudgetContainer;
	private TextView mBudgets;
	private TextView mBudgetsIncomesAmount;
	private TextView mBudgetsExpensesAmount;
	private TextView mBudgetsLeftOverAmount;

	private ImageView mLeftArrowView;
	private ImageView mRightArrowView;
	private TextView mMonthTextView;

	private Calendar currentMonth;
	/**
	 * False until changeMonth first runs, so any load that finishes before then shows hidden
	 * placeholders instead of amounts.
	 */
	private boolean needToLoad;

	/**
	 * Both flags are read once in bindValues; together they decide whether budget figures are
	 * shown or the upgrade teaser is.
	 */
	private boolean hasBudgetAccess;
	private boolean isPremiumOrPro;

	private SharedPreferences prefs;
	private String monthAndYear;

	/**
	 * Rebuilt from mListAccountSelected after each selected-accounts load, so both hold the same
	 * ids in the same order; null until the first load, an empty array if no account is flagged.
	 */
	private long[] mAccountSelectedId;
	private final List<AccountBalance> mListAccountSelected = new ArrayList<AccountBalance>();

	private BankinRequestManager mRequestManager;

	/**
	 * The two sums arrive from separate loaders, so the last value of each is kept here for
	 * computing the difference whenever either one finishes.
	 */
	private float mAmountEarnings;
	private float mAmountSpendings;

	/**
	 * Day on which a month window begins, clamped to 1..30 in updateMonth.
	 */
	private int startOfMonth;

	private static final int REQUEST_LIST_BEFORE = 1;

	/**
	 * isLoading blocks a second older-transactions fetch while one is running; mRequestId is the
	 * id of that fetch, -1 when none.
	 */
	private boolean isLoading = false;
	private int mRequestId = -1;
	private int mRequestType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.balance));

		mRequestManager = BankinRequestManager.from(this);

		// bindValues must run first: bindViews reads prefs, hasBudgetAccess and isPremiumOrPro
		// when wiring the budget teaser and the arrows.
		bindValues();
		bindViews();

		((ImageButton) getGDActionBar().getChildAt(0))
				.setImageResource(R.drawable.gd_action_bar_home);

		// Added as the only custom action bar item, so it arrives at position 0 in
		// onActionBarItemClicked.
		addActionBarItem(getGDActionBar()
				.newActionBarItem(NormalActionBarItem.class)
				.setDrawable(R.drawable.icon_graphic));
		getGDActionBar().setOnActionBarListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);

		// Month is recomputed on every resume so a window chosen elsewhere and saved in
		// preferences is picked up.
		updateMonth();

		Loader<Cursor> mLoader = getSupportLoaderManager().getLoader(
				QUERY_SELECTED_ACCOUNTS);
		// An existing loader is restarted only once ids are known, re-querying the accounts so
		// selection changes made on another screen are seen; with no loader yet it is created.
		if (mLoader != null) {
			if (mAccountSelectedId != null) {
				getSupportLoaderManager().restartLoader(QUERY_SELECTED_ACCOUNTS,
						new Bundle(), this);
			}
		} else {
			getSupportLoaderManager().initLoader(QUERY_SELECTED_ACCOUNTS, new Bundle(),
					this);
		}

		loadBanner();
	}

	@Override
	public int createLayout() {
		return R.layout.balance;
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// -1 is the position of the home button; CLEAR_TOP returns to an existing dashboard
		// instead of stacking a new one.
		case -1:
			Intent homeIntent = new Intent(BalanceActivity.this,
					DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		case 0:
			// The chart opens only when at least one account is selected; an empty id array is
			// ignored.
			if (mAccountSelectedId != null && mAccountSelectedId.length > 0) {
				Intent intent = new Intent(BalanceActivity.this, ChartBalanceActivity.class);
				intent.putExtra(ACCOUNT_ID_SELECTED, mAccountSelectedId);
				startActivity(intent);
			}

			break;

		case 1:
			Intent editIntent = new Intent(this, PreferenceBankAccountListActivity.class);
			startActivity(editIntent);
			break;
		default:
			break;
		}
	}

	private void bindViews() {
		mEarnings = ((TextView) findViewById(R.id.earnings_solde));
		mEarningsContainer = (LinearLayout) findViewById(R.id.earnings_container);
		mSpendings = ((TextView) findViewById(R.id.spendings_solde));
		mSpendingsContainer = (LinearLayout) findViewById(R.id.spendings_container);
		mAccountSelected = ((TextView) findViewById(R.id.account_selected_num));
		mAccountSelectedContainer = (LinearLayout) findViewById(R.id.account_container);
		rlTopLayoutBudget = (RelativeLayout) findViewById(R.id.layout_grey_top_budget);
		mDifference = ((TextView) findViewById(R.id.difference_solde));
		mBudgetContainer = (LinearLayout) findViewById(R.id.budgets_container);
		mBudgets = ((TextView) findViewById(R.id.my_budgets));
		mBudgetsIncomesAmount = ((TextView) findViewById(R.id.budget_incomes_amount));
		mBudgetsExpensesAmount = ((TextView) findViewById(R.id.budget_expenses_amount));
		mBudgetsLeftOverAmount = ((TextView) findViewById(R.id.budget_left_over_amount));
		mMonthTextView = ((TextView) findViewById(R.id.month));
		mLeftArrowView = (ImageView) findViewById(R.id.left_arrow);
		mRightArrowView = (ImageView) findViewById(R.id.right_arrow);

		final TextView mInternalTransfertLabel = ((TextView) findViewById(R.id.balance_earnings_1));
		final TextView mAccountTransfertLabel = ((TextView) findViewById(R.id.balance_earnings_2));
		final TextView mAmountEarningsLabel = ((TextView) findViewById(R.id.balance_earnings_3));
		final TextView mInternalTransfertLabelSpend = ((TextView) findViewById(R.id.balance_spendings_1));
		final TextView mAccountTransfertLabelSpend = ((TextView) findViewById(R.id.balance_spendings_2));
		final TextView mAmountSpendingLabel = ((TextView) findViewById(R.id.balance_spendings_3));
		final TextView mBudgetsIncomes = ((TextView) findViewById(R.id.budget_incomes));
		final TextView mBudgetsExpenses = ((TextView) findViewById(R.id.budget_expenses));
		final TextView mBudgetsGoal = ((TextView) findViewById(R.id.budget_left_over));
		final TextView mDiffLabel = ((TextView) findViewById(R.id.balance_diff_1));

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mAccountSelected);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
				mAccountTransfertLabel);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
				mAccountTransfertLabelSpend);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mInternalTransfertLabel);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mInternalTransfertLabelSpend);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mDiffLabel);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mAmountEarningsLabel);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mAmountSpendingLabel);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mEarnings);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mSpendings);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mDifference);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mBudgetsIncomesAmount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mBudgetsExpensesAmount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
				mBudgetsLeftOverAmount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgetsIncomes);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgetsExpenses);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgetsGoal);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgets);

		// Users with neither budget access nor premium see a tappable overlay on the budget area
		// that opens the need-pro dialog; others never see it.
		if (!hasBudgetAccess && !isPremiumOrPro) {
			rlTopLayoutBudget.setVisibility(View.VISIBLE);
			rlTopLayoutBudget.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NeedProDialogActivity.showNeedProDialog(getApplicationContext(), true);
				}
			});
		} else
			rlTopLayoutBudget.setVisibility(View.GONE);

		// After shifting, the window is saved as "month - year" using Calendar's zero-based month,
		// the format updateMonth parses back.
		mLeftArrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(-1);
				AppTools.apply(prefs.edit().putString("choosenMonthAndYear",
						new StringBuilder().append(currentMonth.get(Calendar.MONTH))
								.append(" - ").append(currentMonth.get(Calendar.YEAR))
								.toString()));
			}
		});

		mRightArrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMonth(+1);
				AppTools.apply(prefs.edit().putString("choosenMonthAndYear",
						new StringBuilder().append(currentMonth.get(Calendar.MONTH))
								.append(" - ").append(currentMonth.get(Calendar.YEAR))
								.toString()));
			}
		});

		// Opens the transaction list filtered to earnings (balance 1) across all categories (-1)
		// for the shown accounts and window; does nothing before accounts are loaded.
		mEarningsContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAccountSelectedId != null) {
					Intent intent = new Intent(BalanceActivity.this,
							TransactionsListActivity.class);
					intent.putExtra("title", getString(R.string.earning_budget));
					intent.putExtra("categoryId", (long) -1);
					intent.putExtra("accountId", mAccountSelectedId);
					intent.putExtra("balance", 1); // earnings
					intent.putExtra("month", currentMonth.getTimeInMillis());
					startActivity(intent);
				}
			}
		});

		// Same as the earnings tap but with balance -1 for spendings.
		mSpendingsContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAccountSelectedId != null) {
					Intent intent = new Intent(BalanceActivity.this,
							TransactionsListActivity.class);
					intent.putExtra("title", getString(R.string.spendings));
					intent.putExtra("categoryId", (long) -1);
					intent.putExtra("accountId", mAccountSelectedId);
					intent.putExtra("balance", -1); // spending
					intent.putExtra("month", currentMonth.getTimeInMillis());
					startActivity(intent);
				}
			}
		});

		// Only gives press feedback by greying the label; onLoadFinished replaces this listener
		// once accounts exist with one that also opens account selection. Returning true consumes
		// every touch event.
		mAccountSelectedContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mAccountSelected.setTextColor(getResources().getColor(
							R.color.grey_deactivated));
					break;
				case MotionEvent.ACTION_UP:
					mAccountSelected.setTextColor(getResources().getColor(R.color.white));
					break;
				}
				return true;
			}
		});

		mBudgetContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mAccountSelectedId != null) {
					Intent intent = new Intent(BalanceActivity.this,
							BudgetListActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void bindValues() {
		currentMonth = Calendar.getInstance();
		// MODE_MULTI_PROCESS makes reads see writes done by other processes of the app.
		prefs = getSharedPreferences("CysarexPrefs",
				Context.MODE_MULTI_PROCESS);
		hasBudgetAccess = prefs.getBoolean("hasBudgetAccess", false);
		isPremiumOrPro = PremiumTools.isPremium(getApplicationContext());
		mAmountEarnings = 0;
		mAmountSpendings = 0;
	}

	private void updateMonth() {

		// Values outside 1..30 fall back to 1, e.g. 0 or 31 both become 1.
		startOfMonth = prefs.getInt("startOfMonth", 1);
		startOfMonth = (startOfMonth > 0 && startOfMonth < 31) ? startOfMonth : 1;
		monthAndYear = prefs.getString("choosenMonthAndYear", "");
		// A saved choice such as "4 - " plus a year sets MONTH to index 4 (May) and that year,
		// leaving the day untouched for changeMonth to correct.
		if (!monthAndYear.equals("")) {
			currentMonth.set(Calendar.MONTH,
					Integer.parseInt(monthAndYear.split(" - ")[0]));
			currentMonth.set(Calendar.YEAR,
					Integer.parseInt(monthAndYear.split(" - ")[1]));
		} else {
			// With no saved choice, a day before the start day still belongs to the previous
			// window: start day 25 and today the 10th gives last month.
			if (startOfMonth > currentMonth.get(Calendar.DAY_OF_MONTH))
				currentMonth.add(Calendar.MONTH, -1);
		}
	}

	private void updateAccountSelected() {

		// The localized template's NUM placeholder is replaced by the count, then the window is
		// redrawn without shifting.
		mAccountSelected.setText(getString(R.string.x_account_selected).replace("NUM",
				String.valueOf(mListAccountSelected.size())));
		changeMonth(0);
	}

	private void changeMonth(int addMonth) {
		// Order matters: the start is corrected by the offset, updateDate fills nextMonth as the
		// end, the fetch check uses the corrected start, and only then is a display copy derived.
		currentMonth = HistoryTools.correctStartDate(currentMonth, startOfMonth, addMonth);
		final Calendar nextMonth = Calendar.getInstance();
		// From here on loads show real amounts instead of placeholders.
		needToLoad = true;
		final int startMonth = startOfMonth;

		HistoryTools.updateDate(this, currentMonth, nextMonth, startOfMonth);

		getMoreTransactions();

		final Pair<Calendar, Boolean> result = HistoryTools
				.setStartDateForDisplay(currentMonth, startOfMonth);
		// setStartDateForDisplay may move the start for the label; the flag lets
		// fixFebruarySpecialCase restore it before the filters are built.
		final Boolean februarySpecialCase = result.second;
		currentMonth = result.first;

		// Day, month and year of the window start, used as the first half of the label.
		final int lastDayOfMonth = currentMonth.get(Calendar.DATE);
		final int month = currentMonth.get(Calendar.MONTH);
		final int nextYear = currentMonth.get(Calendar.YEAR);

		final int nextMonthLastDayMonth = nextMonth.get(Calendar.DATE);
		final int nextMonthMonth = nextMonth.get(Calendar.MONTH);
		final int nextMonthYear = nextMonth.get(Calendar.YEAR);
		// A window from December into January shows both years, e.g. "25 Dec <year> - 24 Jan <next
		// year>"; otherwise only the end year is written.
		if (nextMonth.get(Calendar.MONTH) == 0 && currentMonth.get(Calendar.MONTH) == 11) {
			mMonthTextView.setText(new StringBuilder()
					.append(lastDayOfMonth)
					.append(" ")
					.append(getResources().getStringArray(R.array.months_short)[month])
					.append(" ").append(nextYear).append(" - ")
					.append(nextMonthLastDayMonth)
					.append(" ")
					.append(getResources().getStringArray(R.array.months_short)[nextMonthMonth % 12])
					.append(" ").append(nextMonthYear).toString());
		} else {
			mMonthTextView
					.setText(new StringBuilder()
							.append(lastDayOfMonth)
							.append(" ")
							.append(getResources().getStringArray(R.array.months_short)[month])
							.append(" - ").append(nextMonthLastDayMonth).append(" ")
							.append(getResources().getStringArray(R.array.months_short)[nextMonthMonth])
							.append(" ").append(nextMonthYear).toString());
		}

		currentMonth = HistoryTools.fixFebruarySpecialCase(currentMonth,
				februarySpecialCase);

		String where = "";

		// Without selected accounts no sum loaders are started, so the totals keep their earlier
		// text.
		if (mListAccountSelected.size() > 0) {
			where += " AND " + DatabaseTools.getAccountSelected(mAccountSelectedId);

			String hideFilter = "";
			// Excludes two tci values when hideInternalTranferts is on, which is the default.
			if (prefs.getBoolean("hideInternalTranferts", true))
				hideFilter = " AND  tci <> 326 AND tci <> 282 ";

			String filter;

			// Earnings use tc = 'c' and spendings tc = 'd'; all three filters share the date
			// range, the hide filter and the account clause, and are passed as the selection
			// argument with a null selection.
			filter = DatabaseTools.getTransactionsMonths(currentMonth, nextMonth)
					+ " AND tc = 'c'" + hideFilter + where;
			Bundle args = new Bundle();
			args.putString("selectionArgsEarnings", filter);

			Loader<Cursor> mLoader = getSupportLoaderManager()
					.getLoader(QUERY_EARNINGS);
			// restartLoader is needed when the loader exists, because initLoader would reuse the
			// existing loader and ignore the new filter.
			if (mLoader != null)
				getSupportLoaderManager().restartLoader(QUERY_EARNINGS, args, this);
			else
				getSupportLoaderManager().initLoader(QUERY_EARNINGS, args, this);

			filter = DatabaseTools.getTransactionsMonths(currentMonth, nextMonth)
					+ " AND tc = 'd'" + hideFilter + where;

			args = new Bundle();
			args.putString("selectionArgsSpendings", filter);

			mLoader = getSupportLoaderManager().getLoader(QUERY_SPENDINGS);
			if (mLoader != null)
				getSupportLoaderManager().restartLoader(QUERY_SPENDINGS, args, this);
			else
				getSupportLoaderManager().initLoader(QUERY_SPENDINGS, args, this);

			filter = DatabaseTools.getTransactionsMonths(currentMonth, nextMonth)
					+ hideFilter + where;
			args = new Bundle();
			args.putString("selectionArgsBudget1", filter);
			// The budget query takes a second argument, passed here as an empty string.
			args.putString("selectionArgsBudget2", "");

			mLoader = getSupportLoaderManager().getLoader(QUERY_BUDGETS);
			if (mLoader != null)
				getSupportLoaderManager().restartLoader(QUERY_BUDGETS, args, this);
			else
				getSupportLoaderManager().initLoader(QUERY_BUDGETS, args, this);

		}
		// Puts back the start day captured on entry.
		startOfMonth = startMonth;
	}

	private void getMoreTransactions() {

		final long listBeforeTime = HistoryTools.getListBeforeTimeInMillis(this);

		// Runs only when the shown month begins before the oldest loaded transactions and no fetch
		// is already in flight. isLoading is reset when the request finishes, whether or not the
		// response is valid.
		if (!isLoading && currentMonth.getTimeInMillis() < listBeforeTime) {
			isLoading = true;
			// Notify that older transactions are being requested
			Intent localIntent = new Intent("RefreshDataIntent");
			localIntent.putExtra("RefreshDataIntentAction", 1);
			localIntent.putExtra("RefreshDataIntentValue", -1);
			sendBroadcast(localIntent);

			// The listener is registered before the request starts so its completion is delivered
			// here; the returned id is how onRequestFinished recognizes it.
			mRequestType = REQUEST_LIST_BEFORE;
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.getListBefore();
		}
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Callbacks for other requests are ignored; the listener is removed after the matching
		// one, so each fetch registers anew.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			BankinRequestResponseManager.isValidResponse(resultCode, payload, this);
			if (mRequestType == REQUEST_LIST_BEFORE) {
				// End broadcast, differing from the start one only in RefreshDataIntentAction.
				Intent localIntent = new Intent("RefreshDataIntent");
				localIntent.putExtra("RefreshDataIntentAction", 3);
				localIntent.putExtra("RefreshDataIntentValue", -1);
				sendBroadcast(localIntent);

				isLoading = false;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int query, Bundle bundle) {
		// Unknown ids fall through and return null.
		Loader<Cursor> result = null;
		switch (query) {
		case QUERY_EARNINGS: {

			final String[] projection = null;
			final String selection = null;
			// The whole filter built in changeMonth travels as the single selection argument of
			// the Balance query.
			String temp = bundle.getString("selectionArgsEarnings");
			final String[] selectionArgs = { temp };
			final String sortOrder = null;
			result = new CursorLoader(this, BankinContent.Balance.CONTENT_URI,
					projection, selection, selectionArgs, sortOrder);
			break;
		}
		case QUERY_SPENDINGS: {
			final String[] projection = null;
			final String selection = null;
			String temp = bundle.getString("selectionArgsSpendings");
			final String[] selectionArgs = { temp };
			final String sortOrder = null;

			result = new CursorLoader(this, BankinContent.Balance.CONTENT_URI,
					projection, selection, selectionArgs, sortOrder);
			break;
		}
		case QUERY_SELECTED_ACCOUNTS: {
			final String[] projection = BankinContent.AccountDao.CONTENT_PROJECTION;
			final String selHidden = "ah = 0";
			final String selProtected = "ap = 0";

			// Only rows with ah = 0 are loaded, and also ap = 0 unless the user is pro.
			String selection = selHidden;

			if (!PremiumTools.isPro(this))
				selection += " AND " + selProtected;

			final String[] selectionArgs = null;
			final String sortOrder = null;
			result = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI,
					projection, selection, selectionArgs, sortOrder);
			break;
		}
		case QUERY_BUDGETS: {
			final String[] projection = null;
			final String selection = null;

			final String temp = bundle.getString("selectionArgsBudget1");
			final String temp1 = bundle.getString("selectionArgsBudget2");

			final String[] selectionArgs = { temp, temp1 };
			final String sortOrder = null;
			result = new CursorLoader(this, BankinContent.CategorySum.CONTENT_URI,
					projection, selection, selectionArgs, sortOrder);
			break;
		}
		}
		return result;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

		// The sum for the finishing loader is shown and stored, then the difference is redrawn
		// from both stored sums, e.g. earnings 1200 and spendings 450 give 750.
		if (needToLoad) {

			// retrieve sum result
			float amount = 0;
			String converted = "";

			switch (loader.getId()) {
			case QUERY_EARNINGS:

				// An empty or missing cursor leaves the amount at 0, so the label shows zero
				// rather than the old value.
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						amount = cursor.getFloat(0);
					}
				}

				converted = NumberTools.convertFloatToEuro(amount);
				mEarnings.setText(converted);
				mAmountEarnings = amount;

				break;
			case QUERY_SPENDINGS:
				if (cursor != null && cursor.getCount() > 0) {
					if (cursor.moveToFirst()) {
						amount = cursor.getFloat(0);
					}
				}

				converted = NumberTools.convertFloatToEuro(amount);
				// Spendings are shown with a leading minus sign.
				mSpendings.setText("-" + converted);
				mAmountSpendings = amount;
				break;
			case QUERY_BUDGETS:
				setBudgetText(cursor);
				break;
			}

			float diff = mAmountEarnings - mAmountSpendings;
			converted = NumberTools.convertFloatToEuro(diff);
			mDifference.setText(converted);

		} else {

			// Before changeMonth has run, every amount shows the hidden placeholder and the budget
			// colors are reset to green and red.
			mEarnings.setText(getString(R.string.hidden_number));
			mSpendings.setText("- " + getString(R.string.hidden_number));
			mDifference.setText(getString(R.string.hidden_number));

			mBudgetsLeftOverAmount.setText(getString(R.string.hidden_number));
			mBudgetsExpensesAmount.setText(getString(R.string.hidden_number));
			mBudgetsIncomesAmount.setText(getString(R.string.hidden_number));

			mBudgetsIncomesAmount.setTextColor(getResources().getColor(
					R.color.price_green));
			mBudgetsExpensesAmount.setTextColor(getResources()
					.getColor(R.color.price_red));
		}

		// Handled outside the needToLoad check, so account selection is processed even while
		// amounts are hidden.
		switch (loader.getId()) {
		case QUERY_SELECTED_ACCOUNTS:
			if (cursor.getCount() > 0) {
				// The list is rebuilt only when the query returns rows; a row counts as selected
				// when column 12 equals 1, and column 0 gives its id.
				mListAccountSelected.clear();
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					// column 12: selected flag, column 0: account id
					if (cursor.getInt(12) == 1) {
						final AccountBalance account = new AccountBalance();
						account.id = cursor.getInt(0);
						mListAccountSelected.add(account);
					}
				}

				mAccountSelectedId = new long[mListAccountSelected.size()];
				for (int i = 0; i < mAccountSelectedId.length; i++) {
					mAccountSelectedId[i] = mListAccountSelected.get(i).id;
				}
				// Rows exist but none is flagged: the user is sent to pick accounts; the id array
				// is then empty, which the chart action refuses.
				if (mListAccountSelected.size() == 0) {
					final Intent intent = new Intent(this,
							SelectionAccountActivity.class);
					startActivity(intent);
				} else {
					// Redraws the count and the window, starting the sum loaders, and swaps in a
					// touch listener that opens account selection on release.
					updateAccountSelected();
					mAccountSelectedContainer
							.setOnTouchListener(new View.OnTouchListener() {
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									final int action = event.getAction();
									switch (action) {
									case MotionEvent.ACTION_DOWN:
										mAccountSelected.setTextColor(getResources()
												.getColor(R.color.grey_deactivated));
										break;
									case MotionEvent.ACTION_UP:
										mAccountSelected.setTextColor(getResources()
												.getColor(R.color.white));
										final Intent intent = new Intent(
												BalanceActivity.this,
												SelectionAccountActivity.class);
										startActivity(intent);
										break;
									}
									return true;
								}
							});
				}

			} else {
				// No accounts at all: unless a refresh already happened, the window is drawn and
				// the bank list is opened; SINGLE_TOP avoids stacking it if it is already on top.
				if (!((DataUpdateReceiver) dataUpdateReceiver).isRefreshed()) {
					changeMonth(0);
					final Intent intent = new Intent(this, BankListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			((DataUpdateReceiver) dataUpdateReceiver).notifyRefresh();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

	/**
	 * With budget access or premium, totals come from the category-sum cursor; otherwise all three
	 * fields show the hidden placeholder.
	 */
	public void setBudgetText(Cursor cursor) {
		if (hasBudgetAccess || isPremiumOrPro) {
			float sumIncomesBudgets = 0;
			float sumExpensesBudgets = 0;

			// moveToNext walks from the cursor's current position to the end.
			while (cursor.moveToNext()) {

				// column 0: category type (2 = incomes), column 3: budget amount
				if (cursor.getInt(0) == 2) {
					sumIncomesBudgets = cursor.getFloat(3);
				} else {
					float budget = cursor.getFloat(3);
					sumExpensesBudgets += (budget == -1) ? 0 : budget;
				}

			}

			float leftOver = sumIncomesBudgets - sumExpensesBudgets;

			mBudgetsIncomesAmount.setText(NumberTools
					.convertFloatToEuro(sumIncomesBudgets));
			mBudgetsExpensesAmount.setText(NumberTools
					.convertFloatToEuro(sumExpensesBudgets * (-1)));
			// A negative left-over is drawn red, zero or more green.
			if (leftOver < 0)
				mBudgetsLeftOverAmount.setTextColor(getResources().getColor(
						R.color.price_red));
			else
				mBudgetsLeftOverAmount.setTextColor(getResources().getColor(
						R.color.price_green));

			mBudgetsLeftOverAmount.setText(NumberTools.convertFloatToEuro(leftOver));
		} else {

			mBudgetsIncomesAmount.setText(getResources()
					.getString(R.string.hidden_number));
			mBudgetsExpensesAmount.setText(getResources()
					.getString(R.string.hidden_number));
			mBudgetsLeftOverAmount.setText(getResources()
					.getString(R.string.hidden_number));
		}
	}
}
