/*
 * Creates a balance alert for one account: the user picks the account on a selection screen, types
 * an amount and chooses whether it is a lower or an upper bound, then the alert is sent through
 * the request manager. On a valid response with a payload, the returned alert id, the account and
 * both limits are inserted into the local alert table and the screen closes. The request id,
 * chosen account, its label and the limits survive recreation through the instance state. This
 * lets onResume reattach to a running request and lets onRequestFinished store what was actually
 * sent. The finish listener is added when a request is sent or reattached, and removed when its
 * result arrives or the screen is destroyed.
 */
package com.cysarex.ui.preferences.alerts.dalrotia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

public class AddDalroTiaActivity extends PincodeProtectedActivity implements
	BankinRequestManager.OnRequestFinishedListener, LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Extra key under which the current accountIdSelected, or -1 when none is chosen, is passed to
	 * the account selection screen.
	 */
	public final static String SELECTED_ACCOUNT_ID = "SelectedAccountId";

	private static final int QUERY_ACCOUNT = 1;
	
	private static final String LOG_TAG = AddDalroTiaActivity.class
			.getSimpleName();

	/**
	 * Request code for the account selection screen; onActivityResult only accepts results
	 * carrying this code together with RESULT_OK.
	 */
	private static final int RETURN_CODE = 1;
	private static final String SAVED_STATE_REQUEST_ID = "savedStateRequestId";
	private static final String SAVED_STATE_ACCOUNT_ID = "savedStateAccountId";
	private static final String SAVED_STATE_ACCOUNT_NAME = "savedStateAccountName";
	private static final String SAVED_STATE_LIMIT_LOWER = "savedStateLimitLower";
	private static final String SAVED_STATE_LIMIT_HIGHER = "savedStateLimitHigher";
	/**
	 * Extra keys read from the selection screen's result intent in onActivityResult.
	 */
	public static final String ACCOUNT_ID = "AccountId";
	public static final String ACCOUNT_NAME = "AccountName";

	private BankinRequestManager mRequestManager;
	/**
	 * Id returned by addAlertOnBalance and matched in onRequestFinished; set to -1 once the result
	 * is handled or the request is found no longer running.
	 */
	private int mRequestId;
	private ProgressDialog mProgressDialog;

	private EditText mEdtTxtAddDalroTiaAmount;
	private Button mBtnAddDalroTia;
	private TextView mTextViewSelectAccount;

	/**
	 * -1 means no account chosen yet; addDalroTia refuses to send while it stays -1.
	 */
	private int accountIdSelected = -1;
	private RadioButton mRBtnAddDalroTiaTypeInferior;
	private RadioButton mRBtnAddDalroTiaTypeSuperior;
	private LinearLayout mSelectAccountContainer;
	/**
	 * After a send, one limit holds the typed amount and the other is -1, e.g. lower bound 500
	 * gives limitLower 500 and limitHigher -1. If neither radio button is checked, both keep their
	 * previous values.
	 */
	private int limitLower;
	private int limitHigher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(getString(R.string.add_alert_balance_title));
		getGDActionBar().setType(ActionBar.Type.Normal);
		// home action
		((ImageButton) getGDActionBar().getChildAt(0))
				.setImageResource(R.drawable.gd_action_bar_home);

		if (savedInstanceState != null) {
			mRequestId = savedInstanceState.getInt(SAVED_STATE_REQUEST_ID, -1);
		}
		mRequestManager = BankinRequestManager.from(this);

		// Starts with no account chosen; a restored selection, if any, replaces this below.
		accountIdSelected = -1;

		bindViews();

		if (savedInstanceState != null) {
			// The alert that was sent is restored with its request id, so a result handled after
			// recreation stores that alert, not the defaults.
			accountIdSelected = savedInstanceState.getInt(SAVED_STATE_ACCOUNT_ID, -1);
			mTextViewSelectAccount.setText(savedInstanceState.getCharSequence(SAVED_STATE_ACCOUNT_NAME));
			limitLower = savedInstanceState.getInt(SAVED_STATE_LIMIT_LOWER, -1);
			limitHigher = savedInstanceState.getInt(SAVED_STATE_LIMIT_HIGHER, -1);
		}

		// Loads the account list; onLoadFinished only wires the picker again when at least one
		// account exists.
		getSupportLoaderManager().initLoader(QUERY_ACCOUNT, null, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SAVED_STATE_REQUEST_ID, mRequestId);
		outState.putInt(SAVED_STATE_ACCOUNT_ID, accountIdSelected);
		// The account label is saved as displayed because it is only ever set from the selection
		// result, never from the loader.
		outState.putCharSequence(SAVED_STATE_ACCOUNT_NAME, mTextViewSelectAccount.getText());
		outState.putInt(SAVED_STATE_LIMIT_LOWER, limitLower);
		outState.putInt(SAVED_STATE_LIMIT_HIGHER, limitHigher);
	}

	@Override
	public void onResume() {
		super.onResume();

		AppResumeManager.checkResume(this);

		// Reattach only while the request is still running; if it finished before this screen
		// could listen, its result was missed and the id is cleared.
		if (mRequestId != -1) {
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				// The listener stays attached across pause (see onDestroy), so it is removed
				// before being added, keeping a second onResume from registering it twice.
				mRequestManager.removeOnRequestFinishedListener(this);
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
		super.onDestroy();
		// Listener stays attached while paused so a result finishing then is still handled; it
		// is detached only when the screen is destroyed.
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
	}

	@Override
	public int createLayout() {
		return R.layout.add_alert_balance;

	}

	public void bindViews() {
		mBtnAddDalroTia = (Button) findViewById(R.id.add_alert_balance);
		mEdtTxtAddDalroTiaAmount = (EditText) findViewById(R.id.add_alert_balance_amount);

		mTextViewSelectAccount = (TextView) findViewById(R.id.add_alert_balance_select_account);
		mSelectAccountContainer = (LinearLayout) findViewById(R.id.add_alert_balance_select_account_container);

		mRBtnAddDalroTiaTypeInferior = (RadioButton) findViewById(R.id.add_alert_balance_type_inferior);
		mRBtnAddDalroTiaTypeSuperior = (RadioButton) findViewById(R.id.add_alert_balance_type_superior);

		TextView addAlBl = (TextView) findViewById(R.id.info_add_bl);

		// The amount field takes focus first, since an amount is required before anything is sent.
		mEdtTxtAddDalroTiaAmount.requestFocus();


		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",
				mRBtnAddDalroTiaTypeInferior);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",
				mRBtnAddDalroTiaTypeSuperior);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_66_medium_italic.otf",
				addAlBl);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
				mTextViewSelectAccount);

		// Opens the selection screen with the current account; the choice comes back through
		// onActivityResult under RETURN_CODE.
		mSelectAccountContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDalroTiaActivity.this,
						SelectionAccountAddDalroTiaActivity.class);
				intent.putExtra(SELECTED_ACCOUNT_ID, accountIdSelected);
				startActivityForResult(intent, RETURN_CODE);	
			}
		});

		mBtnAddDalroTia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				addDalroTia();
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == RETURN_CODE && resultCode == Activity.RESULT_OK) {
			// A result without the extra yields -1, which keeps addDalroTia refusing to send.
			accountIdSelected = intent.getIntExtra(ACCOUNT_ID, -1);
			mTextViewSelectAccount.setText(intent.getStringExtra(ACCOUNT_NAME));
		}
	}

	public void addDalroTia() {

		// Checks run in this order: an account, then a non-empty amount, then an int parse. A
		// value such as 99999999999 exceeds the int range and ends in the too_long_int toast, with
		// no request sent.
		String strAmount = mEdtTxtAddDalroTiaAmount.getText().toString();
		if (accountIdSelected != -1) {
			try {
				if (strAmount != null && !strAmount.equals("")
						&& strAmount.length() != 0) {
					if (mRBtnAddDalroTiaTypeInferior.isChecked()) {
						limitLower = Integer.parseInt(strAmount);
						limitHigher = -1;
					} else if (mRBtnAddDalroTiaTypeSuperior.isChecked()) {
						limitLower = -1;
						limitHigher = Integer.parseInt(strAmount);
					}

					// Cancelable, indeterminate dialog; it is dismissed in onRequestFinished.
					mProgressDialog = ProgressDialog
							.show(AddDalroTiaActivity.this,
									"",
									getResources().getText(
											R.string.add_alert_in_progress),
									true, true);

					mRequestManager.addOnRequestFinishedListener(this);
					// The returned id is what onRequestFinished compares against; limits are sent
					// exactly as set above.
					mRequestId = mRequestManager.addAlertOnBalance(
							accountIdSelected, limitLower, limitHigher);
				} else {
					Toast.makeText(this, R.string.add_alert_no_amount,
							Toast.LENGTH_SHORT).show();
				}
			} catch (NumberFormatException e) {
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(this, R.string.too_long_int, 0).show();
			}
		} else
			Toast.makeText(this, R.string.add_alert_no_account,
					Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Results for other request ids are ignored, and so is a result whose id has already been
		// cleared.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			try {
				// After recreation no dialog exists in this instance, so mProgressDialog can be
				// null; any exception from dismissing is swallowed.
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}

			// When isValidResponse returns false, nothing more is done here and the screen stays
			// open.
			if (BankinRequestResponseManager.isValidResponse(resultCode,
					payload, this)) {
				if (payload != null) {
					Toast.makeText(this, R.string.add_alert_success,
							Toast.LENGTH_SHORT).show();
					// add to local database
					long alertId = payload
							.getLong("com.cysarex.extras.addAlert");

					// The local row pairs the server's alert id with the account and both limits,
					// the unused limit stored as -1.
					ContentValues values = new ContentValues();
					values.put("ali", alertId);
					values.put("ala", accountIdSelected);
					values.put("alh", limitHigher);
					values.put("all_", limitLower);

					getContentResolver().insert(BankinContent.AlertDao.CONTENT_URI, values);
					// The screen closes only after a successful insert; a null payload shows an
					// error and keeps it open.
					finish();
				} else {
					Toast.makeText(this, R.string.error_unknown,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.
		CursorLoader CursorLoader = null;
		// Only QUERY_ACCOUNT produces a loader; any other id returns null.
		switch (id) {
		case QUERY_ACCOUNT:
			CursorLoader = new CursorLoader(this,
					BankinContent.AccountDao.CONTENT_URI,
					BankinContent.AccountDao.CONTENT_PROJECTION, null, null,
					"abn ,aiid");
			break;
		}
		return CursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		// With no accounts the click handler set in bindViews stays in place; otherwise the same
		// handler is set again.
		if (loader.getId() == QUERY_ACCOUNT && data.getCount()>0) {
			
            mSelectAccountContainer.setOnClickListener(new View.OnClickListener() {

            	@Override
            	public void onClick(View v) {
            		Intent intent = new Intent(AddDalroTiaActivity.this,
            				SelectionAccountAddDalroTiaActivity.class);
            		intent.putExtra(SELECTED_ACCOUNT_ID, accountIdSelected);
            		startActivityForResult(intent, RETURN_CODE);
            	}
            });
            

		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		 // Do nothing
	}

}
