/*
 * Shows the subcategories of one parent category for a chosen period and account set, with a
 * draggable budget bar in the list header and a footer row for adding custom categories. The
 * selected-accounts loader rebuilds the account ids and calls changeMonth, which restarts the
 * category and budget loaders; the category result starts a query for the remaining subcategories,
 * and both cursors are merged into the list. Budget saves and custom-category edits go through the
 * request manager, with mRequestId and mRequestType naming the one pending request. A month step
 * first saves a changed budget, and a content observer then performs the step.
 */
package com.cysarex.ui.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.cursoradapter.widget.CursorAdapter;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.AccountBalance;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.CategoryDetailListHolder;
import com.cysarex.ui.accounts.TransactionsListActivity;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.selection.SelectionAccountActivity;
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
import com.cysarex.utils.ui.UIListeners;

import greendroid.util.DataUpdateReceiver;
import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * One instance serves as request listener, row click listener and loader callback at once, so
 * every reply and every loader result arrives here and is told apart by mRequestId/mRequestType or
 * by the loader id.
 */
@SuppressLint("NewApi")
public class CategoryDetailListActivity extends PincodeProtectedListActivity implements BankinRequestManager.OnRequestFinishedListener, AdapterView.OnItemClickListener, LoaderManager.LoaderCallbacks<Cursor>{

	private static final String LOG_TAG = CategoryDetailListActivity.class.getSimpleName();
	/**
	 * Request kinds stored in mRequestType when a request is sent; onRequestFinished picks its
	 * branch from this value, so the values only need to be distinct from each other.
	 */
	private static final int REQUEST_LIST_BEFORE = 1;
	private static final int REQUEST_UPDATE_BUDGET = 2;
	private static final int REQUEST_ADD_CUSTOM_CAT = 8;
	private static final int REQUEST_DEL_CUSTOM_CAT = 9;
	private static final int REQUEST_RENAME_CUSTOM_CAT = 10;

	/**
	 * Loader ids handed to the LoaderManager; onCreateLoader builds a different CursorLoader for
	 * each id and onLoadFinished dispatches on loader.getId().
	 */
	private static final int QUERY_CATEGORIES = 1;
	private static final int QUERY_BUDGET_OLDER_TRANSACTION = 3;
	private static final int QUERY_BUDGET = 2;

	private static final int QUERY_BUDGET_AMOUNT = 4;
	private static final int QUERY_SELECTED_ACCOUNTS = 5;
	private static final int QUERY_UPDATE_BUDGET = 6;
	private static final int QUERY_CATEGORIES_ALL = 7;
	/**
	 * Per-row states kept in rowState. getView treats every value at or above EDIT_STATE as the
	 * edit layout, so BASIC_STATE must stay the lowest value.
	 */
	public static final int BASIC_STATE = 0;
	public static final int EDIT_STATE = 1;
	public static final int DELETE_STATE = 2;
	public static final int IS_EDITING_STATE = 3;

	/**
	 * Selectors for changeMargin telling which of the four margins receives the new value.
	 */
	private static final int MARGIN_LEFT = 0;
	private static final int MARGIN_TOP = 1;
	private static final int MARGIN_RIGHT = 2;
	private static final int MARGIN_BOTTOM = 3;

	private BankinRequestManager mRequestManager;

	/**
	 * -1 means no request pending; onRequestFinished ignores replies whose id differs, and
	 * onResume and onDestroy use it to decide whether a listener is registered.
	 */
	private int mRequestId;
	private int mRequestType;

	/*GESTION MONNAIE*/
	private float currentBudget;
	private float budgetSize;
	/**
	 * Spent amount read from column 2 of the budget cursor; calculProgress turns it into the bar
	 * position.
	 */
	private float expenses;
	private String catName;
	private  boolean excludeInternalTransferts;

	private TextView mTotalBudget;
	private TextView mTotalExpenses;
	private TextView mBudgetSize;
	private TextView mAmountText;
	private TextView mPerDayAmount;
	private TextView mUserAverageBudget;
	private TextView mOthersAverageBudget;
	private LinearLayout mBudgetInfo;
	private LinearLayout mBudgetLayout;
	private LinearLayout mAmountLayout;
	private LinearLayout mOtherAverageContainer;
	private RelativeLayout mArrow;
	private RelativeLayout mProgressLayout;
	private LinearLayout mAccountSelectedContainer;
	private TextView mMyBudget;

	/*CATEGORY*/
	private Calendar currentMonth;
	/**
	 * First day of the budget period, read from preferences with 1 as default, and passed to
	 * HistoryTools when the period is computed.
	 */
	private int startOfMonth;
	/**
	 * Upper end of the budget bar scale in currency units; stays -1 until doChangeScale or
	 * setTextNoBudget sets it, and calcUnit answers -1 for a negative scale.
	 */
	private int interval = -1;
	/**
	 * Id of the budget row from column 4 of the budget cursor, sent with updateBudget; -1 until a
	 * budget row is found.
	 */
	private long budgetId = -1;
	private long mParentCategoryId;
	/**
	 * SQL fragment restricting rows to the selected accounts, rebuilt whenever the period or
	 * selection changes.
	 */
	private String whereAccount;
	private ImageView mLeftArrowView;
	private ImageView mRightArrowView;

	/**
	 * SQL fragment appended to every query; empty unless the hideInternalTranferts preference is
	 * on.
	 */
	private String internalTransfert;

	/*DYNAMIC PART LAYOUT*/
	private ProgressBar pbBudgetSize;
	private ProgressBar secondProgressBar;

	/**
	 * Generation counter for progress animations: each changeProgress call increments it, and a
	 * running animation thread stops as soon as the value differs from the one it read when it
	 * started.
	 */
	private int currentThread;
	/**
	 * Progress drawable currently applied: 0 green, 1 orange, 2 red; changeProgress checks it so
	 * the same drawable is not loaded again.
	 */
	private int color;

	private Animation fadeOut;
	private Context context;
	/**
	 * Whether the budget tutorial overlay is still to be shown; cleared in preferences once the
	 * user taps it away.
	 */
	private boolean isFirstTime = true;

	private SharedPreferences appPrefs;
	private SharedPreferences prefs;
	/**
	 * Set while an older-transactions request runs so getMoreTransactions does not send a second
	 * one; reset in both reply branches.
	 */
	private boolean isLoading = false;
	private ProgressDialog mProgressDialog;
	private final Handler mDialogHandler = new Handler();
	private TextView mAccountSelected;
	private TextView mMonthTextView;
	private final List<AccountBalance> mListAccountSelected = new ArrayList<AccountBalance>();
	private RelativeLayout rlTopBudget;

	private boolean mIsCustom;

	/**
	 * One state per adapter position, created by the adapter constructor and grown lazily in
	 * getView; the row listeners and the delete reply keep it aligned with the list rows.
	 */
	ArrayList<Integer> rowState;
	private LinearLayout llAddCustomCat;
	private LinearLayout llHeader;
	private EditText etAddCustomCat;
	private Button btAddCustomCat;
	/**
	 * Position whose delete request is pending, so the reply can remove its rowState entry; -1
	 * when none.
	 */
	private int posDelCustomCatNeeded = -1;

	/**
	 * Result of the category query, kept until the second query returns so both can be merged into
	 * one cursor.
	 */
	private Cursor cursorWithTransactions;

	/**
	 * Ids of the accounts to show, first from the intent and later replaced by the selection read
	 * from the accounts table.
	 */
	private long[] mAccountSelectedId;

	private KeyboardTools keyboard;

	/**
	 * Row holder whose rename or delete request is pending; the reply uses it to leave edit mode
	 * and hide the keyboard.
	 */
	private CategoryDetailListHolder currentHolder = null;

	private Boolean isPremiumOrPro = false;
	private Boolean hasBudgetAccess = false;

	private CustomContentObserver mObserver;

	private View.OnTouchListener gestureListener;
	/**
	 * Month step waiting on a budget save: -1 previous, 1 next, 0 none. A save reply with 0 closes
	 * the screen instead of changing month.
	 */
	private int needChangingMonth;

	/**
	 * Colour thresholds as fractions of the budget position: spending below 95 percent of the
	 * budget is green, up to 100 percent orange, above it red.
	 */
	private static final float GREEN_PROGRESS = 0.95f;
	private static final float ORANGE_PROGRESS = 1f;

