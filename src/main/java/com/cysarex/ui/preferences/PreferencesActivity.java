/*
 * Settings screen behind the pincode check: onCreate titles the action bar and binds each row to
 * open a sub-screen. onResume starts or restarts a cursor loader over the daily-push content, and
 * onLoadFinished shows how many rows are switched on. Disconnecting is a chain of calls: the
 * confirm button in onCreateDialog stops the background service, registers this activity, issues
 * the disconnect request and shows a progress dialog. onRequestFinished then matches the stored
 * request id and resets the app. mRequestManager is set at the end of bindViews, so onCreate must
 * have run before any disconnect is confirmed.
 */
package com.cysarex.ui.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.onboarding.IntroOnboardingActivity;
import com.cysarex.ui.preferences.alerts.PreferenceDailyNotificationActivity;
import com.cysarex.ui.preferences.alerts.dalrotia.DalroTiaActivity;
import com.cysarex.ui.preferences.alerts.alerttransaction.AlertTransactionActivity;
import com.cysarex.ui.preferences.bankaccount.PreferenceBankAccountListActivity;
import com.cysarex.ui.preferences.functionalities.PreferenceFunctionalitiesActivity;
import com.cysarex.ui.preferences.myaccount.PreferenceMyAccountActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

/**
 * 
 * UI to display preferences
 * 
 *
 */
