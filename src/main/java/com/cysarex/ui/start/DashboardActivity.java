/*
 * Runs the home screen of launcher icons and drives app start-up on each resume. onResume decides,
 * from preferences and intent extras, whether to re-authenticate, fetch missing data, start the
 * background service or run a full refresh. Requests go through BankinRequestManager and answer in
 * onRequestFinished, which chains follow-up requests through the shared mRequestId and
 * mRequestType pair. Progress is reported by broadcasting "RefreshDataIntent" with an action code,
 * which the nested receiver turns into spinner, progress-dialog and text changes. The receiver is
 * registered in onResume and unregistered in onPause, so these broadcasts update the screen only
 * while it is in the foreground.
 */
package com.cysarex.ui.start;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.billing.PremiumActivity;
import com.cysarex.billing.ProActivity;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.accounts.AccountsActivity;
import com.cysarex.ui.balance.BalanceActivity;
import com.cysarex.ui.category.CategoryActivity;
import com.cysarex.ui.marketplace.MarketplaceActivity;
import com.cysarex.ui.preferences.PreferencesActivity;
import com.cysarex.ui.sponsorship.SponsorshipActivity;
import com.cysarex.ui.support.SupportActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.remindtorate.RemindToRate;
import com.cysarex.utils.remindtoshare.RemindToShare;
import com.cysarex.utils.tools.DateTools;
import com.cysarex.utils.tools.EncryptionTools;
import com.cysarex.utils.tools.PremiumTools;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.c2dm.C2DMessaging;

import greendroid.util.DataUpdateReceiver;
import greendroid.widget.ActionBar;

/**
 * Displays mini icons/links corresponding to the different mains categories in
 * the app. Also acts as App initialization: on each resume, the app
 * re-authenticates the user if the last login is older than 15 min, requests
 * the data that is not locally available and starts the background service.
 */
