/*
 * Shows the locally stored transaction alerts in a list fed by a cursor loader, and lets the user
 * delete an alert or switch email notifications for these alerts. Tapping a row remembers its
 * position and opens a dialog; confirming the delete reads the alert id from that row and sends a
 * delete request. Tapping the email row or its checkbox sends a request for the opposite of the
 * current setting. Both kinds of request share one pending-request id and one callback, and
 * mRequestType tells the callback which kind finished. The email setting lives in shared
 * preferences and is changed there only after a valid response.
 */
package com.cysarex.ui.preferences.alerts.alerttransaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.AlertTransactionHolder;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

public class AlertTransactionActivity extends PincodeProtectedActivity implements
LoaderManager.LoaderCallbacks<Cursor>,
		BankinRequestManager.OnRequestFinishedListener,
ActionBar.OnActionBarListener {

	private static final int QUERY_ALERTS_TRANSACTION = 1;

	private static final int REQUEST_DELETE = 1;
	private static final int REQUEST_UPDATE_EMAIL_ALERT = 2;

	// Id of Dialog
	private static final int DIALOG_CONFIRM_DELETING_ALERT_TRANSACTION = 1;

	private static final String LOG_TAG = AlertTransactionActivity.class.getSimpleName();

	private ProgressDialog mProgressDialog;

	private BankinRequestManager mRequestManager;
	/**
	 * Id of the single pending request, -1 when none; a new request overwrites it, so only the
	 * latest one is handled.
	 */
	private int mRequestId = -1;
	private ListView lv1 = null;

	/**
	 * Row tapped last; the delete confirmation reads the alert at this cursor position.
	 */
	private int mPosition;
	/**
	 * REQUEST_DELETE or REQUEST_UPDATE_EMAIL_ALERT, telling onRequestFinished how to handle the
	 * result.
	 */
	private int mRequestType;
	private AlertTransactionListAdapter adapterAlertTransactionList;

	private CheckBox cbReceiveMail;
	/**
	 * Email setting as last confirmed, mirrored from the "email_notification" preference.
	 */
	private boolean receivemail;
	private SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts_transaction);

		// Setup the action bar
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.alert_transaction));
		getGDActionBar().setOnActionBarListener(this);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		// This is the first action item added, so its clicks arrive as position 0 in
		// onActionBarItemClicked.
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(
				R.drawable.icon_add));
		bindViews();
		mRequestManager = BankinRequestManager.from(this);

		// Starts the query of the alert table; results arrive in onLoadFinished.
		getSupportLoaderManager().initLoader(QUERY_ALERTS_TRANSACTION, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		// Redraws the list from the current cursor each time the screen returns.
		refresh();
		loadBanner();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		Intent intent;

		// Position -1 is the home button; CLEAR_TOP removes the screens above an existing
		// dashboard instead of stacking another one. Position 0 opens the add screen.
		switch (position) {
		// Go to dashboard
		case -1:
			intent = new Intent(this, DashboardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// Go to add transaction alert view
		case 0:
			intent = new Intent(this, AddAlertTransactionActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void bindViews() {
		// The layout is shared with the newer transaction alerts screen: this screen shows its own views instead of that one's.
		findViewById(R.id.mtbTransactionAlerts).setVisibility(View.GONE);
		findViewById(R.id.alerts_transaction_settings).setVisibility(View.GONE);
		findViewById(R.id.alerts_transaction_older).setVisibility(View.VISIBLE);
		lv1 = (ListView) findViewById(R.id.alertList01);
		TextView titleAlertTr1 = (TextView) findViewById(R.id.title_alert_tr_1);
		TextView titleAlertTr2 = (TextView) findViewById(R.id.title_alert_tr_2);
		TextView txReceiveMail = (TextView) findViewById(R.id.alerts_transaction_mail_text);
		LinearLayout llReceiveMail = (LinearLayout) findViewById(R.id.alerts_transaction_mail_container);
		cbReceiveMail = (CheckBox) findViewById(R.id.alerts_transaction_mail_check);

		// Set up fonts
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", txReceiveMail);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf", titleAlertTr1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", titleAlertTr2);

		// MODE_MULTI_PROCESS makes the file be reloaded when it is opened, so values written by
		// another process of the app are seen.
		prefs = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
		// A missing preference counts as not receiving emails.
		receivemail = prefs.getBoolean("email_notification", false);
		cbReceiveMail.setChecked(receivemail);

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View clickedview, int position, long id) {
				// Kept for the confirm button of the delete dialog.
				mPosition = position;
				try {
					Bundle bundle = CustomDialogFragment.newBundle(4, 2, 1);
					CustomDialogFragment df = CustomDialogFragment.newInstance(bundle,
							AlertTransactionActivity.this);
					// Show Dialog
					df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
				} catch (IllegalStateException e) {
					// Showing a fragment after the activity state has been saved throws
					// IllegalStateException; the tap is then dropped.
					return;
				}
			}
		});

		llReceiveMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeReceiveMail();
			}
		});

		// A checkbox toggles itself when clicked; if the request fails, onRequestFinished sets it
		// back to the stored value.
		cbReceiveMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeReceiveMail();
			}
		});

	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// The delete confirmation cannot be cancelled with back, so the user must pick one of its
		// two buttons.
		case DIALOG_CONFIRM_DELETING_ALERT_TRANSACTION:
			AlertDialog.Builder builderAlTr = new AlertDialog.Builder(this);
			builderAlTr.setMessage(getString(R.string.question_delete_alert))
			.setCancelable(false)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Cursor cursor = adapterAlertTransactionList.getCursor();
					cursor.moveToPosition(mPosition);
					// The tapped row's alert id is column 0 of the loader's projection.
					final long atli = cursor.getLong(0);

					// Register before sending so the result reaches onRequestFinished.
					mRequestManager.addOnRequestFinishedListener(AlertTransactionActivity.this);
					mProgressDialog = ProgressDialog.show(AlertTransactionActivity.this, "", getResources().getText(
							R.string.delete_wait), true, true);
					mRequestType = REQUEST_DELETE;
					mRequestId = mRequestManager.removeAlertFromTransaction(atli);
					dialog.dismiss();
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			final AlertDialog alertDeletingTransaction = builderAlTr.create();
			dialog = alertDeletingTransaction;
			break;
		default:
			break;
		}

		return dialog;
	}

	/**
	 * Request the inverse of the current "receivemail" value; the preference is saved once the request succeeds.
	 */
	public void changeReceiveMail() {
		// Sends !receivemail, for example true when emails are currently off; receivemail itself
		// changes only in onRequestFinished.
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestId = mRequestManager.updateUserEmailAlert(!receivemail);
		mRequestType = REQUEST_UPDATE_EMAIL_ALERT;
		mProgressDialog = ProgressDialog
				.show(this, "", getString(R.string.update_in_progress), true, true);
	}

	/**
	 * Redraws the list each time a managed dialog is about to be shown.
	 */
	protected void onPrepareDialog(int id, Dialog dialog) {
		refresh();
	}

	/**
	 * Only redraws the rows from the current cursor; new rows come from the loader.
	 */
	public void refresh() {
		if (adapterAlertTransactionList != null) {
			adapterAlertTransactionList.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Callbacks for other requests are ignored, and the id is cleared before the result is
		// handled.
		if (mRequestId == requestId) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {

			}
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				// No local row is deleted here; the list changes only when the loader delivers a
				// new cursor.
				if (mRequestType == REQUEST_DELETE) {
					trackEvent("ui_actions", "button_press", "delete_transaction_alert");
					Toast.makeText(this, R.string.confirm_delete_alert, Toast.LENGTH_SHORT)
					.show();
					refresh();
				}
				if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
					SharedPreferences.Editor editor;
					// Re-reads the stored value and writes its opposite: a stored false becomes
					// true, the checkbox is checked and receivemail ends true. The tracked label
					// carries the value from before the change.
					receivemail = prefs.getBoolean("email_notification", false);
					trackEvent("ui_actions", "checkbox_check", "receive_email_alert_transaction_"
							+ (receivemail ? "true" : "false"));
					editor = prefs.edit();
					editor.putBoolean("email_notification", !receivemail);
					AppTools.apply(editor);
					cbReceiveMail.setChecked(!receivemail);
					receivemail = !receivemail ? true : false;
				}

			} else if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
				// On a failed email update, the checkbox, which toggled on click, is set back to
				// the unchanged value.
				cbReceiveMail.setChecked(receivemail);
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Reads every alert row with no selection, in the provider's default order.
		CursorLoader cursorLoader = new CursorLoader(this, BankinContent.AlertTransactionDao.CONTENT_URI, BankinContent.AlertTransactionDao.CONTENT_PROJECTION,
				null, null, null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The adapter is created on the first non-null result and reused afterwards; a null cursor
		// leaves the list as it is.
		AlertTransactionListAdapter adapter = (AlertTransactionListAdapter) lv1.getAdapter();
		if (cursor != null) {
			if (adapter == null) {
				adapter = new AlertTransactionListAdapter(this, cursor);
				lv1.setAdapter(adapter);
			} else {
				// changeCursor closes the previous cursor.
				adapter.changeCursor(cursor);
			}
		}
		// Kept for refresh and the delete dialog; stays null until the first non-null cursor
		// arrives.
		this.adapterAlertTransactionList = adapter;
		refresh();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor the loader is about to close, so the list no longer reads from it.
		AlertTransactionListAdapter adapter = (AlertTransactionListAdapter) lv1.getAdapter();
		if (adapter == null) {
			adapter = new AlertTransactionListAdapter(this, null);
			lv1.setAdapter(adapter);
		} else {
			adapter.changeCursor(null);
		}
	}

	/**
	 * Auto-requery is off because the loader supplies new cursors; each row is drawn through a
	 * holder stored as the view's tag.
	 */
	private class AlertTransactionListAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;

		public AlertTransactionListAdapter(Context context, Cursor c) {
			super(context, c, false);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// A null cursor counts as an empty list.
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			((AlertTransactionHolder) view.getTag()).populateView(cursor);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated without a parent; the holder created here is reused by bindView for every
			// later row bound to this view.
			final View view = mInflater.inflate(R.layout.alerts_transaction_list_item, null);
			view.setTag(new AlertTransactionHolder(view, context));
			return view;
		}
	}
}