public class PreferencesActivity extends PincodeProtectedActivity implements
BankinRequestManager.OnRequestFinishedListener, LoaderManager.LoaderCallbacks<Cursor> {

	/**************************************
	 *             CONSTANTS 
	 ***************************************/
	private static final int DIALOG_CONFIRM_DECONNECT = 1;


	/**
	 * Loader id for the cursor over BankinContent.ReqAccountDailyPush; it shares the value 1 with
	 * the dialog and request constants, but each is compared only in its own switch or check.
	 */
	private static final int QUERY_ALERTS_BALANCE = 1;

	// Request manager
	private BankinRequestManager mRequestManager;
	// Progress dialog
	private ProgressDialog mProgressDialog;

	// Request id
	private int mRequestId;
	// Request type
	private int mRequestType;

	// Nb activated daily-push
	private int countDailyPush;

	// Count for daily-push
	private TextView mNbDailyPush;
	/**
	 * Stored in mRequestType while a disconnect is in flight; -1 means no request type is pending.
	 */
	private static final int REQUEST_DECONNECT = 1;


	/**
	 * Creates the activity
	 * @param savedInstanceState  
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(this.getString(R.string.settings));
		getGDActionBar().setType(ActionBar.Type.Normal);
		// Takes child 0 of the action bar as its home button, so the cast assumes the first child
		// is an ImageButton.
		ImageButton mButton = ((ImageButton)this.getGDActionBar().getChildAt(0));
		mButton.setImageResource(R.drawable.gd_action_bar_home);
		bindViews();
	}

	/**
	 * Resuming the activity
	 */
	@Override
	public void onResume() {
		super.onResume();
		// getLoader returns null until a loader with this id exists, so the first resume calls
		// initLoader. Later resumes, such as coming back from a sub-screen, call restartLoader so
		// the count is queried again rather than reused.
		Loader<Cursor> loader = getSupportLoaderManager().<Cursor>getLoader(QUERY_ALERTS_BALANCE);
		if(loader!=null){
			getSupportLoaderManager().restartLoader(QUERY_ALERTS_BALANCE, null, this);
		}
		else{
			getSupportLoaderManager().initLoader(QUERY_ALERTS_BALANCE, null, this);
		}
		this.loadBanner();
	}



	@Override
	public int createLayout() {
		// Layout resource handed to the base class through its createLayout hook.
		return R.layout.preferences_custom;
	}


	/**
	 * Method that bind application views to program
	 */
	public void bindViews(){
		//FIELDS ELEMENT
		LinearLayout mExportField = (LinearLayout)findViewById(R.id.export_field);
		LinearLayout mPinCodeField = (LinearLayout)findViewById(R.id.field_pincode);
		LinearLayout mMyAccountField = (LinearLayout)findViewById(R.id.field_myaccount);
		LinearLayout mBankAccountField = (LinearLayout)findViewById(R.id.field_bankaccount);
		LinearLayout mIntroField = (LinearLayout)findViewById(R.id.field_intro);
		LinearLayout mDailyPushField = (LinearLayout)findViewById(R.id.field_dailypush);
		LinearLayout mAlertsBalanceField = (LinearLayout)findViewById(R.id.field_alerts_bl);
		LinearLayout mAlertsTransactionsField = (LinearLayout)findViewById(R.id.field_alerts_tr);
		LinearLayout mDecoField = (LinearLayout)findViewById(R.id.field_deconnect);
		//Transaction Field
		LinearLayout mTransactionField = (LinearLayout)findViewById(R.id.field_transactions_settings);
		//NB
		mNbDailyPush = (TextView)findViewById(R.id.settings_dailypush_nb);
		//TEXT
		TextView mExportText1 = (TextView)findViewById(R.id.export_txt_1);
		TextView mExportText2 = (TextView)findViewById(R.id.export_txt_2);
		TextView mHeader1_1 = (TextView)findViewById(R.id.header1_1);
		TextView mHeader1_2 = (TextView)findViewById(R.id.header1_2);
		TextView mHeader2_1 = (TextView)findViewById(R.id.header2_1);
		TextView mHeader2_2 = (TextView)findViewById(R.id.header2_2);
		TextView txtMyAccount = (TextView)findViewById(R.id.settings_myaccount);
		TextView txtBankAccount =(TextView)findViewById(R.id.settings_bankaccount);
		TextView txtPinCode = (TextView)findViewById(R.id.settings_pincode);
		TextView txtIntro = (TextView)findViewById(R.id.settings_intro);
		TextView txtDailyPush = (TextView)findViewById(R.id.settings_dailypush);
		TextView txtAlertsBl = (TextView)findViewById(R.id.settings_alerts_bl);
		TextView txtAlertsTr = (TextView)findViewById(R.id.settings_alerts_tr);
		TextView txtDeco = (TextView)findViewById(R.id.settings_deconnect);
		TextView txtVersion = (TextView)findViewById(R.id.setting_app_version);
		TextView mFunctionalitiesField =(TextView)findViewById(R.id.settings_functionalities);

		//Typeface 
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtMyAccount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtBankAccount);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtPinCode);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtIntro);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtDailyPush);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtAlertsBl);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtAlertsTr);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtDeco);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mExportText1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mHeader1_1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mHeader2_1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mFunctionalitiesField);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mExportText2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mHeader1_2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mHeader2_2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mNbDailyPush);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf", txtVersion);

		try {
			// Shows versionName from this app's own package info; if the lookup throws
			// NameNotFoundException, the fixed label below is shown instead.
			txtVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			txtVersion.setText("Bankin'");
		}

		// Register click listener : My account
		mMyAccountField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PreferencesActivity.this,
						PreferenceMyAccountActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Bank account
		mBankAccountField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						PreferenceBankAccountListActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Intro
		mIntroField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						IntroOnboardingActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Daily push
		mDailyPushField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						PreferenceDailyNotificationActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Alerts (Balance)
		mAlertsBalanceField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						DalroTiaActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Alerts (Transactions)
		mAlertsTransactionsField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						AlertTransactionActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Deconnection
		mDecoField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Confirm session disconnection
				try {
					Bundle bundle=CustomDialogFragment.newBundle(4, 9, 1);
					CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, PreferencesActivity.this);
					df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
				} catch (IllegalStateException e) {
					// Prevent from java.lang.IllegalStateException Can not perform this action inside of onSaveInstanceState()
				}
			}
		});

		mExportField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						ExportActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Pincode
		mPinCodeField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						PreferencePincodeActivity.class);
				
				startActivity(intent);
			}
		});

		// Register click listener : Transactions settings
		mTransactionField.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				Intent intent = new Intent(PreferencesActivity.this,
						PreferenceFunctionalitiesActivity.class);
				
				startActivity(intent);
			}
		});

		// Set last in bindViews; the disconnect confirm handler and onRequestFinished both
		// dereference it, so they rely on this having run from onCreate.
		mRequestManager = BankinRequestManager.from(this);
	}
	
	
	@Override
	public Dialog onCreateDialog(int id) {
		// Only DIALOG_CONFIRM_DECONNECT builds a dialog; any other id falls through and returns
		// null.
		Dialog dialog = null;
		switch(id) {
		case DIALOG_CONFIRM_DECONNECT:
			// Build dialog builder
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.disconnect_confirm))
			.setCancelable(false)
			// Confirm disconnection
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Records the confirmed disconnect with the category, action and label shown
					// before any work starts.
					trackEvent("ui_actions",
							"button_press",
							"disconnect");

					// Stop backgroundservice
					Intent widgetService = new Intent(PreferencesActivity.this, BankinBackgroundService.class);
					// Stops BankinBackgroundService before the disconnect request is sent.
					PreferencesActivity.this.stopService(widgetService);

					// Disconnect
					mRequestManager.addOnRequestFinishedListener(PreferencesActivity.this);
					mRequestId = mRequestManager.disconnect();
					mRequestType = REQUEST_DECONNECT;

					// Progress dialog
					mProgressDialog = ProgressDialog.show(PreferencesActivity.this, "", getString(R.string.disconnect_current), true, true);
				}
			})
			// Cancel
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// With setCancelable(false) the back key cannot close this dialog, so this
					// button is the only way out without disconnecting.
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			dialog=alert;
			break;
		}
		return dialog;
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Request for current activity
		if (mRequestId == requestId) {
			// Resetting the id to -1 and removing the listener means a second callback for the
			// same id is ignored and this activity gets no further results.
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			// Hide progress dialog
			try {
				// The dismiss is wrapped because the dialog may be null or already detached, for
				// example if the activity went away while waiting. Any exception is dropped.
				mProgressDialog.dismiss();
			} catch (Exception ex) {}

			// Valid response
			if (!BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				// Disconnect : deconnect application if problem occurs (bad login ...)
				if (mRequestType == REQUEST_DECONNECT) {
					// Reset application
					AppResumeManager.disconnect(this);
				}
			} else {
				// Update UI
				if (mRequestType == REQUEST_DECONNECT) {
					// Reset application
					AppResumeManager.disconnect(this);
					// For a disconnect request, both branches call AppResumeManager.disconnect, so
					// the local reset happens whether or not the server call succeeded.
					// mRequestType is cleared only on a valid response; after an invalid one it
					// keeps REQUEST_DECONNECT.
					mRequestType=-1;
				} 
				mRequestType=-1;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int queryId, Bundle bundle) {
		// For an unknown id the loader stays null and is returned as such.
		CursorLoader cursorLoader = null;
		switch (queryId) {
		case QUERY_ALERTS_BALANCE:
			// Null projection, selection and sort order, so every column of every row is loaded in
			// the provider's default order.
			cursorLoader = new CursorLoader(this, BankinContent.ReqAccountDailyPush.CONTENT_URI, null, null, null, null);
			break;
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Reset on every delivery, so a reload recounts from zero instead of adding to the
		// previous total.
		countDailyPush = 0;
		if (cursor != null) {
			if (cursor.getCount() > 0) { 
				while (cursor.moveToNext()) {
					// Check : is daily-push activated
					if (cursor.getInt(3) == 1) {
						countDailyPush++;
					}
				}
			}
		}
		// A null or empty cursor leaves the count at 0, so the label reads "(0)"; with the example
		// above it reads "(2)".
		mNbDailyPush.setText("(" + countDailyPush + ")");
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {}
}