@SuppressLint("NewApi")
public class DashboardActivity extends PincodeProtectedActivity implements
		BankinRequestManager.OnRequestFinishedListener {

	/**
	 * Nested class used for the refresh messages
	 */
	public class DataUpdateReceiverDashboard extends DataUpdateReceiver {

		/**
		 * Action 1 starts the loading display, 2 passes progress to updateData, and 3 ends the
		 * loading display and re-runs the banner, marketplace and reminder checks; a broadcast
		 * without the action extra counts as 2.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("RefreshDataIntent")) {
				Bundle bundle = intent.getExtras();
				switch (bundle.getInt("RefreshDataIntentAction", 2)) {

				case 1:
					currentContext = context;
					// Without a pending authentication or forced refresh, the inline spinner is
					// used. Otherwise a non-cancelable progress dialog is shown, and only when
					// none is already showing, so repeated action-1 broadcasts don't stack
					// dialogs.
					if (!authenticated && !needToRefresh) {
						mLoadingContainer.setVisibility(View.VISIBLE);
						mLoadingSpinner.startAnimation(AnimationUtils
								.loadAnimation(DashboardActivity.this,
										R.anim.loading_rotate));
					} else if (mProgressDialog == null
							|| !mProgressDialog.isShowing()) {
						mProgressDialog = ProgressDialog.show(
								DashboardActivity.this, "",
								getString(R.string.update_in_progress), true,
								false);
						// The dialog is dismissed after 60000 ms, one minute, even if action 3
						// never arrives.
						timerDelayRemoveDialog(60000, mProgressDialog);
					}
					break;
				case 2:
					updateData(bundle);
					break;
				case 3:
					loadBanner();
					rebindMkpiconView();
					showRemindToRateDialog();
					showRemindToShareDialog();
					if (authenticated || needToRefresh) {
						// The empty catch absorbs the failure when no dialog was ever created, for
						// example while mProgressDialog is still null.
						try {
							mProgressDialog.dismiss();
						} catch (Exception e) {
						}
						// Both flags are cleared so the next action 1 falls back to the inline
						// spinner.
						authenticated = false;
						needToRefresh = false;
					}
					mLoadingContainer.setVisibility(View.INVISIBLE);
					// Clears the inherited currentView and currentContext, the second of which was
					// set by action 1.
					currentView = null;
					currentContext = null;
					break;
				default:
					break;
				}
			}
		}
	}

	private static final String LOG_TAG = DashboardActivity.class.getName();

	/**
	 * Codes stored in mRequestType so onRequestFinished knows which step of the request chain just
	 * answered.
	 */
	public static final int REQUEST_AUTHENTIFICATION = 1;
	public static final int REQUEST_LIST_EVERYTHING = 2;
	public static final int REQUEST_LIST_CATEGORIES_AND_BANKS = 3;
	public static final int REQUEST_REFRESH_ALL = 4;
	public static final int REQUEST_REFRESH_ALL_STATUS = 5;
	public static final int REQUEST_CHECK_UPDATE = 6;
	public static final int REQUEST_REFRESH_ACCOUNTS = 7;

	private LinearLayout mLoadingContainer;
	private ImageView mLoadingSpinner;
	private TextView mLoadingText;
	/**
	 * authenticated and needToRefresh are read from the launching intent's extras on resume and
	 * choose between the inline spinner and the progress dialog.
	 */
	private boolean authenticated, needToRefresh, waitingForBanks;

	Tracker mTracker;
	/**
	 * Stops the rate dialog from being launched twice within one resume; reset in onResume.
	 */
	private boolean RateDialogOpen = false;

	/**
	 * -1 means no request is outstanding; onRequestFinished ignores any response whose id differs
	 * from mRequestId.
	 */
	private int mRequestType = -1;
	private int mRequestId = -1;

	private BankinRequestManager mRequestManager;

	private boolean ShareDialogOpen = false;

	private ProgressDialog mProgressDialog;

	/**
	 * One handler for all delayed dialog dismissals, so onDestroy can cancel them in a single
	 * call.
	 */
	private final Handler mDialogHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTracker = GoogleAnalytics.getInstance(this).getTracker(
				getString(R.string.ga_trackingId));
		getGDActionBar().setType(ActionBar.Type.Empty);

		mRequestManager = BankinRequestManager.from(this);

		getGDActionBar().setTitle("");
		bindViews();
	}

	@Override
	public int createLayout() {
		return R.layout.dashboard;
	}

	@Override
	public void onResume() {

		super.onResume();

		// Reset so each resume may launch the rate and share dialogs again if they are due.
		ShareDialogOpen = false;
		RateDialogOpen = false;

		AppEventsLogger.activateApp(this, getResources().getString(
				R.string.fb_app_id));
		if (("https://api.finance-app.example/").contains("pre-droid")) {
			Toast.makeText(this, getString(R.string.dev_server),
					Toast.LENGTH_SHORT).show();
		}
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs",
				MODE_MULTI_PROCESS);
		// An empty stored username means no logged-in user, so the session is torn down before
		// anything else runs.
		if (prefs.getString("Username", "").equals("")) {
			AppResumeManager.disconnect(this);
		}

		// Runs the receiver to process the responses from the service.
		if (!(dataUpdateReceiver instanceof DataUpdateReceiverDashboard)) {
			unregisterReceiver(dataUpdateReceiver);
			dataUpdateReceiver = new DataUpdateReceiverDashboard();
		}

		IntentFilter intentFilter = new IntentFilter("RefreshDataIntent");
		// Registered on every resume and unregistered in onPause, keeping the two calls paired.
		registerReceiver(dataUpdateReceiver, intentFilter);

		// If the Database schema has been modified, drop the local data.
		if (!AppResumeManager.isLastDataBaseVersion(this)) {
			// After the local data is dropped, a user with a pin code is sent back to
			// PincodeActivity, and CLEAR_TOP removes activities above it. This branch skips
			// authentication, data fetching, the banner and the marketplace icon.
			deleteDatabase("CysarexProvider.db");
			AppResumeManager.cleanDatabase(this);
			SharedPreferences sharedPrefs = getSharedPreferences(
					"CysarexPrefs", MODE_MULTI_PROCESS);
			SharedPreferences appPrefs = getSharedPreferences(
					"CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
			String pincode = appPrefs.getString("PinCode", "");
			if (pincode.equals(""))
				pincode = appPrefs.getString("PinCode", "");
			if (!pincode.equals("")) {
				Intent intent = new Intent(DashboardActivity.this,
						PincodeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				DashboardActivity.this.startActivity(intent);
			}
		} else {

			// On first launch the authentication, data and service steps don't run; only the
			// banner and marketplace icon are refreshed.
			if (!AppResumeManager.isFirstTime(this)) {
				AppResumeManager.checkResume(this);
				// Calls for a new authentication if the last login timestamp is
				// more than fifteen minutes ago.
				if (AppResumeManager.getLastLogin(this) > 900000L) {
					// The login timestamp is stored when the request is sent, not when it
					// succeeds.
					AppTools.saveLongPreference(this, "lastLogin",
							DateTools.getTimeInMillis());
					mRequestManager.addOnRequestFinishedListener(this);
					mRequestType = REQUEST_AUTHENTIFICATION;
					mRequestId = mRequestManager.authenticate();
					// Marking the intent makes the lines below set authenticated to true. That
					// selects the progress dialog and triggers C2DM registration when no device
					// token is stored.
					getIntent().putExtra("authentification", true);
				}

				// This runs on every resume, or once a pending authentication answers, so that a
				// missing timestamp, for example after a failed earlier load, triggers the download again.
				fetchUnreceivedData();

				// Hides the loading spinner.
				mLoadingContainer.setVisibility(View.INVISIBLE);

				// Starts the background service if necessary.
				Intent intent = new Intent(this, BankinBackgroundService.class);
				intent.putExtra("authentification", true);

				this.authenticated = getIntent().getBooleanExtra(
						"authentification", false);
				this.needToRefresh = getIntent().getBooleanExtra(
						"needUpdate", false);
				this.waitingForBanks = getIntent().getBooleanExtra(
						"waitForBanks", false);
				// Removing the extras keeps a later resume with the same intent from repeating the
				// authentication or refresh handling.
				getIntent().removeExtra("needUpdate");
				getIntent().removeExtra("authentification");
				if (waitingForBanks) {
					getIntent().removeExtra("waitForBanks");
				}
				String email = prefs.getString("Username", "");

				// The stored password is decrypted to test it for emptiness, then encrypted again
				// before it goes into the service intent.
				String pass = EncryptionTools.decryptPassword(
						prefs.getString("Password", ""), this);
				intent.putExtra("email", email);
				intent.putExtra("pass",
						EncryptionTools.encryptPassword(pass, this));
				// The service is started only when both credentials are present and it isn't
				// already running.
				if (!email.equals("") && !pass.equals("")) {
					if (!AppTools.isMyServiceRunning(this)) {
						startService(intent);
					}
					String deviceToken = prefs.getString("DeviceToken", "");

					if (authenticated && deviceToken.equals("")) {
						C2DMessaging.register(this, "push@finance-app.example");
					}

					// A full refresh runs only when the needUpdate extra asked for one and no
					// authentication was flagged on this resume.
					if (needToRefresh && !authenticated) {
						startRefreshAll();
					}
				}
				showRemindToRateDialog();
				showRemindToShareDialog();
			}

			loadBanner();
			rebindMkpiconView();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (dataUpdateReceiver != null) {
			unregisterReceiver(dataUpdateReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending dismissals so no delayed Runnable touches a dialog after the activity is
		// gone.
		mDialogHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	/**
	 * Initializes all views on screen, plus the loading spinner.
	 */

	private void bindViews() {

		ImageView imgAccounts = (ImageView) findViewById(R.id.img_myaccounts);

		setTouchListener(imgAccounts, R.drawable.transactions_on,
				R.drawable.transactions_off, AccountsActivity.class);

		ImageView imgCategories = (ImageView) findViewById(R.id.img_categories);

		setTouchListener(imgCategories, R.drawable.categories_on,
				R.drawable.categories_off, CategoryActivity.class);

		ImageView imgBalance = (ImageView) findViewById(R.id.img_balance);

		setTouchListener(imgBalance, R.drawable.balance_on,
				R.drawable.balance_off, BalanceActivity.class);

		ImageView imgSettings = (ImageView) findViewById(R.id.img_settings);

		setTouchListener(imgSettings, R.drawable.settings_on,
				R.drawable.settings_off, PreferencesActivity.class);

		ImageView imgPremium = (ImageView) findViewById(R.id.img_premium);

		// The premium target is chosen once, from onCreate, so a change in pro status takes effect
		// only when the activity is recreated.
		setTouchListener(imgPremium, R.drawable.premium_pro_on,
				R.drawable.premium_pro_off,
				PremiumTools.isPro(this) ? ProActivity.class
						: PremiumActivity.class);
		ImageView imgSponsorship = (ImageView) findViewById(R.id.img_sponsorship);
		setTouchListener(imgSponsorship, R.drawable.sponsorship_on,
				R.drawable.sponsorship_off, SponsorshipActivity.class);

		ImageView imgSupport = (ImageView) findViewById(R.id.img_support);

		setTouchListener(imgSupport, R.drawable.support_on,
				R.drawable.support_off, SupportActivity.class);

		// Loading animation
		mLoadingContainer = (LinearLayout) findViewById(R.id.loadingContainer);
		mLoadingSpinner = (ImageView) findViewById(R.id.spinnerLoading);
		mLoadingText = (TextView) findViewById(R.id.loadingText);

		mLoadingText.setText(getString(R.string.loading));
	}

	/**
	 * Instanciates the button and Badge for accessing to the marketplace page.
	 */
	private void rebindMkpiconView() {
		SharedPreferences sharedPref = getSharedPreferences("CysarexPrefs",
				Context.MODE_MULTI_PROCESS);
		// mkpicon selects the marketplace icon: 0 hides the item, and 1 and 2 pick an image set.
		// Any other value shows the item with its current image and listener.
		int mkpicon = sharedPref.getInt("mkpicon", 0);
		int mkpbadge = sharedPref.getInt("mkpbadge", 0);
		ImageView imgMarketplace = (ImageView) findViewById(R.id.img_marketplace);
		LinearLayout itemMarketplace = (LinearLayout) findViewById(R.id.item_marketplace);
		TextView badge = (TextView) findViewById(R.id.marketplace_badge);

		if (mkpicon == 0) {
			itemMarketplace.setVisibility(View.GONE);
			imgMarketplace.setOnTouchListener(null);
		} else {
			itemMarketplace.setVisibility(View.VISIBLE);
			if (mkpicon == 1) {
				imgMarketplace.setImageResource(R.drawable.marketplace_1_off);
				setTouchListener(imgMarketplace,
						R.drawable.marketplace_1_on,
						R.drawable.marketplace_1_off, MarketplaceActivity.class);
			} else if (mkpicon == 2) {
				imgMarketplace.setImageResource(R.drawable.marketplace_2_off);
				setTouchListener(imgMarketplace,
						R.drawable.marketplace_2_on,
						R.drawable.marketplace_2_off, MarketplaceActivity.class);
			}
			// The badge shows the count only when it is positive; for example, mkpbadge 3 shows
			// "3".
			if (mkpbadge > 0) {
				badge.setText(String.valueOf(mkpbadge));
				badge.setVisibility(View.VISIBLE);
			} else {
				badge.setVisibility(View.INVISIBLE);
			}

		}
	}

	/**
	 * Broadcasts the refresh initializing action, then sends a new
	 * REQUEST_REFRESH_ALL request.
	 */
	private void startRefreshAll() {
		Intent rIntent = new Intent("RefreshDataIntent");
		// Broadcasting action 1 first puts the screen in its loading state before the request is
		// sent.
		rIntent.putExtra("RefreshDataIntentAction", 1);
		sendBroadcast(rIntent);
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestId = mRequestManager.refreshAll(false);
		mRequestType = REQUEST_REFRESH_ALL;
	}

	/**
	 * Sets the behavior of the buttons, instructing to switch the icon from one
	 * to another on press, and redirect the user to the corresponding activity
	 * Class, if relevant.
	 * 
	 * @param view
	 *            View to apply method to
	 * @param resOn
	 *            Id of the drawable when button is pressed
	 * @param resOff
	 *            Id of the drawable when button is not pressed
	 * @param targetClass
	 *            Class of the activity the link points to
	 */
	private void setTouchListener(final ImageView view, final int resOn,
			final int resOff, final Class<?> targetClass) {

		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Every release, even one outside the icon, re-checks for missing data.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					fetchUnreceivedData();
				}
				// DOWN and MOVE show the pressed image, and a release inside the bounds opens
				// targetClass. A release outside or a cancel only restores the normal image.
				if (event.getAction() != MotionEvent.ACTION_DOWN
						&& event.getAction() != MotionEvent.ACTION_MOVE) {
					if (event.getAction() == MotionEvent.ACTION_UP
							&& event.getX() <= view.getWidth()
							&& event.getX() >= 0
							&& event.getY() <= view.getHeight()
							&& event.getY() >= 0) {

						if (targetClass != null) {

							Intent intent = new Intent(DashboardActivity.this,
									targetClass);

							startActivity(intent);
							overridePendingTransition(R.anim.zoom_enter,
									R.anim.zoom_exit);

						}
						view.setImageResource(resOff);
					} else {
						view.setImageResource(resOff);
					}
				} else {
					view.setImageResource(resOn);
				}

				// Consuming every event keeps the rest of the gesture coming to this listener.
				return true;
			}
		});

	}

	/**
	 * Updates the display according to the status of the data service. When all
	 * informations are ready to be displayed, the loading spinner is hidden.
	 */
	private void updateData(Bundle bundle) {
		try {
			// A missing value reads as 0, which falls to the last branch and hides the loading
			// container.
			int value = bundle.getInt("RefreshDataIntentValue");
			if (value == 1) {
				// Registers to C2DM if no device token has been stored yet.
				SharedPreferences prefs = getSharedPreferences(
						"CysarexPrefs", MODE_MULTI_PROCESS);
				String deviceToken = prefs.getString("DeviceToken", "");
				if (deviceToken.equals("")) {
					C2DMessaging.register(this, "push@finance-app.example");
				}
			} else if (value == 2) {

				mLoadingText.setText(getString(R.string.finalizing));
			} else if (value == 5) {
				// Each status broadcast alternates the label between the two refresh messages, so
				// the text keeps changing while retrieval continues.
				String status = bundle
						.getString("com.cysarex.extras.refreshAllStatus");
				if (mLoadingText.getText()
						.equals(getString(R.string.loading_refresh_all))) {
					mLoadingText
							.setText(getString(R.string.loading_refresh_all_wait));
				} else {
					mLoadingText
							.setText(getString(R.string.loading_refresh_all));
				}
				if (status != null && status.equals("RETRIEVING_DATA")) {
					// Still retrieving: keep the loading spinner.
				} else if (status != null && status.equals("FINISHED")) {
					mLoadingText.setText(getString(R.string.loading));
					mLoadingContainer.setVisibility(View.INVISIBLE);

				}
			} else if (value != 3 && value != 4) {
				mLoadingContainer.setVisibility(View.INVISIBLE);
			}
		} catch (Throwable e) {
			// Any failure, for example a null bundle, is logged instead of crashing the receiver.
			Log.e(LOG_TAG, "Error while retrieving result");
		}

	}

	/**
	 * Shows the rate dialog pop-in view when a rating is needed.
	 * */
	private void showRemindToRateDialog() {

		// Not shown while the pin code screen is open, nor again in the same resume once launched.
		if (RemindToRate.needRating(this) && !RateDialogOpen
				&& !isPincodeOpened()) {

			RateDialogOpen = true;
			Intent intent = new Intent(this, RateDialogActivity.class);

			startActivity(intent);
			// push back the share dialog by one day
			RemindToShare.setDelayFromNowIfGreaterThanCurrent(this,
					86400000L);
		}
	}

	/**
	 * Shows the share dialog pop-in view when the delay has expired.
	 * */
	private void showRemindToShareDialog() {

		if (RemindToShare.needSharing(this) && !ShareDialogOpen
				&& !isPincodeOpened()) {

			ShareDialogOpen = true;

			Intent intent = new Intent(this, ShareDialogActivity.class);

			startActivity(intent);
			// push back the rate dialog by one day
			RemindToRate.setDelayFromNowIfGreaterThanCurrent(this,
					86400000L);
		}
	}

	/**
	 * Initializes the request for fetching the data necessary to the display if
	 * it's not locally available.
	 */
	private void fetchUnreceivedData() {
		// Requests the dashboard data from the server if not yet cached in
		// the local DB
		if (mRequestType == REQUEST_AUTHENTIFICATION && mRequestId != -1) {
			// While authentication is pending nothing is sent; onRequestFinished calls this method
			// again once authentication gets a valid answer.
			return;
		}

		// A zero timestamp for either set triggers the combined download.
		if (AppTools.getLongPreference(this, "BankTimeStamp") == 0
				|| AppTools.getLongPreference(this, "CategoryTimeStamp") == 0) {
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.getListAllCategoriesAndBanks();
			mRequestType = REQUEST_LIST_CATEGORIES_AND_BANKS;
		}

		// If both downloads are needed, mRequestId and mRequestType end up describing this later
		// accounts request.
		if (AppTools.getLongPreference(this, "AccountTimeStamp") == 0
				|| AppTools.getLongPreference(this, "TransactionTimeStamp") == 0) {
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestId = mRequestManager.getListAllAccountsAlertsTransactions();
			mRequestType = REQUEST_LIST_EVERYTHING;

		}

	}

	private void timerDelayRemoveDialog(long time, final ProgressDialog d) {
		// d is captured, so the timer dismisses the dialog shown at that moment even if
		// mProgressDialog is later replaced.
		mDialogHandler.postDelayed(new Runnable() {

			public void run() {
				d.dismiss();
			}
		}, time);
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		if (mRequestId == requestId) {
			mRequestId = -1;
			// The listener is removed on each matching response and re-added before each follow-up
			// request, so it stays registered only while a request is outstanding.
			mRequestManager.removeOnRequestFinishedListener(this);
			if (BankinRequestResponseManager.isValidResponse(resultCode,
					payload, this)) {

				// REFRESH_ALL leads to status polling, then to REFRESH_ACCOUNTS, then to action 3.
				// Each step overwrites mRequestId with the new request.
				if (mRequestType == REQUEST_REFRESH_ALL) {
					mRequestManager.addOnRequestFinishedListener(this);
					mRequestId = mRequestManager.refreshAllStatus();
					mRequestType = REQUEST_REFRESH_ALL_STATUS;

				} else if (mRequestType == REQUEST_REFRESH_ALL_STATUS) {
					String status = payload
							.getString("com.cysarex.extras.refreshAllStatus");
					if (status != null && status.equals("RETRIEVING_DATA")) {
						// The status is polled again after 3000 ms, 3 s, for as long as the server
						// reports RETRIEVING_DATA.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mRequestManager
										.addOnRequestFinishedListener(DashboardActivity.this);
								mRequestId = mRequestManager.refreshAllStatus();
								mRequestType = REQUEST_REFRESH_ALL_STATUS;
							}
						}, 3000);
					} else if (status != null && status.equals("FINISHED")) {
						// when refresh all finished, request to list accounts
						mRequestManager.addOnRequestFinishedListener(this);
						mRequestId = mRequestManager
								.getListAllAccountsAlertsTransactions();
						mRequestType = REQUEST_REFRESH_ACCOUNTS;
					} else {
						// Any other status, including none, aborts the chain, ends the loading
						// display and clears the request type.
						Toast.makeText(this, getString(R.string.error_unknown),
								Toast.LENGTH_SHORT).show();
						// Notify that the refresh is finished
						Intent rIntent = new Intent("RefreshDataIntent");
						rIntent.putExtra("RefreshDataIntentAction", 3);
						sendBroadcast(rIntent);
						mRequestType = -1;
					}
				} else if (mRequestType == REQUEST_REFRESH_ACCOUNTS) {
					// Notify that the refresh is finished
					Intent rIntent = new Intent("RefreshDataIntent");
					rIntent.putExtra("RefreshDataIntentAction", 3);
					sendBroadcast(rIntent);

				} else if (mRequestType == REQUEST_AUTHENTIFICATION) {
					String status = payload
							.getString("com.cysarex.extras.refreshAllStatus");
					// REFUSED or NOT_LOGGED_IN ends the session. Any other status continues with
					// the data download that fetchUnreceivedData held back during authentication.
					if (status != null
							&& (status.equals("REFUSED") || status
									.equals("NOT_LOGGED_IN"))) {
						Intent intent = new Intent(this,
								BankinBackgroundService.class);
						// Stops the background service.
						stopService(intent);
						AppResumeManager.disconnect(this);
						Toast.makeText(this,
								getString(R.string.error_session_expires),
								Toast.LENGTH_SHORT).show();
					} else {
						fetchUnreceivedData();
					}
				}
			} else {

				// An invalid response broadcasts action 3, which ends the loading UI.
				Intent rIntent = new Intent("RefreshDataIntent");
				rIntent.putExtra("RefreshDataIntentAction", 3);
				sendBroadcast(rIntent);
			}
		}
	}
}
