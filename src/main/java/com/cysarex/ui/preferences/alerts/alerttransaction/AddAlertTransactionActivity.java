/*
 * Lets the user create an alert for transactions above or below an amount. The typed amount and
 * the chosen radio button are sent as a request through the request manager. When the matching
 * request finishes with a valid response, the new alert id from the payload is stored in the local
 * provider together with the same type and limit, and the screen closes. The listener is
 * registered when a request is sent, or when one is found still running on resume, and it is
 * removed once that request finishes or the screen is destroyed.
 */
package com.cysarex.ui.preferences.alerts.alerttransaction;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

/*
 * This activity add a transaction alert
 */
public class AddAlertTransactionActivity extends PincodeProtectedActivity implements
BankinRequestManager.OnRequestFinishedListener {

	private ProgressDialog mProgressDialog;

	private BankinRequestManager mRequestManager;
	/**
	 * Id of the pending request, or -1 when none is pending; onRequestFinished ignores callbacks
	 * whose id differs.
	 */
	private int mRequestId;

	private Button mBtnAddAlertTransaction;
	private EditText mEdtTxtAddAlertTransactionAmount;
	private RadioButton mRBtnAddAlertTransactionTypeInferior;
	private RadioButton mRBtnAddAlertTransactionTypeSuperior;
	/**
	 * Amount and direction of the last submitted alert, kept in fields so onRequestFinished can
	 * store the same values locally; type is -1 for below and 1 for above.
	 */
	private int limit;
	private int type;

	private static final String LOG_TAG = AddAlertTransactionActivity.class.getSimpleName();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(getString(R.string.add_alert_transaction_title));
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

		mRequestManager = BankinRequestManager.from(this);
		bindViews();
	}

	/**
	 * Supplies this screen's layout resource to the base class.
	 */
	@Override
	public int createLayout() {
		return R.layout.add_alert_transaction;
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);

		// A request sent before the pause may still be running, so listen again and its result is
		// still handled; otherwise clear the id so a stale value is never matched.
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
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregister so the request manager stops calling back into a destroyed activity.
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
		super.onDestroy();
	}

	/**
	 * This method has to be called after the setContentView so that the findViewById call return a non-null result and to apply custom fonts
	 */
	public void bindViews() {
		mBtnAddAlertTransaction = (Button) findViewById(R.id.add_alert_transaction);
		mEdtTxtAddAlertTransactionAmount = (EditText) findViewById(R.id.add_alert_transaction_amount);
		mRBtnAddAlertTransactionTypeInferior = (RadioButton) findViewById(R.id.add_alert_transactio_type_inferior);
		mRBtnAddAlertTransactionTypeSuperior = (RadioButton) findViewById(R.id.add_alert_transaction_type_superior);
		TextView addAlertTrInfo = (TextView) findViewById (R.id.info_add_tr);

		mEdtTxtAddAlertTransactionAmount.requestFocus();

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_66_medium_italic.otf", addAlertTrInfo);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mRBtnAddAlertTransactionTypeInferior);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mRBtnAddAlertTransactionTypeSuperior);

		mBtnAddAlertTransaction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addAlertTransaction();
			}
		});
	}

	/*
	 * Add an alert transaction
	 */
	public void addAlertTransaction() {
		final String strAmount = mEdtTxtAddAlertTransactionAmount.getText().toString();

		// Empty text shows a prompt instead of sending a request.
		if ((strAmount != null) && !(strAmount.equals("")) && (strAmount.length() != 0)) {
			try {
				// parseInt accepts only whole numbers in int range, so an entry such as 3000000000
				// or 12.5 throws and shows the too_long_int message.
				limit = Integer.parseInt(strAmount);

				// set the limit type
				if (mRBtnAddAlertTransactionTypeInferior.isChecked()) {
					type = -1;
				} else if (mRBtnAddAlertTransactionTypeSuperior.isChecked()) {
					type = 1;
				}
				mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.add_alert_in_progress), true, true);
				// Register before sending so the finished callback for the returned id reaches
				// this activity.
				mRequestManager.addOnRequestFinishedListener(this);
				mRequestId = mRequestManager.addAlertOnTransaction(type, limit);

				// For type 1 and limit 50 the label is "add_transaction_alert (>50"; any type
				// other than 1 is shown as "<".
				trackEvent("ui_actions",
						"button_press",
						"add_transaction_alert (" + ((type == 1) ? ">" : "<") + limit);

			} catch (NumberFormatException e) {
				Toast.makeText(this, R.string.too_long_int, Toast.LENGTH_SHORT)
				.show();
			}
		} else {
			Toast.makeText(this, R.string.add_alert_no_amount, Toast.LENGTH_SHORT)
			.show();
		}

	}


	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		if (mRequestId == requestId) {
			// The id is cleared and the listener removed before the result is handled, so a late
			// duplicate callback is not processed twice.
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			// Any exception from dismissing the dialog is swallowed so the result is still
			// processed.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {

			}
			// Only a valid response with a payload stores the alert; a valid response without a
			// payload shows a generic error and the screen stays open.
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				if (payload != null) {
					Toast.makeText(this, R.string.add_alert_success, Toast.LENGTH_SHORT)
					.show();
					final int alertId = payload.getInt("com.cysarex.extras.addAlert");
					final ContentValues values = new ContentValues();
					// The new row pairs the id read from the payload with the type and limit saved
					// when the request was sent.
					values.put("ati", alertId);
					values.put("att", type);
					values.put("atla", limit);
					getContentResolver().insert(BankinContent.AlertTransactionDao.CONTENT_URI, values);
					finish();
				} else {
					Toast.makeText(this, R.string.error_unknown, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
