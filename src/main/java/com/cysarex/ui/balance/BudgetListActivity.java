/*
 * Shows one budget month of category spending against budgets, plus a separate earnings bar, for
 * the accounts flagged as selected. The flow starts in onResume, which starts or restarts the
 * selected-accounts loader. Its result fills mAccountSelectedId and calls changeMonth. changeMonth
 * computes month boundaries in seconds, builds SQL fragments and starts two loaders from the same
 * fragments: one for every category except id 2 and one for id 2 alone. onLoadFinished totals the
 * budgets and fills the progress bars and the list. The arrow buttons shift currentMonth and save
 * it in preferences. A viewed month older than the list-before time triggers a request for older
 * transactions, tracked through mRequestId and isLoading.
 */
package com.cysarex.ui.balance;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.BudgetListHolder;
import com.cysarex.ui.category.CategoryDetailListActivity;
import com.cysarex.ui.selection.SelectionAccountActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.HistoryTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own loader callback, its own list click handler and its own listener for
 * request-manager results.
 */
public class BudgetListActivity extends PincodeProtectedListActivity implements 
		BankinRequestManager.OnRequestFinishedListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor> {

	private SharedPreferences prefs;
	private ProgressBar llBudgetSize, llEarningsSize;
	private LinearLayout mEarningsContainer, mAccountSelectedContainer;
	private TextView mAccountSelected, mBudgetName, mTotalExpenses, mRemindInfo, mTotalBudget, mRemindBudget, mMonthTextView;
	private TextView mEarningsName, mEarningsTotal, mEarningsBudget, mEarningsRemindBudget, mEarningsRemindInfo;
	private ImageView mLeftArrowView, mRightArrowView;    

	/**
	 * A mRequestId of -1 means no request is tracked; onResume and onRequestFinished set it back
	 * to -1.
	 */
	private int mRequestType, mRequestId;
	/**
	 * The saved month and year, stored as "month - year" with the zero-based Calendar month, for
	 * example "0 - 2024" for January.
	 */
	private String monthAndYear;
	/**
	 * The day on which a budget month begins; bindValues keeps it between 1 and 30.
	 */
	private int startOfMonth;
	/**
	 * Holds the start of the displayed budget month; changeMonth moves it and builds all query
	 * boundaries from it.
	 */
	private Calendar currentMonth;

	/**
	 * This list is created empty here and handed to every row holder together with budgets.
	 */
	private ArrayList<Long> budgetIds;
	/**
	 * Holds one budget per row of the budgets cursor, in cursor order, read from column 3; -1
	 * marks a category with no budget.
	 */
	private float budgets[];
	private int earningsBudget;
	private float earningsAmount;
	private boolean isLoading = false;
	/**
	 * These are loader ids, except REQUEST_LIST_BEFORE, which is the request type checked in
	 * onRequestFinished.
	 */
	private static final int QUERY_BUDGETS = 1, QUERY_SELECTED_ACCOUNTS = 2, REQUEST_LIST_BEFORE = 3, QUERY_BUDGET_EARNINGS = 4;
	private BankinRequestManager mRequestManager;
	private final List<AccountBalance> mListAccountSelected = new ArrayList<AccountBalance>();
	/**
	 * Holds the ids of the accounts whose column 12 is 1; it feeds the "tai IN" clause and is
	 * passed to the detail screen.
	 */
	private long mAccountSelectedId[];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.my_budgets_title));
		mRequestManager = BankinRequestManager.from(this);

		// currentMonth must exist before bindValues, because bindValues adjusts it from
		// preferences.
		currentMonth = Calendar.getInstance();

		bindValues();

		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource( R.drawable.gd_action_bar_home);
		
		// bindViews runs after bindValues, because its click listeners use prefs and currentMonth.
		bindViews();

		getListView().setOnItemClickListener(this);
	}

	@Override
	public int createLayout() {
		return R.layout.budgets;
	}

	@Override
    public void onResume() {
        super.onResume();
        AppResumeManager.checkResume(this);
        // If the tracked request is still running after a pause, the listener is attached again;
        // otherwise the stale id and the loading flag are cleared.
        if (mRequestId != -1) {
            if(mRequestManager.isRequestInProgress(mRequestId)){
                mRequestManager.addOnRequestFinishedListener(this);
                setProgressBarIndeterminateVisibility(true);
            } else {
                mRequestId = -1;
                isLoading = false;
            }
        }
        
        // The first time, the accounts loader is created. Later it is restarted only once account
        // ids are known, so a changed selection is picked up on return.
        if (getSupportLoaderManager().<Cursor>getLoader(QUERY_SELECTED_ACCOUNTS) != null) {
        	if (mAccountSelectedId != null) {
        		getSupportLoaderManager().restartLoader(QUERY_SELECTED_ACCOUNTS, new Bundle(), this);
        	}
        } else {
        	getSupportLoaderManager().initLoader(QUERY_SELECTED_ACCOUNTS,new Bundle(),this);
        }
        loadBanner();
    }

	@Override
    protected void onPause() {
        super.onPause();
        // The listener is detached while paused; onResume attaches it again if the request is
        // still in progress.
        if (mRequestId != -1 ) {
            mRequestManager.removeOnRequestFinishedListener(this);
        }
    }

	private void bindValues() {
		prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
		budgetIds = new ArrayList<Long>();

		prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
		startOfMonth = prefs.getInt("startOfMonth", 1);

		// Values outside 1..30 fall back to 1; for example 0 or 31 becomes 1.
		startOfMonth = (startOfMonth > 0 && startOfMonth < 31)?(startOfMonth):1;

		monthAndYear = prefs.getString("choosenMonthAndYear", "");
		// A saved month takes precedence. Otherwise, if the start day is later than today, the
		// current budget month began last calendar month. For example, with a start day of 25 and
		// today the 10th, the previous month is shown.
		if (!monthAndYear.equals("")) {
			// The saved month is already zero-based, as written in the arrow listeners, so it goes
			// straight into Calendar.MONTH.
			currentMonth.set(Calendar.MONTH, Integer.parseInt(monthAndYear.split(" - ")[0]));
			currentMonth.set(Calendar.YEAR, Integer.parseInt(monthAndYear.split(" - ")[1]));
		} else if (startOfMonth > currentMonth.get(Calendar.DAY_OF_MONTH)) {
			currentMonth.add(Calendar.MONTH, -1);
		}
	}

	private void bindViews() {
		mLeftArrowView = (ImageView)findViewById(R.id.left_arrow);
		mRightArrowView = (ImageView)findViewById(R.id.right_arrow);
		mMonthTextView = (TextView)findViewById(R.id.month);
		mAccountSelected = (TextView)findViewById(R.id.account_selected_num);
		mAccountSelectedContainer = (LinearLayout)findViewById(R.id.account_container); 
		llBudgetSize = (ProgressBar)findViewById(R.id.fieldChangeBudget);
		llEarningsSize = (ProgressBar)findViewById(R.id.earningsFieldChangeBudget);
		mBudgetName = (TextView)findViewById(R.id.budgetName);
		mTotalExpenses = (TextView)findViewById(R.id.total_expense);
		mTotalBudget = (TextView)findViewById(R.id.total_budget);
		mRemindBudget = (TextView)findViewById(R.id.remind_budget);
		mRemindInfo = (TextView)findViewById(R.id.remind_info);

		mEarningsContainer = (LinearLayout)findViewById(R.id.earningsLayoutContainer);
		mEarningsName = (TextView)findViewById(R.id.earningsName);
		mEarningsTotal = (TextView)findViewById(R.id.earnings_total_expense);
		mEarningsBudget = (TextView)findViewById(R.id.earnings_total_budget);
		mEarningsRemindBudget = (TextView)findViewById(R.id.earnings_remind_budget);
		mEarningsRemindInfo = (TextView)findViewById(R.id.earnings_remind_info);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mAccountSelected);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mRemindInfo);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mEarningsBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTotalBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mEarningsName);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mEarningsRemindInfo);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTotalExpenses);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mRemindBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgetName);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mEarningsTotal);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mEarningsRemindBudget);

		mLeftArrowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trackEvent("ui_actions", "button_press", "change_month_prev");
				changeMonth(-1);
				// The month is saved after changeMonth, so the stored value is the adjusted month.
				AppTools.apply(prefs.edit().putString("choosenMonthAndYear", currentMonth.get(Calendar.MONTH)+" - "+currentMonth.get(Calendar.YEAR)));
			}
		});

		mRightArrowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				trackEvent("ui_actions", "button_press", "change_month_next");
				changeMonth(+1);
				AppTools.apply(prefs.edit().putString("choosenMonthAndYear", currentMonth.get(Calendar.MONTH)+" - "+currentMonth.get(Calendar.YEAR)));
			}
		});

		mEarningsContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BudgetListActivity.this, CategoryDetailListActivity.class);
				// Category id 2 is the same id the earnings loader selects with "C._id = 2".
				long catId = 2;
				intent.putExtra("amount", earningsAmount);
      			intent.putExtra("name", getString(R.string.earning_budget));
      			intent.putExtra("id", catId);
      			intent.putExtra("month", currentMonth.getTimeInMillis());
      			intent.putExtra("accountId", mAccountSelectedId);
      			startActivity(intent);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BudgetListAdapter adapter = (BudgetListAdapter) getListAdapter();
		Cursor cursor = adapter.getCursor();
		// The adapter cursor is moved to the tapped row, so columns 0 to 2 describe that category.
		cursor.moveToPosition(position);
		Intent intent = new Intent(this, CategoryDetailListActivity.class);
		long catId = cursor.getLong(0); //0 = CATEGORY ID
		float amount = cursor.getFloat(2);
		//1= CATEGORY NAME 2=AMOUNT
		intent.putExtra("amount", amount);
		intent.putExtra("name", cursor.getString(1));
		intent.putExtra("id", catId);
		intent.putExtra("month", currentMonth.getTimeInMillis());
		intent.putExtra("accountId", mAccountSelectedId);
		startActivity(intent);
	}

	private void updateAccountSelected() {
		// A count of 0 or 1 uses the singular string; the count replaces the NUM placeholder.
		if (mListAccountSelected.size() <= 1) {
			mAccountSelected.setText(getString(R.string.one_account_selected).replace("NUM", String.valueOf(mListAccountSelected.size())));
		} else {
			mAccountSelected.setText(getString(R.string.x_account_selected).replace("NUM", String.valueOf(mListAccountSelected.size())));
		}
		// Re-running changeMonth with no offset reloads both category queries for the new account
		// selection.
		changeMonth(0);
	}

	private void changeMonth(int addMonth) {
		// HistoryTools returns the month shifted by addMonth and aligned to startOfMonth.
		currentMonth = HistoryTools.correctStartDate(currentMonth, startOfMonth, addMonth);
		Calendar now = Calendar.getInstance();
		HistoryTools.updateDate(this, currentMonth, now, startOfMonth);
		// This may request older transactions when the new month is before the list-before time.
		getMoreTransactions();
		
		Pair<Calendar, Boolean> result = HistoryTools.setStartDateForDisplay(currentMonth, startOfMonth);
		Boolean switchMonth = result.second;
		currentMonth = result.first;

		int fromDay = currentMonth.get(Calendar.DAY_OF_MONTH), fromMonth = currentMonth.get(Calendar.MONTH), fromYear = currentMonth.get(Calendar.YEAR);
		int toDay = now.get(Calendar.DAY_OF_MONTH), toMonth = now.get(Calendar.MONTH), toYear = now.get(Calendar.YEAR);
		// The start date shows its year only when the range crosses a year, with today in January
		// and the start in December.
		if (now.get(Calendar.MONTH) == 0 && currentMonth.get(Calendar.MONTH) == 11) {
			mMonthTextView.setText(fromDay + " " + getResources().getStringArray(R.array.months_short)[fromMonth] + " " + fromYear + " - " +
				toDay + " " + getResources().getStringArray(R.array.months_short)[toMonth%12] + " " + toYear);
		} else {
			mMonthTextView.setText(fromDay + " " + getResources().getStringArray(R.array.months_short)[fromMonth] + " - " +
				toDay + " " + getResources().getStringArray(R.array.months_short)[toMonth] + " " + toYear);
		}

		currentMonth = HistoryTools.fixFebruarySpecialCase(currentMonth, switchMonth);

		// This step reads four boundaries in seconds: the starts of the previous, current, next
		// and following months. The net shift is -1 +1 +1 +1 -2 = 0, so currentMonth ends where it
		// began.
		currentMonth.add(Calendar.MONTH, -1);
		long previousMonthTimeInMillis = currentMonth.getTimeInMillis()/1000;
		currentMonth.add(Calendar.MONTH, +1);
		long currentMonthTimeInMillis = currentMonth.getTimeInMillis()/1000;
		currentMonth.add(Calendar.MONTH, +1);
		long nextMonthTimeInMillis = currentMonth.getTimeInMillis()/1000;
		currentMonth.add(Calendar.MONTH, +1);
		long nextMonthTimeInMillis2 = currentMonth.getTimeInMillis()/1000;
		currentMonth.add(Calendar.MONTH, -2);

		String where = "";
		String internalTransfert = "";
		// By default, rows whose tci is 326 or 282 are left out.
		if (prefs.getBoolean("hideInternalTranferts", true)) {
			internalTransfert = " AND tci <> 326 AND tci <> 282";
		}
		
		// The queries run only when at least one account is selected; otherwise neither loader is
		// started and the screen keeps its previous data.
		if (mListAccountSelected.size() > 0) {
			where += " AND tai IN (";
			for (int i=0; i < mAccountSelectedId.length; i++) {
				if (i > 0) {
					where += ", ";
				}
				where += mAccountSelectedId[i];
			}
			where += ") ";

		    // Rows dated in the current month count when tm is 0. Rows dated in the previous month
		    // count when tm is 1, and rows dated in the next month count when tm is -1.
		    String selectionArgs = " ((tt >= " + currentMonthTimeInMillis
		    + " AND tt < " + nextMonthTimeInMillis + " AND tm = 0) ";

			selectionArgs += " OR (tt >= " + previousMonthTimeInMillis
			+ " AND tt < " + currentMonthTimeInMillis + " AND tm = 1) ";

			selectionArgs += " OR (tt >= " + nextMonthTimeInMillis
			+ " AND tt < " + nextMonthTimeInMillis2 + " AND tm = -1)) ";

			selectionArgs += internalTransfert;
			selectionArgs += where;

			// Both fragments reach the provider through the selectionArgs array, and the selection
			// itself is left null.
			String selectionArgsForCategories = "AND C._id <> 2";
			Bundle args = new Bundle();
			args.putString("selectionArgs1", selectionArgs);
			args.putString("selectionArgs2", selectionArgsForCategories);

			// An existing loader is restarted so it is rebuilt with the new args; initLoader would
			// keep the old query.
			if (getSupportLoaderManager().<Cursor>getLoader(QUERY_BUDGETS) != null) {
				getSupportLoaderManager().restartLoader(QUERY_BUDGETS, args, this);
			} else {
				getSupportLoaderManager().initLoader(QUERY_BUDGETS, args, this);
			}

			// The same time fragment is reused, and only the category filter changes to select the
			// earnings category alone.
			selectionArgsForCategories = "AND C._id = 2";
			args.putString("selectionArgs2", selectionArgsForCategories);

			if (getSupportLoaderManager().<Cursor>getLoader(QUERY_BUDGET_EARNINGS) != null) {
				getSupportLoaderManager().restartLoader(QUERY_BUDGET_EARNINGS, args, this);
			} else {
				getSupportLoaderManager().initLoader(QUERY_BUDGET_EARNINGS, args, this);
			}
		}
		
		this.startOfMonth = startOfMonth;
	}

	private void getMoreTransactions() {
		long listBeforeTime = HistoryTools.getListBeforeTimeInMillis(this);
		// isLoading stops a second list-before request until the first one has finished.
		if (!isLoading && currentMonth.getTimeInMillis() < listBeforeTime) {
			isLoading = true;
			// Action 1 is broadcast before the request starts, and action 3 follows on success in
			// onRequestFinished.
			Intent intent = new Intent("RefreshDataIntent");
			intent.putExtra("RefreshDataIntentAction", 1);
			intent.putExtra("RefreshDataIntentValue", -1);
			sendBroadcast(intent);

			mRequestType = REQUEST_LIST_BEFORE;
			// The listener is attached before the request is issued, and mRequestId is what
			// onRequestFinished matches against.
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.getListBefore();
		}
	}
	
	private void updateProgressBar(ProgressBar mProgressBar, float amount, int budget, 
			TextView mBudgetTotalExpense, TextView mBudgetMaxAmount, 
			TextView mRemindTextView, TextView mRemindAmount, boolean isEarnings) {
		// The old bounds are saved, because the replacement drawable is given them before the bar
		// is redrawn.
		Rect bounds = mProgressBar.getProgressDrawable().getBounds();
		// Progress is scaled to 0..1000 and capped at 1000. For example, 450 spent of 600 gives
		// 750. A budget of 0 with spending gives infinity, capped to 1000; 0 of 0 gives NaN, which
		// the int cast turns into 0.
		int progress = (int)Math.min(1000f, ((amount/budget)*1000f));
		// Only expenses turn red when they reach the budget; earnings stay green.
		if (progress >= 1000 && !isEarnings) {
			mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_red));
		} else {
			mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_green));
		}
		mProgressBar.getProgressDrawable().setBounds(bounds);
		// Resetting to 0 first makes the bar update even when the new progress equals the old one.
		mProgressBar.setProgress(0);
		mProgressBar.setProgress(progress);
		// With no positive budget, the amount text is cleared and the "undefined" label is shown
		// instead of a total.
		if (budget > 0) {
			// Amounts under 10 show two decimals, and larger ones show none.
			mBudgetTotalExpense.setText(NumberTools.convertFloatToEuro(amount, (amount<10)?2:0));
			mBudgetMaxAmount.setText(getResources().getString(R.string.of) + " " + NumberTools.convertIntToEuro(budget));
		} else {
			mBudgetTotalExpense.setText("");
			mBudgetMaxAmount.setText(getString(R.string.budget_undefined));
		}
		// Going over the budget shows the absolute excess as "exceeding" in red. For example, a
		// budget of 500 with 620 spent shows 120.
		float remind = budget - amount;
		if (remind < 0) {
			remind *= -1;
			mRemindTextView.setText(getString(R.string.exceeding));
			mRemindAmount.setTextColor(getResources().getColor(R.color.price_red));
		} else {
			mRemindTextView.setText(getString(R.string.reminding));
			mRemindAmount.setTextColor(getResources().getColor(R.color.price_green));
		}
		// Earnings always show their remainder in green, even when over the budget.
		if (isEarnings) {
			mRemindAmount.setTextColor(getResources().getColor(R.color.price_green));
		}
		mRemindAmount.setText(NumberTools.convertFloatToEuro(remind, (remind<10)?2:0));
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Results for other requests are ignored. A matching result clears the tracked id and
		// loading flag, whether or not the response is valid.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			isLoading = false;
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				// After older transactions are loaded, action 3 is broadcast so balances are
				// refreshed.
				if (mRequestType == REQUEST_LIST_BEFORE) {
					//NEED TO REFRESH COMPTES BALANCE
					Intent resultIntent = new Intent("RefreshDataIntent");
					resultIntent.putExtra("RefreshDataIntentAction", 3);
					resultIntent.putExtra("RefreshDataIntentValue", -1);
					sendBroadcast(resultIntent);
					isLoading = false;
				}
			}
		}
	}

	/**
	 * Rows are bound from the activity's shared budgets and budgetIds, so budgets must be refilled
	 * before the cursor is swapped.
	 */
	private class BudgetListAdapter extends CursorAdapter {
		private final LayoutInflater mInflater;
		public BudgetListAdapter(Context context, Cursor c) {
			// Passing false turns off auto-requery; new data arrives only through changeCursor
			// from the loader.
			super(context, c, false);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			((BudgetListHolder)view.getTag()).populateView(cursor, budgets, budgetIds);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Each row gets a holder stored in its tag, and bindView reuses that holder.
			View view = mInflater.inflate(R.layout.budget_list_item, null);
			view.setTag(new BudgetListHolder(view, context));
			return view;
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursor = null;
		if (id == QUERY_BUDGETS) {
			String[] selectionArgs = new String[]{args.getString("selectionArgs1"), args.getString("selectionArgs2")};
			// The budgets and earnings queries share this URI and differ only in their args. They
			// are sorted by column 2, the amount, descending.
			cursor = new CursorLoader(this, BankinContent.CategorySum.CONTENT_URI_ALL, null, null, selectionArgs, "2 DESC");
		} else if (id == QUERY_SELECTED_ACCOUNTS) {
			// Only accounts with ah equal to 0 are loaded; selection is then decided from column
			// 12.
			String where = "ah = 0";
			cursor = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, where, null, null);
		} else if (id == QUERY_BUDGET_EARNINGS) {
			String[] selectionArgs = new String[]{args.getString("selectionArgs1"), args.getString("selectionArgs2")};
			cursor = new CursorLoader(this, BankinContent.CategorySum.CONTENT_URI_ALL, null, null, selectionArgs, "2 DESC");
		}
		// An unknown id returns null.
		return cursor;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == QUERY_BUDGETS) {
			BudgetListAdapter adapter = (BudgetListAdapter)getListAdapter();
			// The array is sized to the row count, so index i matches cursor row i.
			budgets =  new float[cursor.getCount()];
			int i = 0;
			int pos = cursor.getPosition();
			cursor.moveToPosition(-1);
			float amount = 0;
			int budgetSize = 0;
			while (cursor.moveToNext()) {
				budgets[i] = (int)cursor.getFloat(3);
				// Categories with budget -1 are left out of both totals. For example, rows (100
				// spent, budget 300) and (50 spent, budget -1) give 100 of 300.
				if (budgets[i] != -1) {
					budgetSize += (int)budgets[i];
					amount += cursor.getFloat(2);
				}
				i++;
			}
			updateProgressBar(llBudgetSize, amount, budgetSize, mTotalExpenses, mTotalBudget, mRemindInfo, mRemindBudget, false);
			// The cursor position is restored before the cursor is handed to the adapter.
			cursor.moveToPosition(pos);
			if (null != cursor) {
				if (null == adapter) {
					adapter = new BudgetListAdapter(this, cursor);
					setListAdapter(adapter);
				} else {
					adapter.changeCursor(cursor);
				}
			}
		} else if (loader.getId() == QUERY_BUDGET_EARNINGS) {
			// Only the first row is read; an empty result shows zero earnings with an undefined
			// budget.
			if (cursor.moveToFirst()) {
				earningsAmount = cursor.getFloat(2);
				earningsBudget = (int)cursor.getFloat(3);
				updateProgressBar(llEarningsSize, earningsAmount, earningsBudget, mEarningsTotal, mEarningsBudget, mEarningsRemindInfo, mEarningsRemindBudget, true);
			} else {
				earningsAmount = 0;
				earningsBudget = 0;
				updateProgressBar(llEarningsSize, earningsAmount, earningsBudget, mEarningsTotal, mEarningsBudget, mEarningsRemindInfo, mEarningsRemindBudget, true);
			}
		} else if (loader.getId() == QUERY_SELECTED_ACCOUNTS) {
			// An empty result leaves the previous selection and listener in place.
			if (cursor.getCount() > 0) {
				mListAccountSelected.clear();
				for (int i=0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					if (cursor.getInt(12) == 1) {
						AccountBalance acc = new AccountBalance();
						acc.id = cursor.getInt(0);
						mListAccountSelected.add(acc);
					}
				}
				mAccountSelectedId = new long[mListAccountSelected.size()];
				for (int i = 0; i < mAccountSelectedId.length; i++) {
					mAccountSelectedId[i] = mListAccountSelected.get(i).id;
				}
				updateAccountSelected();
				// Press greys the text and release restores it and opens account selection;
				// returning true consumes every touch event.
				mAccountSelectedContainer.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
							case MotionEvent.ACTION_DOWN: {
								mAccountSelected.setTextColor(getResources().getColor(R.color.grey_deactivated));
								break;
							}
							case MotionEvent.ACTION_UP: {
								mAccountSelected.setTextColor(getResources().getColor(R.color.white));
								Intent intent = new Intent(BudgetListActivity.this, SelectionAccountActivity.class);
								BudgetListActivity.this.startActivity(intent);
								break;
							}
						}
						return true;
					}
				});
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// The adapter drops its cursor so it does not use a cursor the loader has released.
		if (loader.getId() == QUERY_BUDGETS) {
			BudgetListAdapter adapter =  (BudgetListAdapter)getListAdapter();
			if (null == adapter) {
				adapter = new BudgetListAdapter(this, null);
				setListAdapter(adapter);
			} else {
				adapter.changeCursor(null);
			}
		}
	}
}
