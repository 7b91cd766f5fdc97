/*
 * Lists the stored balance alerts and lets the user delete one or toggle e-mail notification for
 * them. A loader reads the alert table into a CursorAdapter that shows a bank-name header only on
 * the first row of each group of equal column-5 values. Tapping a row shows a confirmation dialog,
 * whose confirm button sends a removal request for that row's id. The e-mail checkbox and its
 * container send an update for the opposite of the current setting. Both kinds of request share
 * one mRequestId and one mRequestType, which onRequestFinished uses to pick the follow-up. The
 * action bar's home item returns to the dashboard and its first added item opens the add screen.
 */
package com.cysarex.ui.preferences.alerts.dalrotia;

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
import com.cysarex.holders.DalroTiaHolder;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

public class DalroTiaActivity extends PincodeProtectedActivity implements
		LoaderManager.LoaderCallbacks<Cursor>, BankinRequestManager.OnRequestFinishedListener,
		ActionBar.OnActionBarListener {

	private static final int QUERY_ALERTS_BALANCE = 1;

    protected static final String LOG_TAG = null;

	/**
	 * Dialog id passed to the dialog fragment and matched in onCreateDialog.
	 */
	private static final int DIALOG_CONFIRM_DELETING_ALERT_BALANCE = 1;

	/**
	 * Values of mRequestType telling onRequestFinished which kind of request the pending id
	 * belongs to.
	 */
	private static final int REQUEST_DELETE = 1;
	private static final int REQUEST_UPDATE_EMAIL_ALERT = 2;

	private ListView lv1 = null;

	private ProgressDialog mProgressDialog;
	private DalroTiaListAdapter adapterDalroTiaList;
	private BankinRequestManager mRequestManager;
	/**
	 * Only one request is tracked; starting another overwrites the id, so the earlier result is
	 * then ignored.
	 */
	private int mRequestId = -1;
	private int mRequestType;
	/**
	 * List position of the last tapped row, read when deletion is confirmed to find that row's
	 * alert id.
	 */
	private int mPosition;

	private SharedPreferences prefs;
	/**
	 * In-memory copy of the email_notification preference; it changes only after a successful
	 * update.
	 */
	private boolean receivemail;

	private CheckBox cbReceiveMail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alerts_balance);

		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.alert_balance));
		getGDActionBar().setOnActionBarListener(this);

		((ImageButton) getGDActionBar().getChildAt(0))
				.setImageResource(R.drawable.gd_action_bar_home);
		addActionBarItem(
				getGDActionBar().newActionBarItem(NormalActionBarItem.class)
						.setDrawable(R.drawable.icon_add));

		bindViews();
		mRequestManager = BankinRequestManager.from(this);
		getSupportLoaderManager().initLoader(QUERY_ALERTS_BALANCE, null, this);

	}

	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		// refresh only notifies the adapter; new rows arrive through the loader.
		refresh();
		loadBanner();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		Intent intentAlBl = null;

		// -1 is the home button and 0 the add item added in onCreate.
		switch (position) {
		case -1:
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			// CLEAR_TOP finishes any activities above an existing dashboard instance so that
			// instance is shown.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		default:
			// Entirely possible no action item was clicked... ignore.
			break;
		case 0:
			intentAlBl = new Intent(this, AddDalroTiaActivity.class);
			startActivity(intentAlBl);
			break;
		}

	}

	private void bindViews() {
		lv1 = (ListView) findViewById(R.id.alertList01);

		TextView titleAlertBl1 = (TextView) findViewById(R.id.title_alert_balance_1);
		TextView titleAlertBl2 = (TextView) findViewById(R.id.title_alert_balance_2);
		TextView txReceiveMail = (TextView) findViewById(R.id.alerts_balance_mail_text);

		LinearLayout llReceiveMail = (LinearLayout) findViewById(R.id.alerts_balance_mail_container);
		cbReceiveMail = (CheckBox) findViewById(R.id.alerts_balance_mail_check);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
				txReceiveMail);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf",
				titleAlertBl1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",
				titleAlertBl2);

		// MODE_MULTI_PROCESS makes the preferences reload from disk when fetched, so another
		// process's writes are seen.
		prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		receivemail = prefs.getBoolean("email_notification", false);
		cbReceiveMail.setChecked(receivemail);

		llReceiveMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeReceiveMail();

			}
		});

		// The checkbox toggles its own checked state on click before the request; a failed update
		// resets it in onRequestFinished.
		cbReceiveMail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeReceiveMail();

			}
		});

		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View clickedview,
					int position, long id) {
				// Stored before the dialog opens, because the confirm handler only has the dialog,
				// not the row.
				mPosition = position;
				try {
					Bundle bundle = CustomDialogFragment.newBundle(
							4,
							DIALOG_CONFIRM_DELETING_ALERT_BALANCE, 1);
					CustomDialogFragment df = CustomDialogFragment.newInstance(
							bundle, DalroTiaActivity.this);
					// show() commits a fragment transaction, which throws IllegalStateException
					// once state is saved; the tap is then dropped.
					df.show(getSupportFragmentManager().beginTransaction(),
							"CustomDialogFragment");

				} catch (IllegalStateException e) {
				}
			}
		});
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CONFIRM_DELETING_ALERT_BALANCE:
			AlertDialog.Builder builderAlBl = new AlertDialog.Builder(this);
			builderAlBl
					.setMessage(getString(R.string.question_delete_alert))
					.setCancelable(false)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									try {
										// Moves the adapter's cursor to the stored position and
										// reads column 0 as the alert id. Any exception, such as a
										// null cursor, shows an error toast and sends nothing.
										Cursor cursor = adapterDalroTiaList
												.getCursor();
										cursor.moveToPosition(mPosition);
										long ali = cursor
												.getInt(0);

										mRequestManager
												.addOnRequestFinishedListener(DalroTiaActivity.this);
										mProgressDialog = ProgressDialog.show(
												DalroTiaActivity.this, "",
												getResources().getText(
														R.string.delete_wait),
												true, true);
										mRequestType = REQUEST_DELETE;
										mRequestId = mRequestManager
												.removeAlertFromBalance(ali);

									} catch (Exception e) {
										Toast.makeText(
												DalroTiaActivity.this,
												R.string.error_unknown,
												Toast.LENGTH_SHORT).show();
									}
									// The dialog is dismissed whether or not the request was sent.
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alertDeletingBalance = builderAlBl.create();
			dialog = alertDeletingBalance;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public void changeReceiveMail() {
		mRequestManager.addOnRequestFinishedListener(this);
		// Requests the opposite of receivemail; the preference, field and checkbox are only
		// updated after a valid response.
		mRequestId = mRequestManager.updateUserEmailAlert(!receivemail);
		mRequestType = REQUEST_UPDATE_EMAIL_ALERT;
		mProgressDialog = ProgressDialog.show(DalroTiaActivity.this, "",
				getString(R.string.update_in_progress), true, true);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Refreshes the list each time a managed dialog is about to show.
		refresh();
	}

	public void refresh() {
		if (adapterDalroTiaList != null)
			adapterDalroTiaList.notifyDataSetChanged();
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {

		if (mRequestId == requestId) {

			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}

			// Cleared and detached before handling, so later callbacks for this id are ignored.
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			if (BankinRequestResponseManager.isValidResponse(resultCode,
					payload, DalroTiaActivity.this)) {

				if (mRequestType == REQUEST_DELETE) {

					trackEvent(
							"ui_actions",
							"button_press",
							"delete_balance_alert");

					Toast.makeText(this, R.string.confirm_delete_alert,
							Toast.LENGTH_SHORT).show();
					refresh();
				}

				if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
					// The preference is read back and the negation stored. Example: stored false
					// and request true; on success true is written, the box checked and
					// receivemail becomes true. The tracking label carries the value from before
					// the flip.
					receivemail = prefs
							.getBoolean("email_notification", false);

					trackEvent(
							"ui_actions",
							"checkbox_check",
							"receive_email_alert_balance_" + (receivemail ? "true" : "false"));
					
					SharedPreferences.Editor ed = prefs.edit();
					ed.putBoolean("email_notification", !receivemail);
					AppTools.apply(ed);
					cbReceiveMail.setChecked(!receivemail);
					receivemail = !receivemail;

				}
			} else if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
				// On an invalid response the checkbox is reset to receivemail, undoing the toggle
				// its click applied.
				cbReceiveMail.setChecked(receivemail);
			}
		}

	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Now create and return a CursorLoader that will take care of
		// creating a Cursor for the data being displayed.
		CursorLoader CursorLoader = new CursorLoader(
				this,
				BankinContent.DalroTia.CONTENT_URI, null, null, null, null);

		return CursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		DalroTiaListAdapter adapter = (DalroTiaListAdapter) lv1
				.getAdapter();

		// Null data leaves the current adapter as it is; the first non-null cursor creates the
		// adapter.
		if (data != null) {
			if (adapter == null) {
				adapter = new DalroTiaListAdapter(this, data);
				lv1.setAdapter(adapter);
			} else
				adapter.changeCursor(data);
		}
		adapterDalroTiaList = adapter;

		refresh();
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor the loader is releasing so the list stops reading it.
		DalroTiaListAdapter adapter = (DalroTiaListAdapter) lv1
				.getAdapter();
		if (adapter == null) {
			adapter = new DalroTiaListAdapter(this, null);
			lv1.setAdapter(adapter);
		} else
			adapter.changeCursor(null);

	}

	/**
	 * Caches, per row, whether the row starts a new group, so the previous-row comparison runs
	 * once per row until the cursor changes.
	 */
	private class DalroTiaListAdapter extends CursorAdapter {
		private final LayoutInflater mInflater;
		private static final int STATE_UNKNOWN = 0;
		private static final int STATE_SECTIONED_CELL = 1;
		private static final int STATE_REGULAR_CELL = 2;
		private int[] mCellStates;

		public DalroTiaListAdapter(Context context, Cursor c) {
			super(context, c, false);
			mInflater = LayoutInflater.from(context);

			// One slot per row, each 0 (unknown) until bindView first computes it.
			mCellStates = null == c ? null : new int[c.getCount()];
		}

		@Override
		public int getCount() {
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
			// Cached states belong to the old rows, so a new cursor gets a fresh array.
			mCellStates = null == cursor ? null : new int[cursor.getCount()];
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			int position = cursor.getPosition();
			boolean section = false;
			// Grows the cache when the cursor now has more rows than the array holds.
			if (mCellStates == null || mCellStates.length < getCount())
				mCellStates = new int[getCount()];

			// Example with column-5 values A, a, B: row 0 gets a header, row 1 does not (the
			// comparison ignores case) and row 2 does.
			switch (mCellStates[position]) {
			case STATE_SECTIONED_CELL:
				section = true;
				break;
			case STATE_REGULAR_CELL:
				section = false;
				break;
			default:
				if (position == 0) {
					section = true;
				} else {
					// check if group position changes
					cursor.moveToPosition(position - 1);
					// currentItemId holds the previous row's value and previousItemId this row's;
					// only their comparison matters.
					String currentItemId = (cursor
							.getString(5));
					// The cursor is moved back so populateView reads this row, not the previous
					// one.
					cursor.moveToPosition(position);
					String previousItemId = (cursor
							.getString(5));

					if (!currentItemId.equalsIgnoreCase(previousItemId))
						section = true;
					else
						section = false;
				}
				mCellStates[position] = section ? STATE_SECTIONED_CELL
						: STATE_REGULAR_CELL;
			}

			// The bank-name header is shown only on rows that start a group.
			if (section == false) {
				((DalroTiaHolder) view.getTag()).bankNameContainer
						.setVisibility(View.GONE);
			} else {
				((DalroTiaHolder) view.getTag()).bankNameContainer
						.setVisibility(View.VISIBLE);
			}

			((DalroTiaHolder) view.getTag()).populateView(cursor);

			

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {

			View view = mInflater.inflate(
					R.layout.alerts_balance_list_item, null);
			view.setTag(new DalroTiaHolder(view, context));

			return view;
		}
	}
}