	/**
	 * Used both as the fade duration of the tutorial overlay and as the delay before the keyboard
	 * is shown or hidden after a row animation.
	 */
	private static final int DELAY_KEYBOARD_ANIMATION = 500;

	/*****************************************************************************
	 ** METHODES GENERALES
	 *****************************************************************************/

	@Override
	public int createLayout() {
		return R.layout.categories_detail;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// currentMonth must exist before bindValues sets its time from the intent, and bindValues
		// must run before bindViews, which reads the access flags, mIsCustom, isFirstTime and
		// mParentCategoryId.
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		getGDActionBar().setTitle("");
		currentMonth = Calendar.getInstance();
		mRequestManager = BankinRequestManager.from(this);
		bindValues();
		bindViews();
		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarting on every resume re-reads the account selection, which may have changed in the
		// selection screen; its result goes through updateAccountSelected to changeMonth(0), so
		// each resume reloads the list and the budget.
		if (getSupportLoaderManager().getLoader(QUERY_SELECTED_ACCOUNTS) != null) {
			getSupportLoaderManager().restartLoader(QUERY_SELECTED_ACCOUNTS, new Bundle(), this);
		} else {
			getSupportLoaderManager().initLoader(QUERY_SELECTED_ACCOUNTS, new Bundle(), this);
		}
		AppResumeManager.checkResume(this);
		// A request sent before the activity was paused is listened to again if still running; if
		// it ended meanwhile, its reply was missed and the id is cleared.
		if (mRequestId != -1) {
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				mRequestManager.addOnRequestFinishedListener(this);
				setProgressBarIndeterminateVisibility(true);
			} else {
				mRequestId = -1;
			}
		}
		loadBanner();
	}

	@Override
	protected void onDestroy() {
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
		// Drops the pending 60-second dismiss runnable so it does not run against a dialog of a
		// destroyed activity.
		mDialogHandler.removeCallbacksAndMessages(null);
		if (mProgressDialog != null) mProgressDialog.dismiss();
		super.onDestroy();
	}

	private void bindValues() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		context = getApplicationContext();
		keyboard = new KeyboardTools(context);
		isPremiumOrPro = PremiumTools.isPremium(context);
		hasBudgetAccess = AppTools.getBooleanPreference(context, "hasBudgetAccess");
		color = 0;
		currentThread=1;

		// The intent carries the account ids, the custom flag, the parent category id, the period
		// start in milliseconds and the title.
		mAccountSelectedId = bundle.getLongArray("accountId");
		mIsCustom = bundle.getBoolean("isCustom");
		mParentCategoryId=bundle.getLong("id");
		long monthInMillis = bundle.getLong("month");
		catName= bundle.getString("name");
		if (catName != null) {
			getGDActionBar().setTitle(catName);
		}
		prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
		currentMonth.setTimeInMillis(monthInMillis);
		startOfMonth  = prefs.getInt("startOfMonth", 1);

		if(mAccountSelectedId==null){
			finish();
		}

		needChangingMonth = 0;
		excludeInternalTransferts = prefs.getBoolean("hideInternalTranferts", true);
		internalTransfert = "";
		// When hiding internal transfers, which is the default, rows whose tci equals either of
		// two fixed values are left out of every query.
		if(excludeInternalTransferts){
			internalTransfert=" AND  tci <> 326 AND tci <> 282 ";
		}

		whereAccount = " AND "+DatabaseTools.getAccountSelected(mAccountSelectedId);

		fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
		// The amount bubble is made INVISIBLE rather than GONE at the end of the fade, so it keeps
		// its size and its margins still place it correctly on the next drag.
		fadeOut.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				mAmountLayout.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
		});

		appPrefs = getSharedPreferences("CysarexAppPrefs", MODE_MULTI_PROCESS);
		isFirstTime = appPrefs.getBoolean("FirstTimeBudget", true);
		// The observer is bound to a Handler created on the main thread, so its onChange, which
		// changes the month and restarts loaders, runs on that thread.
		mObserver = new CustomContentObserver(new Handler());
	}

	private void bindViews() {
		// Header and footer are inflated with the list as parent but not attached, so they get
		// list layout parameters before addHeaderView and addFooterView take them.
		llAddCustomCat = (LinearLayout) getLayoutInflater().inflate(R.layout.categories_list_item_add_custom_cat, getListView(), false);
		llHeader = (LinearLayout) getLayoutInflater().inflate(R.layout.categories_detail_header, getListView(), false);
		mLeftArrowView = (ImageView) findViewById(R.id.left_arrow);
		mRightArrowView = (ImageView) findViewById(R.id.right_arrow);
		pbBudgetSize = (ProgressBar) llHeader.findViewById(R.id.fieldChangeBudget);
		secondProgressBar = (ProgressBar) llHeader.findViewById(R.id.fieldChangeBudget2);
		mArrow = (RelativeLayout) llHeader.findViewById(R.id.budgetLayout);
		mProgressLayout = (RelativeLayout) llHeader.findViewById(R.id.progressLayout);
		rlTopBudget = (RelativeLayout) llHeader.findViewById(R.id.layout_grey_top_budget);
		mAccountSelectedContainer = (LinearLayout) findViewById(R.id.account_container);
		mAmountLayout = (LinearLayout) llHeader.findViewById(R.id.amountLayout);
		mBudgetLayout = (LinearLayout) llHeader.findViewById(R.id.budgetLayoutContainer);
		mAmountText = (TextView) llHeader.findViewById(R.id.amountText);
		mAccountSelected = (TextView) findViewById(R.id.account_selected_num);
		mMonthTextView = (TextView) findViewById(R.id.month);
		mMyBudget = (TextView) llHeader.findViewById(R.id.myBudget);
		TextView mUserAverageBudgetInfo1 = (TextView) llHeader.findViewById(R.id.UserInfoTxt_1);
		TextView mUserAverageBudgetInfo2 = (TextView) llHeader.findViewById(R.id.UserInfoTxt_2);
		mUserAverageBudget = (TextView) llHeader.findViewById(R.id.UserInfoTxt_3);
		TextView mOthersAverageBudgetInfo1 = (TextView) llHeader.findViewById(R.id.OthersInfoTxt_1);
		TextView mOthersAverageBudgetInfo2 = (TextView) llHeader.findViewById(R.id.OthersInfoTxt_2);
		mOthersAverageBudget = (TextView) llHeader.findViewById(R.id.OthersInfoTxt_3);
		mBudgetSize = (TextView) llHeader.findViewById(R.id.budgetSize);
		mPerDayAmount = (TextView) llHeader.findViewById(R.id.perDayAmount);
		TextView mPerDayInfo1 = (TextView) llHeader.findViewById(R.id.thatIs);
		TextView mPerDayInfo2 = (TextView) llHeader.findViewById(R.id.perDayInfo);
		mBudgetInfo = (LinearLayout) llHeader.findViewById(R.id.budget_indicator);
		mTotalExpenses = (TextView) llHeader.findViewById(R.id.total_expense);
		mTotalBudget = (TextView) llHeader.findViewById(R.id.total_budget);
		mOtherAverageContainer = (LinearLayout) llHeader.findViewById(R.id.average_other_container);
		btAddCustomCat = (Button) llAddCustomCat.findViewById(R.id.add_button);
		etAddCustomCat = (EditText)llAddCustomCat.findViewById(R.id.edittext_category_name);

		// Header and footer are added here, before onLoadFinished calls setListAdapter;
		// onItemClick relies on the header count to map positions to cursor rows.
		getListView().addHeaderView(llHeader);
		getListView().addFooterView(llAddCustomCat);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mAccountSelected);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mUserAverageBudgetInfo1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mOthersAverageBudgetInfo1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mPerDayInfo1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mPerDayInfo2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mMyBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTotalBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mUserAverageBudgetInfo2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mUserAverageBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mOthersAverageBudgetInfo2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mOthersAverageBudget);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mPerDayAmount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mBudgetSize);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTotalExpenses);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mAmountText);

		// Adding a custom category requires premium or pro access; a blank or whitespace-only name
		// shows a toast, otherwise the request is sent and its reply handled in the
		// REQUEST_ADD_CUSTOM_CAT branch of onRequestFinished.
		btAddCustomCat.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isPremiumOrPro){
					mRequestType = REQUEST_ADD_CUSTOM_CAT;
					String sNewCustomCat = etAddCustomCat.getText().toString();
					if(sNewCustomCat != null && !sNewCustomCat.trim().equals("")){
						mRequestManager.addOnRequestFinishedListener(CategoryDetailListActivity.this);
						mRequestId = mRequestManager.addCustomCat(sNewCustomCat, (int)mParentCategoryId);
						displayDialog();
					} else {
						Toast.makeText(getApplicationContext(), R.string.trying_to_add_null_category, Toast.LENGTH_LONG).show();
					}
				} else {
					NeedProDialogActivity.showNeedProDialog(context, true);
				}
			}
		});

		// For parent category 2 the average label shows the incomes text; changeProgress also
		// treats this id apart and always uses the green drawable for it.
		if(mParentCategoryId == 2){
			mUserAverageBudgetInfo2.setText(getString(R.string.average_incomes));
		}

		// Without budget access the grey overlay is shown over the budget block and turns every
		// tap into the pro dialog.
		if (!hasBudgetAccess && !isPremiumOrPro){//Pas d'acces budget
			rlTopBudget.setVisibility(View.VISIBLE);
			rlTopBudget.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					NeedProDialogActivity.showNeedProDialog(context, true);
				}
			});		
		}

		// Custom categories get no budget block at all; otherwise the tutorial overlay appears
		// until tapped once, after which FirstTimeBudget is stored as false and the overlay fades
		// out over DELAY_KEYBOARD_ANIMATION.
		if (mIsCustom){
			mBudgetLayout.setVisibility(View.GONE);
		} else if(isFirstTime){
			final RelativeLayout tutoLayout = (RelativeLayout) findViewById(R.id.tuto_layout);
			tutoLayout.setVisibility(View.VISIBLE);
			TextView mTutoProgressTxt = (TextView) findViewById(R.id.tuto_progress_txt);
			TextView mTutoProgressTxt2 = (TextView) findViewById(R.id.tuto_progress_txt_2);
			TextView mCursorTxt = (TextView) findViewById(R.id.tuto_cursor_txt);
			TextView mCursorTxt2 = (TextView) findViewById(R.id.tuto_cursor_txt_2);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTutoProgressTxt);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mCursorTxt);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTutoProgressTxt2);
			FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mCursorTxt2);
			tutoLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Animation fadeOut = new AlphaAnimation(1, 0);  // fade out
					fadeOut.setInterpolator(new AccelerateInterpolator());
					fadeOut.setDuration(DELAY_KEYBOARD_ANIMATION);
					fadeOut.setAnimationListener(new Animation.AnimationListener() {

						public void onAnimationEnd(Animation animation) {
							tutoLayout.setVisibility(View.GONE);
						}
						public void onAnimationRepeat(Animation animation) {}
						public void onAnimationStart(Animation animation) {}
					});
					tutoLayout.startAnimation(fadeOut);
					getListView().setVisibility(View.VISIBLE);
					AppTools.apply(appPrefs.edit().putBoolean("FirstTimeBudget", false));
				}
			});
		}

		//Left and right listener
		mLeftArrowView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trackEvent("ui_actions", "button_press", "change_month_prev");
				needChangingMonth = -1;
				saveBudget();
			}
		});

		mRightArrowView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				trackEvent("ui_actions", "button_press", "change_month_next");
				needChangingMonth = 1;
				saveBudget();
			}
		});

		// Dragging on the progress layout edits currentBudget. Example: bar width 400, touch at x
		// 213 gives offsetX 200; with interval 300 this is 150, and calcUnit(300) = 1 snaps it to
		// 150.
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				float diff;
				float touchX = event.getX();
				int action = event.getAction();
				int offsetX = (int)touchX-13;
				int width;

				if (action == MotionEvent.ACTION_MOVE) {
					width = pbBudgetSize.getWidth();
					// Converts the pixel offset to an amount on the 0..interval scale, then snaps
					// it to the step from calcUnit, so small scales move in quarters and large
					// scales in steps of 5 or 10.
					touchX = (float) offsetX / width * interval;
					diff = (float) Math.round(touchX / calcUnit(interval)) * calcUnit(interval);
					// Within the scale the arrow and amount bubble are centred on the finger, kept
					// at least 10 px from the right end; amounts below 10 keep their quarter
					// steps, larger ones are rounded to whole units.
					if(diff>=0&&diff<=interval&&offsetX<pbBudgetSize.getWidth()){
						int margin = Math.min(offsetX, pbBudgetSize.getWidth()-10);
						changeMargin( mArrow, margin, MARGIN_LEFT, true);
						changeMargin( mAmountLayout, margin, MARGIN_LEFT, true);
						currentBudget=(diff<10)?diff:Math.round(diff);
					} else if (offsetX>=pbBudgetSize.getWidth()){
						currentBudget=currentBudget + 1;
					}
					if( mAmountLayout.getVisibility() != View.VISIBLE){
						mAmountLayout.setVisibility(View.VISIBLE);
					}

					// Below 10 the amount is formatted with decimals; below 1000 the bubble shows
					// an integer with a euro sign; from 1000 up the bubble shows the bare integer
					// while the header still shows the formatted amount.
					if(currentBudget<10){
						mAmountText.setText( NumberTools.convertFloatToEuro(currentBudget));							
						mBudgetSize.setText( mAmountText.getText());
					}else if(currentBudget<1000){
						mAmountText.setText((int)currentBudget+"€");
						mBudgetSize.setText(NumberTools.convertFloatToEuro(currentBudget,0));
					}else{
						mAmountText.setText((int)currentBudget+"");
						mBudgetSize.setText(NumberTools.convertFloatToEuro(currentBudget,0));
					}
					// Per-day figure uses the number of days of the month holding currentMonth.
					// Example: 310 over 31 days gives 10, shown without decimals; 9.5 would be
					// shown with one decimal.
					double perDay=currentBudget/currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
					mPerDayAmount.setText(NumberTools.convertFloatToEuro(perDay, (perDay<10)?1:0));
				} else if (action == MotionEvent.ACTION_DOWN && offsetX>pbBudgetSize.getWidth()) {

					currentBudget=currentBudget + 1;
					mBudgetSize.setText(NumberTools.convertFloatToEuro(currentBudget));

				} else if (action == MotionEvent.ACTION_UP) {
					// On release the bubble fades. If the arrow sits within 20 px plus its own
					// width of the bar end, changeScale widens the scale so the budget moves back
					// to 75 percent of the bar; otherwise only the progress colours and animation
					// are recomputed.
					ViewGroup.LayoutParams vlp = mArrow.getLayoutParams();
					mAmountLayout.startAnimation(fadeOut);
					if (((RelativeLayout.LayoutParams) vlp).leftMargin >= pbBudgetSize.getWidth() - 20 -  mArrow.getWidth()) {
						changeScale();
					} else if (hasBudgetAccess || isPremiumOrPro) {
						changeProgress(calculProgress());
					}
				}
				// Consuming every event keeps the move and up events coming to this listener for
				// the whole gesture.
				return true;
			}
		};

		mProgressLayout.setOnTouchListener(gestureListener);

		if (!PremiumTools.isPremium(this)) {
			mOtherAverageContainer.setOnClickListener(UIListeners.getPremiumOtherAverageListener(this));
		}

		// Starts hidden: the fade ends by making the amount bubble invisible until the first drag.
		mAmountLayout.startAnimation(fadeOut);

	}


	/**
	 * Shows at most one progress dialog at a time; each new one is dismissed after 60 seconds at
	 * the latest by timerDelayRemoveDialog.
	 */
	private void displayDialog(){
		//displaying a dialog
		if(mProgressDialog == null || !mProgressDialog.isShowing()){
			mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true,false);
			timerDelayRemoveDialog(60000, mProgressDialog);
		}
	} 

	private void timerDelayRemoveDialog(long time, final ProgressDialog d){
		mDialogHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				d.dismiss();
			}
		}, time); 
	}

	/**
	 * Moves the displayed period by addMonth (-1, 0 or 1), loads older transactions if the period
	 * starts before the loaded history, writes the period label, then rebuilds the SQL fragments
	 * and restarts the category and budget loaders with them.
	 */
	private void changeMonth(int addMonth) {

		// Corrige la date (en cas de passage début/milieu/fin de mois)
		if (mAccountSelectedId != null) {
			currentMonth = HistoryTools.correctStartDate(currentMonth, startOfMonth, addMonth);		

			Calendar calendar = Calendar.getInstance();
			int startMonth = startOfMonth;
			HistoryTools.updateDate(this, currentMonth, calendar, startOfMonth);
			getMoreTransactions();
			// The label is built from the display start date returned here; the February
			// adjustment from HistoryTools is applied to currentMonth only afterwards, before the
			// date feeds the queries.
			Pair<Calendar, Boolean> ret = HistoryTools.setStartDateForDisplay(currentMonth, startOfMonth);
			Boolean needsFebruaryFix = ret.second;
			currentMonth = ret.first;
			int date = currentMonth.get(Calendar.DATE);
			int month = currentMonth.get(Calendar.MONTH);
			int year = currentMonth.get(Calendar.YEAR);
			int date2 = calendar.get(Calendar.DATE);
			int month2 = calendar.get(Calendar.MONTH);
			int year2 = calendar.get(Calendar.YEAR);

			// The start year is written only when the period crosses a year, that is when it
			// starts in December and ends in January; otherwise only the end year is shown.
			if((calendar.get(Calendar.MONTH) == 0) && (currentMonth.get(Calendar.MONTH)== 11)){
				mMonthTextView.setText("" + date + " "
						+ getResources().getStringArray(R.array.months_short)[month] + " " + year
						+ " - " + date2 + " "
						+ getResources().getStringArray(R.array.months_short)[month2 % 12]+ " " + year2);
			} else {
				mMonthTextView.setText("" + date + " "
						+ getResources().getStringArray(R.array.months_short)[month]
								+ " - " + date2 + " "
								+ getResources().getStringArray(R.array.months_short)[month2]+ " " + year2);
			}

			currentMonth = HistoryTools.fixFebruarySpecialCase(currentMonth, needsFebruaryFix);
			if(excludeInternalTransferts){
				internalTransfert=" AND  tci <> 326 AND tci <> 282 ";
			}
			whereAccount = " AND "+DatabaseTools.getAccountSelected(mAccountSelectedId);
			// The month-range clause is shared: the category query adds an unqualified cp filter
			// before the account filters, while the budget query appends the filters first and
			// then the table-qualified C.cp filter.
			String selectionArgs = DatabaseTools.getTransactionsMonths(currentMonth, calendar);
			String selectionArgsBudget = selectionArgs;

			selectionArgs += " AND cp = "+mParentCategoryId+" ";
			selectionArgs += internalTransfert;
			selectionArgs += whereAccount;

			selectionArgsBudget += internalTransfert;
			selectionArgsBudget += whereAccount;


			selectionArgsBudget += " AND C.cp = "+mParentCategoryId+" ";
			Bundle bundle1 = new Bundle();
			bundle1.putString("selectionArgs", selectionArgs);

			// restartLoader is needed once a loader exists, because initLoader on an existing
			// loader keeps its old arguments and would ignore the new period.
			if (getSupportLoaderManager().getLoader(QUERY_CATEGORIES) != null) {
				getSupportLoaderManager().restartLoader(QUERY_CATEGORIES, bundle1, this);
			} else {
				getSupportLoaderManager().initLoader(QUERY_CATEGORIES, bundle1, this);
			}

			Bundle bundle2 = new Bundle();
			bundle2.putString("selectionArgsBudget", selectionArgsBudget);
			bundle2.putString("selectionArgsEarnings", "");

			if (getSupportLoaderManager().getLoader(QUERY_BUDGET) != null) {
				getSupportLoaderManager().restartLoader(QUERY_BUDGET, bundle2, this);
			} else {
				getSupportLoaderManager().initLoader(QUERY_BUDGET, bundle2, this);
			}
			this.startOfMonth = startMonth;
		}
		needChangingMonth = 0;
		// Stores the shown period as zero-based Calendar month and year, separated by " - ".
		AppTools.apply(prefs.edit().putString("choosenMonthAndYear", currentMonth.get(Calendar.MONTH)+" - "+currentMonth.get(Calendar.YEAR)));
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the header, so subtracting the header count gives the cursor row;
		// the header then maps to -1 and the footer to the row count, where moveToPosition fails.
		int cursorPosition = position - getListView().getHeaderViewsCount();

		CategoryListAdapter adapter = (CategoryListAdapter)getListAdapter();
		Cursor cursor = adapter.getCursor();

		// Header and footer rows have no cursor row
		if (cursor.moveToPosition(cursorPosition) && cursor.getFloat(2) > 0){
			// Only rows whose column 2 is above zero open the transactions list, filtered by this
			// category, the selected accounts and the current period.
			long categoryId = cursor.getLong(0);
			String catName = cursor.getString(1);

			Intent intent = new Intent(this, TransactionsListActivity.class);
			intent.putExtra("title", catName);
			intent.putExtra("accountId", mAccountSelectedId);
			intent.putExtra("balance", 0);
			intent.putExtra("categoryId", categoryId);
			intent.putExtra("month", currentMonth.getTimeInMillis());
			startActivity(intent);
		}
	}

	/**
	 * Picks a scale that puts the budget at 75 percent of the bar, with 100 as minimum. Example:
	 * budget 300 gives 300 / 0.075 = 4000, divided by 10 is 400; budget 5 gives 67 / 10 = 6, so
	 * 100 is used.
	 */
	public void doChangeScale(){
		try{
			interval = Math.max(100, (int)Math.round(currentBudget/0.075)/10);
		}catch(Exception e){
			interval = 100;
		}


		if (hasBudgetAccess || isPremiumOrPro) {

			changeProgress(calculProgress());
		}

		ArrayList<View> views = new ArrayList<View>();
		views.add(mArrow);
		views.add(mAmountLayout);

		// On the minimum scale the arrow goes to budget/100 of the width, e.g. budget 40 on a 400
		// px bar gives 160 px; on any larger scale it goes to 75 percent of the width.
		if(interval<=100){
			doAnimation(views, Math.round(pbBudgetSize.getWidth() * currentBudget / 100), true);
		}else{
			doAnimation(views, (int)Math.round(pbBudgetSize.getWidth() * 0.75), true);
		}

	}

	public void changeScale(){

		// Before the first layout the bar width is 0 and every pixel position would be 0, so the
		// work waits for the next global layout and the listener removes itself after one call,
		// with the method name that matches the platform level.
		if(pbBudgetSize.getWidth()==0){
			ViewTreeObserver vto = pbBudgetSize.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
				public void onGlobalLayout() {
					doChangeScale();
					if (Build.VERSION.SDK_INT >= 16) {
						pbBudgetSize.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						pbBudgetSize.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}   
				}
			});

		}else{
			doChangeScale();
		}

	}

	/**
	 * With center set, half the view width is subtracted so the view's centre, not its left edge,
	 * lands on the given position. The view must have margin layout parameters.
	 */
	public void changeMargin(View view, int newMargin, int direction, boolean center){
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		if(center){
			newMargin = newMargin - view.getWidth()/2;
		}
		switch(direction){
		case MARGIN_LEFT:
			mlp.setMargins(newMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
			break;
		case MARGIN_TOP:
			mlp.setMargins(mlp.leftMargin, newMargin, mlp.rightMargin, mlp.bottomMargin);
			break;
		case MARGIN_RIGHT:
			mlp.setMargins(mlp.leftMargin, mlp.topMargin, newMargin, mlp.bottomMargin);
			break;
		case MARGIN_BOTTOM:
			mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, newMargin);
			break;
		default:
			mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
		}
		view.setLayoutParams(mlp);
		view.invalidate();
	}

	/**
	 * Moves each view to goToX at once through changeMargin and plays a translation that starts at
	 * the old position, so the view appears to slide. Example: old left margin 100, goToX 200,
	 * width 40: new left is 180 and the animation starts 80 px to the left.
	 */
	public void doAnimation(ArrayList<View> views, int goToX, boolean center ){
		for(final View view : views){
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			int marginLeft = mlp.leftMargin - goToX;
			if (center){
				marginLeft += view.getWidth()/2;
			}else{
				marginLeft += view.getWidth();
			}
			TranslateAnimation slide = new TranslateAnimation(marginLeft, 0, 0, 0);
			slide.setDuration(300);
			slide.setFillAfter(true);
			// Only the amount bubble fades out once it has arrived; the arrow stays visible.
			if(view.equals(mAmountLayout)){
				slide.setAnimationListener(new Animation.AnimationListener(){
					@Override
					public void onAnimationEnd(Animation animation) {
						view.startAnimation(fadeOut);	
					}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {}	
				});
			}
			view.startAnimation(slide);
			changeMargin(view, goToX, MARGIN_LEFT, true);
		}
	}



	public int setStartOfMonth(Calendar calendar, int startOfMonth){
		if(calendar.get(Calendar.MONTH)==1 && this.startOfMonth > 28){
			GregorianCalendar cal = new GregorianCalendar();
			if ( cal.isLeapYear( calendar.get(Calendar.YEAR) ) ){
				startOfMonth = 29;
			}else{
				startOfMonth = 28;
			}

		}
		return startOfMonth;
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		// needChangingMonth is cleared so that a save started here ends in finish rather than in a
		// month change.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			needChangingMonth = 0;
			saveBudget();
			// While a budget update runs, back is consumed: the screen closes on its reply, after
			// an accepted budget is stored.
			if (mRequestId != -1 && mRequestType == REQUEST_UPDATE_BUDGET) return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public void saveBudget(){
		trackEvent("ui_actions", "button_press", "change_budget_"+catName);
		// Exact float comparison: any drag that left the amount different from the stored one
		// sends a save, whose reply writes the new amount locally and then finishes or changes
		// month.
		if (currentBudget != budgetSize) {
			mProgressDialog = ProgressDialog.show(this, "",
					getResources().getText(R.string.update_budget_in_progress), true, false);
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.updateBudget(currentBudget, budgetId);
			mRequestType = REQUEST_UPDATE_BUDGET;
		} else {
			// Nothing to save, so a pending month step is carried out immediately.
			if(needChangingMonth!=0){
				changeMonth(needChangingMonth);
			}
		}
	}

	public int calculProgress(){
		// Maps expenses to the bar's 0..1000 range, capped at 1000. Example: expenses 150 on a
		// scale of 400 gives 375.
		return Math.min(1000,(int)(expenses/interval*1000));
	}

	public void changeProgress(final int progress){
		Rect bounds = pbBudgetSize.getProgressDrawable().getBounds();
		// firstProgress is the budget's position on the 0..1000 range, e.g. budget 300 on scale
		// 400 gives 750; for parent category 2 the spending position itself is used.
		final int firstProgress = (mParentCategoryId == 2)?progress:Math.round(currentBudget / interval * 1000);
		// With firstProgress 750, spending at 700 is under 712.5 and turns green, 740 turns orange
		// and 800 red; a value exactly at 95 percent matches no branch and keeps the current
		// colour.
		if ((progress < firstProgress*GREEN_PROGRESS && color != 0) || mParentCategoryId == 2) {//Greener
			color = 0;
			pbBudgetSize.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_green));
			// A freshly loaded drawable has no bounds; copying the old bounds keeps it drawn at
			// the bar's size without waiting for a new layout.
			pbBudgetSize.getProgressDrawable().setBounds(bounds);

		} else if (progress > firstProgress*GREEN_PROGRESS && progress <= firstProgress*ORANGE_PROGRESS && color != 1) { //orangeOnly
			color = 1;
			pbBudgetSize.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_orange));
			pbBudgetSize.getProgressDrawable().setBounds(bounds);

		} else if (progress > firstProgress*ORANGE_PROGRESS && color != 2) { //OrangeRed
			color = 2;
			pbBudgetSize.setProgressDrawable(getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_red));
			pbBudgetSize.getProgressDrawable().setBounds(bounds);

		}

		int newProgress =pbBudgetSize.getProgress() ;
		int newSecondaryProgress = secondProgressBar.getProgress();
		pbBudgetSize.setProgress(newProgress-1);
		secondProgressBar.setProgress(newSecondaryProgress);

		mTotalBudget.setText(getResources().getString(R.string.of)+" "+NumberTools.convertFloatToEuro(currentBudget, (currentBudget<10)?2:0));
		// Incrementing the counter before starting the thread makes any earlier animation loop
		// stop on its next check.
		currentThread++;

		final int capturedFirstProgress = firstProgress;
		new Thread(new Runnable() {

			public void run() {

				int id = currentThread ;
				int newProgress =pbBudgetSize.getProgress();
				int newSecondaryProgress = secondProgressBar.getProgress();

				// The primary bar moves only up to the smaller of spending and budget position,
				// while the secondary bar moves to the full spending position; plus and plus2 give
				// each bar's direction.
				int plus = (Math.min(progress,capturedFirstProgress) > newProgress) ? 1 : -1;		
				int plus2 = (progress > newSecondaryProgress) ? 1 : -1;
				// Steps each value back one unit so the first loop increment lands on the current
				// value again; if the bar sits one unit past its target, one more unit is taken
				// off.
				newProgress -=  (((newProgress-1) ==Math.min(progress,capturedFirstProgress)) ? plus+1 : plus);
				newSecondaryProgress -= (((newSecondaryProgress-1) ==progress) ? plus2+1 : plus2);
				pbBudgetSize.setProgress(newProgress);
				secondProgressBar.setProgress(newSecondaryProgress);

				// Moves both bars one unit per pass with a 1 ms pause, so a full sweep of 1000
				// units takes at least about a second, and ends as soon as both targets are
				// reached or a newer animation starts.
				while((progress != secondProgressBar.getProgress() || Math.min(progress,capturedFirstProgress) != pbBudgetSize.getProgress() ) && id==currentThread ){
					newProgress+=plus;
					newSecondaryProgress+=plus2;
					if(pbBudgetSize.getProgress()!=Math.min(progress,capturedFirstProgress)){
						pbBudgetSize.setProgress(newProgress);
					}
					if(secondProgressBar.getProgress()!=progress){
						secondProgressBar.setProgress(newSecondaryProgress);
					}					

					try {
						Thread.sleep(1);
					} catch (InterruptedException e) {}

				}

			}
		}).start(); 
	}

	public float calcUnit(int interval) {
		// Snap step for dragging: 0.25 below a scale of 100, 0.5 below 200, 1 below 400, 5 below
		// 1500, 10 from there on.
		return (interval < 0) ? -1 : (interval < 100) ? 0.25f : (interval < 200) ? 0.5f : (interval < 400) ? 1 : (interval < 1500) ? 5 : 10;
	}

	public void changeInfoLocation(int progress, int firstProgress){
		int secondProgressWidth = Math.round(0.001f*progress*secondProgressBar.getWidth())-20;
		int location;
		if((mTotalExpenses.getWidth()+mTotalBudget.getWidth()+15)<secondProgressWidth){
			location = Gravity.LEFT;
			mTotalExpenses.setTextColor(getResources().getColor(R.color.white));
			mTotalBudget.setTextColor(getResources().getColor(R.color.white));
		}else{
			location = Gravity.RIGHT;
			mTotalExpenses.setTextColor(getResources().getColor(R.color.grey));
			mTotalBudget.setTextColor(getResources().getColor(R.color.grey));
		}

		mBudgetInfo.setGravity(location);
		mBudgetInfo.setVisibility(View.VISIBLE);
	}


	private void updateAccountSelected() {
		// Zero and one account both use the singular text; the NUM placeholder is replaced by the
		// count. changeMonth(0) then reloads with the new selection.
		if (mListAccountSelected.size() <= 1) {
			mAccountSelected.setText(getString(R.string.one_account_selected)
					.replace("NUM", String.valueOf(mListAccountSelected.size())));
		} else {
			mAccountSelected.setText(getString(R.string.x_account_selected)
					.replace("NUM", String.valueOf(mListAccountSelected.size())));
		}

		changeMonth(0);
	}

	private void getMoreTransactions() {
		// Older transactions are requested only when the period starts before the earliest loaded
		// time; the broadcast is sent before the request, and isLoading blocks a second request
		// until the reply clears it.
		long listBeforeTime = HistoryTools.getListBeforeTimeInMillis(this);
		if (!isLoading && currentMonth.getTimeInMillis() < listBeforeTime) {
			isLoading = true;
			Intent intent = new Intent("RefreshDataIntent");
			intent.putExtra("RefreshDataIntentAction", 1);
			intent.putExtra("RefreshDataIntentValue", -1);
			sendBroadcast(intent);
			mRequestType = REQUEST_LIST_BEFORE;
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.getListBefore();	
		} 	
	}



	/*****************************************************************************
	 ** REQUEST MANAGER CALLBACKS
	 *****************************************************************************/

	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Only the reply to the request this screen is waiting for is handled; clearing the id and
		// the listener first means any later reply for it is ignored.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			// The dialog may not exist for every request kind, so a failing dismiss is ignored.
			try{mProgressDialog.dismiss();}
			catch(Exception e){}

			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {

				// Both success and failure of the older-transactions request send the same
				// broadcast and clear isLoading.
				if(mRequestType == REQUEST_LIST_BEFORE){
					Intent intent = new Intent("RefreshDataIntent");
					intent.putExtra("RefreshDataIntentAction", 3);
					intent.putExtra("RefreshDataIntentValue", -1);
					sendBroadcast(intent);
					isLoading = false;
				} else if( mRequestType == REQUEST_UPDATE_BUDGET){
					// The accepted budget is written to the budget rows of this parent category.
					// The observer is registered before the update so the change notification
					// triggers the pending month step; with no step pending, the screen closes.
					ContentValues args = new ContentValues();
					args.put("ba", currentBudget);
					String where = "bc = "+mParentCategoryId;
					getContentResolver().registerContentObserver(BankinContent.BudgetDao.CONTENT_URI, true, mObserver);
					getContentResolver().update(BankinContent.BudgetDao.CONTENT_URI, args, where, null);
					if(needChangingMonth==0){
						finish();
					}
				} else if (mRequestType == REQUEST_DEL_CUSTOM_CAT){
					// Removing the entry shifts the states of later rows up by one, matching the
					// list once the deleted row disappears from the cursor.
					rowState.remove(posDelCustomCatNeeded);
					keyboard.removeFocusAndKeyboard(currentHolder.etEditionField, 0);
					posDelCustomCatNeeded = -1;
					((CategoryDetailListHolder)currentHolder).switchBackLines();
					((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();

				} else if (mRequestType == REQUEST_RENAME_CUSTOM_CAT){

					// A status of CATEGORY_EXISTS leaves the row in edit mode with a toast; any
					// other status returns the row to the basic layout and hides the keyboard
					// after the row animation.
					String status = payload.getString("com.cysarex.status");
					if(status != null && status.equals("CATEGORY_EXISTS")){
						Toast.makeText(this, getResources().getString(R.string.trying_to_add_existing_category), Toast.LENGTH_LONG).show();
					} else {
						(currentHolder).switchBackLinesAnimation();
						rowState.set((currentHolder).pos,BASIC_STATE);
						keyboard.removeFocusAndKeyboard(currentHolder.etEditionField, DELAY_KEYBOARD_ANIMATION);
						((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();
					}
					mProgressDialog.dismiss();

				} else if (mRequestType == REQUEST_ADD_CUSTOM_CAT){
					String status = payload.getString("com.cysarex.status");
					if(status != null && status.equals("CATEGORY_EXISTS")){
						Toast.makeText(this, getResources().getString(R.string.trying_to_add_existing_category), Toast.LENGTH_LONG).show();
					} else {
						// Clearing the input makes the footer ready for the next name.
						etAddCustomCat.setText("");
						((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();
					}

				}
			} else {
				if((mRequestType == REQUEST_ADD_CUSTOM_CAT)){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
				}
				else if( (mRequestType == REQUEST_DEL_CUSTOM_CAT)){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
					posDelCustomCatNeeded = -1;
				}
				else if( (mRequestType == REQUEST_RENAME_CUSTOM_CAT)){
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_generic), Toast.LENGTH_LONG).show();
				}
				else if(mRequestType == REQUEST_LIST_BEFORE){
					Intent intent = new Intent("RefreshDataIntent");
					intent.putExtra("RefreshDataIntentAction", 3);
					intent.putExtra("RefreshDataIntentValue", -1);
					sendBroadcast(intent);
					isLoading = false;
				}
				else if(mRequestType == REQUEST_UPDATE_BUDGET && needChangingMonth==0){
					finish();
				}
				if(mProgressDialog != null) mProgressDialog.dismiss();
			}
		}
	}

	/*****************************************************************************
	 ** LOADER MANAGER CALLBACKS
	 *****************************************************************************/

	public Loader<Cursor> onCreateLoader(int query, Bundle bundle) {
		// The SQL fragments travel as selection arguments with a null selection; the content
		// provider for each URI decides how to use them. Loader ids without a branch get a null
		// loader.
		CursorLoader cursorLoader = null;
		if (query == QUERY_CATEGORIES) {
			String selectionArgs = bundle.getString("selectionArgs" );
			String [] where = {selectionArgs};
			cursorLoader = new CursorLoader(this,
					BankinContent.CategoryDetail.CONTENT_URI, null, null, where, "ta DESC");
		} else if (query == QUERY_CATEGORIES_ALL) {
			String selectionArgs = bundle.getString("selectionArgs" );
			String selectionArgs2 = bundle.getString("selectionArgs2" );
			String [] where = {selectionArgs, selectionArgs2};
			cursorLoader = new CursorLoader(this,
					BankinContent.CategoryDetail.CONTENT_URI_ALL, null, null, where, "ta DESC");
		} else if (query == QUERY_BUDGET) {
			String selectionArgsBudget = bundle.getString("selectionArgsBudget" );
			String selectionArgsEarnings = bundle.getString("selectionArgsEarnings" );
			String [] where = {selectionArgsBudget,selectionArgsEarnings};
			cursorLoader = new CursorLoader(this,BankinContent.CategorySum.CONTENT_URI, 
					null, null, where,null);
		}else if(query == QUERY_BUDGET_OLDER_TRANSACTION){
			String selectionArgs = bundle.getString("selectionArgs" );
			String [] where = {selectionArgs};
			cursorLoader = new CursorLoader(this,BankinContent.CategoryInfoOlderTransaction.CONTENT_URI,
					null, null, where, null);
		}  else if (query == QUERY_BUDGET_AMOUNT) {			
			String selectionArgs = bundle.getString("selectionArgs" );
			String [] where = {selectionArgs};
			cursorLoader = new CursorLoader(this,
					BankinContent.CategoryDetail.CONTENT_URI, null, null, where,null);			
		} else if (query == QUERY_SELECTED_ACCOUNTS) {
			// Reads the accounts whose ah column is 0; onLoadFinished then keeps those marked
			// selected in column 12.
			String where = "ah = 0";
			cursorLoader = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, where, null, null);
		} else if (query == QUERY_UPDATE_BUDGET) {
			String where = bundle.getString("where" );
			String [] argswhere = {where};
			cursorLoader = new CursorLoader(this, BankinContent.BudgetDao.CONTENT_URI, 
					BankinContent.BudgetDao.CONTENT_PROJECTION, null, argswhere, null);
		} 
		return cursorLoader;
	}

	public void setTextBudget(double perDay) {
		// Without budget access every amount is replaced by the hidden-number text, so the layout
		// stays the same while the values are hidden.
		if (!hasBudgetAccess && !isPremiumOrPro) {
			mBudgetSize.setText(R.string.hidden_number);
			mPerDayAmount.setText(R.string.hidden_number);
			mTotalExpenses.setText(R.string.hidden_number);
			mTotalBudget.setText(getResources().getString(R.string.of)+" "+getResources().getString(R.string.hidden_number));
			mAmountText.setText(R.string.hidden_number);
		} else {
			// Amounts below 10 get two decimals, larger ones none; expenses get two decimals only
			// when their whole part equals the edited budget.
			mBudgetSize.setText( NumberTools.convertFloatToEuro(budgetSize, (budgetSize < 10) ? 2 : 0));				
			mPerDayAmount.setText(NumberTools.convertFloatToEuro(perDay, (perDay < 10) ? 1 : 0));
			mTotalExpenses.setText( NumberTools.convertFloatToEuro(expenses, Math.floor(expenses) == currentBudget ? 2:0));
			mTotalBudget.setText(getResources().getString(R.string.of)+" "+NumberTools.convertFloatToEuro(budgetSize,(budgetSize<10)?2:0));
			mAmountText.setText(budgetSize+"");
		}
	}

	public void setTextNoBudget() {
		// Resets the scale to 100 so the bar and drag steps work without a budget.
		interval = 100;
		if (hasBudgetAccess || isPremiumOrPro) {
			mBudgetSize.setText(NumberTools.convertIntToEuro(0));
			mPerDayAmount.setText(NumberTools.convertIntToEuro(0));
			mTotalExpenses.setText("");
			mTotalBudget.setText(getString(R.string.budget_undefined));
			mAmountText.setText("-");
		} else {
			mBudgetSize.setText(R.string.hidden_number);
			mPerDayAmount.setText(R.string.hidden_number);
			mTotalExpenses.setText(R.string.hidden_number);
			mTotalBudget.setText(R.string.hidden_number);
			mAmountText.setText(R.string.hidden_number);
		}
	}

	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if(loader.getId() == QUERY_CATEGORIES) {
			// Collects the ids of the categories that have transactions and excludes them from the
			// second query. Example: parent 5 with rows 7 and 9 gives "5 AND C._id <> 7 AND C._id
			// <> 9"; an empty result leaves only "5".
			int [] tab = new int [cursor.getCount()];
			String selectionArgs = ""+ mParentCategoryId ; 
			String selectionArgs2 = "";
			if(cursor.moveToFirst()){
				for(int i = 0 ; i < tab.length ; i++){
					tab[i] = cursor.getInt(0);					
					cursor.moveToNext();
				}
				for(int ID : tab){
					selectionArgs+=" AND C._id <> "+ID;
				}
			}

			if(excludeInternalTransferts){
				internalTransfert=" AND  tci <> 326 AND tci <> 282 ";
			}
			whereAccount = " AND "+DatabaseTools.getAccountSelected(mAccountSelectedId);
			selectionArgs2 += 
					DatabaseTools.getTransactionsMonths(currentMonth,  Calendar.getInstance());
			selectionArgs2+=internalTransfert;
			selectionArgs2 += whereAccount;
			// Kept for the merge when the second query returns; the loader still owns this cursor.
			cursorWithTransactions = cursor;
			Bundle bundle1 = new Bundle();
			bundle1.putString("selectionArgs", selectionArgs);
			bundle1.putString("selectionArgs2", selectionArgs2);
			if (getSupportLoaderManager().getLoader(QUERY_CATEGORIES_ALL) != null) {
				getSupportLoaderManager().restartLoader(QUERY_CATEGORIES_ALL, bundle1, this);
			} else {
				getSupportLoaderManager().initLoader(QUERY_CATEGORIES_ALL, bundle1, this);
			}

		} else if(loader.getId() == QUERY_CATEGORIES_ALL){
			CategoryListAdapter adapter = (CategoryListAdapter)getListAdapter();
			if (cursor != null) {
				Cursor cursorAdapter = cursorWithTransactions;
				// Categories with transactions come first, followed by the other subcategories, in
				// one cursor. The adapter is created once; later results only replace its cursor.
				MergeCursor mergeCursor = new MergeCursor(new Cursor[]{cursorAdapter, cursor});

				if (adapter == null) {
					adapter = new CategoryListAdapter(this, mergeCursor);
					setListAdapter(adapter);
				} else {
					adapter.changeCursor(mergeCursor);
				}
			}
		}else if (loader.getId() == QUERY_BUDGET) {
			// A budget result for a custom category, or an empty one, hides the budget block.
			if (cursor.getCount() != 0 && !mIsCustom) {			
				boolean idFound = false;
				mBudgetLayout.setVisibility(View.VISIBLE);
				// Stops on the row of the parent category, leaving the cursor there for the reads
				// below; if no row matches, nothing is updated.
				while (!idFound && cursor.moveToNext()) {
					int catId = cursor.getInt(0);
					if (catId == mParentCategoryId) {
						idFound = true;
					} else {
						idFound = false;
					}
				}

				if (idFound) {				
					// Columns 2 to 6 hold spending, budget amount, budget id, the user's average
					// and the others' average; a budget of -1 means none is set, and an average of
					// -1 shows the counting text.
					expenses = cursor.getFloat(2);
					budgetSize = cursor.getFloat(3);
					budgetId = cursor.getLong(4);
					float userAverage = cursor.getFloat(5);
					float othersAverage = cursor.getFloat(6);
					currentBudget = budgetSize;
					double perDay = currentBudget / currentMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
					if(budgetSize!=-1){
						if (hasBudgetAccess || isPremiumOrPro){//Acces Budget
							changeScale();
						}
						setTextBudget(perDay);
					}
					else{
						setTextNoBudget();
					}		

					if (!hasBudgetAccess && !isPremiumOrPro) {
						mUserAverageBudget.setText(R.string.hidden_number);
					} else {
						if (userAverage != -1) {
							mUserAverageBudget.setText(NumberTools.convertIntToEuro((int)userAverage));
						} else {
							mUserAverageBudget.setText(getString(R.string.count_in_progress));
						}
					}

					// The others' average needs premium and budget access together, a stricter
					// rule than for the user's own average.
					if (PremiumTools.isPremium(this) && hasBudgetAccess) {
						if (othersAverage != -1) {
							mOthersAverageBudget.setText(NumberTools.convertIntToEuro((int)othersAverage));
						} else {
							mOthersAverageBudget.setText(getString(R.string.count_in_progress));
						}
					} else {
						mOthersAverageBudget.setText(R.string.hidden_number);
					}
				}

			} else {
				mBudgetLayout.setVisibility(View.GONE);
			}

		} else if(loader.getId() == QUERY_SELECTED_ACCOUNTS) {
			// The selected ids from the table replace the ids from the intent, then
			// updateAccountSelected reloads the list and budget for them.
			if (cursor.getCount() > 0) {
				mListAccountSelected.clear();
				for (int i = 0; i < cursor.getCount() ; i++) {
					cursor.moveToPosition(i);
					if (cursor.getInt(12) == 1) {
						final AccountBalance account = new AccountBalance();
						account.id = cursor.getInt(0);
						mListAccountSelected.add(account);
					}
				}
				mAccountSelectedId = new long[mListAccountSelected.size()];
				for(int i=0;i< mAccountSelectedId.length;i++){			
					mAccountSelectedId[i] = mListAccountSelected.get(i).id;
				}
				updateAccountSelected();
				// The account line turns grey while pressed and opens the account selection on
				// release; returning here restarts the accounts loader through onResume.
				mAccountSelectedContainer.setOnTouchListener( new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int action = event.getAction();
						switch (action) {
						case (MotionEvent.ACTION_DOWN):
							mAccountSelected.setTextColor(getResources().getColor(R.color.grey_deactivated));
							break;
						case (MotionEvent.ACTION_UP):
							mAccountSelected.setTextColor(getResources().getColor(R.color.white));
							//open account selection
							Intent intent = new Intent(CategoryDetailListActivity.this, SelectionAccountActivity.class);
							startActivity(intent);
							break;
						}
						return true;
					}
				});	
			} else {
				// With no visible account the bank list opens, unless the data receiver reports a
				// refresh already took place.
				if(!((DataUpdateReceiver)dataUpdateReceiver).isRefreshed()){
					Intent intent = new Intent(this, BankListActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
			((DataUpdateReceiver)dataUpdateReceiver).notifyRefresh();
		}

	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// When the merged data is released the adapter gets no cursor, so the list stops reading
		// the old rows.
		if(loader.getId() == QUERY_CATEGORIES_ALL){
			CategoryListAdapter adapter = (CategoryListAdapter)getListAdapter();
			if (adapter == null) {
				adapter = new CategoryListAdapter(this, null);
				setListAdapter(adapter);
			} else {
				adapter.changeCursor(null);
			}
		}
	}

	/*****************************************************************************
	 ** ADAPTER
	 *****************************************************************************/

	private class CategoryListAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;
		private CategoryDetailListHolder holder;
		private Cursor c;

		/*****************************************************************************
		 ** METHODES GENERALES
		 *****************************************************************************/

		public CategoryListAdapter(Context context, Cursor c) {
			// Automatic requery is off; the loaders deliver new cursors. The shared rowState list
			// is rebuilt with one entry more than the cursor's rows, all in BASIC_STATE.
			super(context, c, false);
			mInflater = LayoutInflater.from(context);
			this.c = getCursor();
			rowState = new ArrayList<Integer>();
			
			for( int i = 0 ; c != null && i<(c.getCount()+1) ; i++){
				rowState.add(i, BASIC_STATE);
			}		
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.swapCursor(cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return null;
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are tied to positions: a recycled row is reused only if its holder has the same
			// position and its image click state matches whether column 5 is above zero; otherwise
			// a new row is inflated, with edit listeners only for rows where column 5 is above
			// zero.
			c = getCursor();
			c.moveToPosition(position);
			View row=convertView;
			holder = null;

			// Positions beyond the list's current size get a BASIC_STATE entry added on first
			// display.
			if (position >= rowState.size()){
				rowState.add(position, BASIC_STATE);
			}

			if(row == null || (row != null && (((CategoryDetailListHolder)row.getTag()).pos != position
					|| ((CategoryDetailListHolder)row.getTag()).layoutImgCat.hasOnClickListeners() != (c.getInt(5) > 0))) ) {
				row = drawNewView(position);
				if(c.getInt(5) > 0){
					defineOnClickListener(position);
				}
			} else {
				holder = (CategoryDetailListHolder)row.getTag();
			}

			// Re-applies the stored state after binding, so a row scrolled back into view shows
			// the edit, delete or editing layout it had, including caret and keyboard for the
			// editing row.
			holder.populateView(c);
			if(rowState.get(position) >= EDIT_STATE){//Recalcul le layout
				holder.switchLines();
				if(rowState.get(position) == DELETE_STATE && !holder.isDeleting){
					holder.switchDeleteMode();
				} else if (rowState.get(position) == IS_EDITING_STATE){
					holder.etEditionField.setSelection(holder.etEditionField.getText().length());
					keyboard.getFocusAndKeyboard(holder.etEditionField, 0);
				}

			} else {//Recalcul le layout
				holder.switchBackLines();

			}
			return row;
		}

		/*****************************************************************************
		 ** Metods with specific uses
		 *****************************************************************************/

		public View drawNewView(int position){
			// Each clickable part carries the holder as its tag so the listeners find the row's
			// position and views. This sets the adapter's holder field, which
			// defineOnClickListener and getView use next.
			View row = mInflater.inflate(R.layout.categories_list_item, null);
			holder = new CategoryDetailListHolder(row, getApplicationContext(),position);

			((CategoryDetailListHolder)holder).layoutImgCat.setTag(holder);
			holder.ivDelete.setTag(holder);
			holder.bDelete.setTag(holder);
			holder.bValidate.setTag(holder);
			row.setTag(holder);
			return row;			
		}

		public void defineOnClickListener(final int currentPosition){

			// Back in the edit field drops the row to EDIT_STATE; focus gained outside delete mode
			// makes this the only row in IS_EDITING_STATE and shows the keyboard.
			holder.etEditionField.setOnFocusChangeListener(new View.OnFocusChangeListener(){

				public void onFocusChange(View v, boolean hasFocus) {
					CustomCatEditText text = (CustomCatEditText)v;
					if(text.gethasBackBeenPressed()){
						rowState.set(currentPosition, EDIT_STATE);
						text.sethasBackBeenPressed(false);
					} else if (v.hasFocus() && rowState.get(currentPosition) != DELETE_STATE){//Qu'on clique sur un ou sur l'autre il s'agît juste d'un changement de focus
						for(int i = 0 ; i<rowState.size() ; i++){//On repasse les autres IS_EDITING_STATE en EDIT_STATE
							if(i!=currentPosition && rowState.get(i) == IS_EDITING_STATE){
								rowState.set(i, EDIT_STATE);
							}
						}
						rowState.set(currentPosition,IS_EDITING_STATE);
						keyboard.getFocusAndKeyboard(v, 0);
					}
				}
			});

			((CategoryDetailListHolder)holder).layoutImgCat.setOnClickListener( new View.OnClickListener() {
				// Tapping the image opens the row's edit layout with an animation and shows the
				// keyboard after the animation delay.
				public void onClick(View v) {
					CategoryDetailListHolder vholder = ((CategoryDetailListHolder)v.getTag());
					c.moveToPosition(vholder.pos);
					vholder.switchLinesAnimation();
					rowState.set(vholder.pos,EDIT_STATE);
					//Launch keyboard if needed
					vholder.etEditionField.setSelection(vholder.etEditionField.getText().length());
					keyboard.getFocusAndKeyboard(vholder.etEditionField, DELAY_KEYBOARD_ANIMATION);
				}
			});

			((CategoryDetailListHolder)holder).bValidate.setOnClickListener( new View.OnClickListener() {
				// Validation without premium access reverts the row; a blank name shows a toast,
				// an unchanged name just closes editing, and a new name sends a rename request
				// with this row as currentHolder.
				public void onClick(View v) {
					final CategoryDetailListHolder vholder = ((CategoryDetailListHolder)v.getTag());
					if(!isPremiumOrPro){
						vholder.switchBackLines();
						rowState.set(vholder.pos,BASIC_STATE);
						NeedProDialogActivity.showNeedProDialog(context, true);
					} else {
						Cursor temp = getCursor();
						temp.moveToPosition(vholder.pos);
						currentHolder = vholder;
						String sNewCustomCat = vholder.etEditionField.getText().toString();

						if(sNewCustomCat != null && !sNewCustomCat.isEmpty() && !sNewCustomCat.trim().isEmpty()){
							if(!sNewCustomCat.equals(temp.getString(1))){
								displayDialog();
								mRequestType = REQUEST_RENAME_CUSTOM_CAT;
								mRequestManager.addOnRequestFinishedListener(CategoryDetailListActivity.this);
								mRequestId = mRequestManager.renameCustomCat(temp.getInt(0), sNewCustomCat);
							} else {
								vholder.switchBackLinesAnimation();
								rowState.set(vholder.pos,BASIC_STATE);
								keyboard.removeFocusAndKeyboard(vholder.etEditionField, DELAY_KEYBOARD_ANIMATION);
							}
						} else {
							Toast.makeText(getApplicationContext(), R.string.trying_to_add_null_category, Toast.LENGTH_LONG).show();
						}

					}
				}
			});


			// Toggles between delete mode and editing; leaving delete mode restores the caret at
			// the end of the name and shows the keyboard after the animation.
			holder.ivDelete.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {	
					CategoryDetailListHolder vholder = (CategoryDetailListHolder) v.getTag();
					if(!vholder.isDeleting){
						keyboard.removeFocusAndKeyboard(vholder.etEditionField, 0);
						rowState.set(vholder.pos,DELETE_STATE);
						vholder.switchDeleteMode();
					} else {
						vholder.switchDeleteModeAnimation();
						rowState.set(vholder.pos,IS_EDITING_STATE);
						vholder.etEditionField.setSelection(vholder.etEditionField.getText().length());
						keyboard.getFocusAndKeyboard(vholder.etEditionField, DELAY_KEYBOARD_ANIMATION);
					}

				}
			});

			// Sends the delete request for the row's category id and records its position so the
			// reply can drop its rowState entry.
			holder.bDelete.setOnClickListener( new View.OnClickListener() {
				public void onClick(View view) {
					if(!isPremiumOrPro){
						NeedProDialogActivity.showNeedProDialog(context, true);
					} else {
						CategoryDetailListHolder v = (CategoryDetailListHolder)view.getTag();
						mRequestType = REQUEST_DEL_CUSTOM_CAT;
						Cursor temp = getCursor();
						currentHolder = v;
						temp.moveToPosition(v.pos);
						posDelCustomCatNeeded = v.pos;
						mRequestManager.addOnRequestFinishedListener(CategoryDetailListActivity.this);
						mRequestId = mRequestManager.delCustomCat(temp.getInt(0));
						displayDialog();
					}

				}
			});
		}
	}

	public class CustomContentObserver extends ContentObserver{
		public CustomContentObserver(Handler h){
			super(h);
		}

		@Override
		public boolean deliverSelfNotifications() {
			// Self notifications are accepted because the budget update that should trigger this
			// observer is made by this activity itself.
			return true;
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// The observer removes itself on the first change, so each budget save triggers at
			// most one month step.
			getContentResolver().unregisterContentObserver(mObserver);
			if(needChangingMonth!=0){
				changeMonth(needChangingMonth);
			}
		}
	}
}
