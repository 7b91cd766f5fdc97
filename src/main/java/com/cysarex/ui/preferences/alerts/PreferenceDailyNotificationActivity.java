/*
 * Lets the user pick which accounts get a daily push and toggle two account-wide options, the
 * daily balance email and the balance in push. A loader reads the accounts from the content
 * provider into mListAccountDailyPushSelected and selection, and an inner cursor adapter shows
 * them with a bank header above the first row of each group. Each toggle sends a request at once
 * and changes SharedPreferences only after the server accepts it. The per-account choices are sent
 * once, on Back or the action bar's home item, and written to the database after success. One
 * request is tracked at a time through mRequestId and mRequestType, and onRequestFinished uses
 * them to decide what to apply.
 */
package com.cysarex.ui.preferences.alerts;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.AccountDailyPush;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.PreferenceDailyNotificationHolder;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.util.ArrayList;

public class PreferenceDailyNotificationActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener, LoaderManager.LoaderCallbacks<Cursor>, ActionBar.OnActionBarListener {
	/**
	 * Loader id, checked in onCreateLoader.
	 */
	private static final int QUERY_ALERTS_BALANCE = 1;
	/**
	 * The request-type tokens are stored in mRequestType so onRequestFinished can tell which
	 * change it is confirming and what to do next.
	 */
	private static final int REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS_GO_TO_DASHBOARD = 3;
	private static final int REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS = 2;
	private static final int REQUEST_UPDATE_EMAIL_ALERT = 1;
	private static final int REQUEST_UPDATE_BALANCE_IN_PUSH = 4;


	/**
	 * Per-account daily-push values as loaded from the cursor, or as last confirmed by the server;
	 * saveModifications compares selection against them index by index.
	 */
	private final ArrayList<AccountDailyPush> mListAccountDailyPushSelected = new ArrayList<AccountDailyPush>();
	/**
	 * The working copy of the per-account choices, sized to the cursor's row count and handed to
	 * each row holder in newView.
	 */
	private boolean[] selection;

	private ProgressDialog mProgressDialog;
	private BankinRequestManager mRequestManager;
	/**
	 * Id of the pending request, set to -1 once onRequestFinished handles it; onKeyDown uses it to
	 * decide whether Back waits for a save.
	 */
	private int mRequestId;
	private int mRequestType;

	private ListView lvList;
	private SharedPreferences prefs;

	/**
	 * Set by saveModifications and cleared only when a daily-push save fails, so the selection is
	 * sent at most once.
	 */
	private boolean save;

	private CheckBox mDailyMailCb;
	private CheckBox mShowBalance;
	/**
	 * These mirror the stored preferences and hold the last server-confirmed state; a failed
	 * request resets the checkbox to them.
	 */
	private boolean receivemail;
	private boolean balinpush;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.daily_notification);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.alert_daily_box));
		getGDActionBar().setOnActionBarListener(this);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		bindViews();

		mRequestManager = BankinRequestManager.from(this);

		// Starts the account query; onLoadFinished fills the list and the selection arrays when
		// rows arrive.
		getSupportLoaderManager().initLoader(QUERY_ALERTS_BALANCE, null, this);
	}

	@Override
	public int createLayout() {
		return R.layout.daily_notification;
	}

	@Override
	public void onActionBarItemClicked(int position) {
		// Position -1 is the only handled case; it saves with the dashboard token, so the screen
		// moves to DashboardActivity either after a successful save or at once when nothing
		// changed.
		switch (position) {
		case -1:
			saveModifications(REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS_GO_TO_DASHBOARD);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBanner();
	}

	public void bindViews() {
		this.save = false;
		lvList = (ListView) findViewById(R.id.alertList01);
		TextView titleAlert = (TextView) findViewById(R.id.title_alert_daily_1);
		TextView titleAlert2 = (TextView) findViewById(R.id.title_alert_daily_2);
		TextView txReceiveMail = (TextView) findViewById(R.id.alerts_daily_mail_text);
		TextView txShowBalance = (TextView) findViewById(R.id.alerts_daily_mail_show_balance_text);
		LinearLayout llReceiveMail = (LinearLayout) findViewById(R.id.alerts_daily_mail_container);
		LinearLayout llShowBalance = (LinearLayout) findViewById(R.id.alerts_daily_mail_show_balance_container);
		mDailyMailCb = (CheckBox) this.findViewById(R.id.alerts_daily_mail_check);
		mShowBalance = (CheckBox) this.findViewById(R.id.alerts_daily_mail_show_balance_check);
		FontsTools.applyFont(PreferenceDailyNotificationActivity.this, "fonts/HelveticaNeueLTS_45_light.otf", txReceiveMail);
		FontsTools.applyFont(PreferenceDailyNotificationActivity.this, "fonts/HelveticaNeueLTS_45_light.otf", txShowBalance);
		FontsTools.applyFont(PreferenceDailyNotificationActivity.this, "fonts/HelveticaNeueLTS_35_thin.otf", titleAlert);
		FontsTools.applyFont(PreferenceDailyNotificationActivity.this, "fonts/HelveticaNeueLTStd_55_Roman.otf", titleAlert2);

		// The same preference file and keys are read back in onRequestFinished before each flip.
		this.prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		this.receivemail = prefs.getBoolean("email_daily_balance", false);
		this.balinpush =  prefs.getBoolean("balance_in_push", false);
		this.mDailyMailCb.setChecked(this.receivemail);
		this.mShowBalance.setChecked(this.balinpush);

		// A tap on the row container flips the checkbox by hand before sending, while a tap on the
		// checkbox itself relies on its own toggle. In both cases the box shows the new state
		// before the server answers.
		llReceiveMail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDailyMailCb.setChecked(!mDailyMailCb.isChecked());
				changeReceiveMail();
			}
		});
		mDailyMailCb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeReceiveMail();
			}
		});

		llShowBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowBalance.setChecked(!mShowBalance.isChecked());
				changeBalanceInPush();
			}
		});
		mShowBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeBalanceInPush();
			}
		});


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first tries to save the daily-push selection. While that request is pending the key
		// is consumed and the screen closes when the request ends; otherwise it is passed on to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveModifications(REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS);
			if ((mRequestType == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS || mRequestType == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS_GO_TO_DASHBOARD) && mRequestId != -1) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void saveModifications(int token) {
		// The save flag is reset only when the request fails, so otherwise this runs at most once
		// per activity instance. Back and Home both come through here, and only the first call sends anything.
		if (!this.save) {
			save = true;

			//Check if daily push selections have changed
			boolean hasChanged = false;
			// Reads selection before anything else. If the loader has not delivered yet, selection
			// is null, and nothing is compared.
			for (int i = 0; selection != null && i < selection.length; i++) {
				// A difference at any index marks the selection as changed. For example, loaded
				// {true,false} against selection {true,true} gives hasChanged true.
				if (selection[i] != mListAccountDailyPushSelected.get(i).dailyPush) {
					hasChanged=true;
				}
			}

			if(hasChanged) {
				ArrayList<AccountDailyPush> listAccountToSend = new ArrayList<AccountDailyPush>();
				for (int i = 0; i < mListAccountDailyPushSelected.size(); i++) {
					AccountDailyPush account = new AccountDailyPush();
					// The stored state and the database are updated only once the server
					// confirms, in onRequestFinished.
					account.dailyPush = selection[i];
					account.id = mListAccountDailyPushSelected.get(i).id;
					listAccountToSend.add(account);
				}
				// The dialog is cancelable, so the user can dismiss it while the request is still
				// pending.
				mProgressDialog = ProgressDialog.show(this, "", getResources().getText(R.string.update_in_progress), true, true);
				mRequestType = token;
				mRequestManager.addOnRequestFinishedListener(this);
				// The listener is added before the request is sent, and the returned id is what
				// onRequestFinished matches against.
				mRequestId = mRequestManager.editDailyPush(listAccountToSend);
			} else {
				// With nothing to send, Home still opens the dashboard, while Back returns here
				// and onKeyDown passes the key to the default handling.
				if (token == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS_GO_TO_DASHBOARD) {
					Intent homeIntent = new Intent(this, DashboardActivity.class);
					homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(homeIntent);
				}
				return;
			}
		}
	}

	public void changeReceiveMail() {
		mRequestManager.addOnRequestFinishedListener(this);
		// Asks for the opposite of the last confirmed value; receivemail itself changes only on
		// success.
		mRequestId = mRequestManager.updateUserEmailDailyBalance(!this.receivemail);
		mRequestType = REQUEST_UPDATE_EMAIL_ALERT;
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true, true);
	}

	public void changeBalanceInPush() {
		mRequestManager.addOnRequestFinishedListener(this);
		// Same pattern as changeReceiveMail, applied to the balance-in-push preference.
		mRequestId = mRequestManager.updateUserEmailBalanceInPush(!this.balinpush);
		mRequestType = REQUEST_UPDATE_BALANCE_IN_PUSH;
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true, true);
	}


	/**
	 * Writes isChecked into column "ad" of the account row with this _id. The value 1 means on, as
	 * read in onLoadFinished.
	 */
	public void updateAccount(int id, int isChecked) {
		ContentValues values = new ContentValues();
		values.put("ad", isChecked);
		getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, values, "_id = " + id,  null);
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Replies to other requests are ignored. Setting the id to -1 ends the wait that onKeyDown
		// checks.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			try {
				this.mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			// On failure the toggles put their checkbox back to the confirmed value. A daily-push
			// failure clears save so a later Back or Home can try again.
			if (!BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
					this.mDailyMailCb.setChecked(this.receivemail);
				} else if (mRequestType == REQUEST_UPDATE_BALANCE_IN_PUSH) {
					this.mShowBalance.setChecked(this.balinpush);
				} else {
					save = false;
					// Back asked to leave: once the save has ended, even in failure (the error was
					// shown), the screen closes as Back would have, with nothing stored.
					if (mRequestType == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS) {
						finish();
					}
				}
				return;
			}
			if (mRequestType == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS) {
				mRequestManager.removeOnRequestFinishedListener(this);
				Toast.makeText(this, R.string.alert_daily_success, Toast.LENGTH_SHORT).show();
				//Save changes in database
				for (int i = 0; i < mListAccountDailyPushSelected.size(); i++) {
					// Copying selection into the list makes a later comparison in
					// saveModifications see no change, and each row's "ad" column is stored as 1
					// or 0.
					mListAccountDailyPushSelected.get(i).dailyPush = selection[i];
					ContentValues values = new ContentValues();
					values.put("ad", mListAccountDailyPushSelected.get(i).dailyPush ? 1 : 0);
					getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, values, "_id = " + mListAccountDailyPushSelected.get(i).id, null);
				}
				finish();
			} else if (mRequestType == REQUEST_UPDATE_DAILY_PUSH_ACCOUNTS_GO_TO_DASHBOARD) {
				mRequestManager.removeOnRequestFinishedListener(this);
				//Save changes in database
				for (int i = 0; i < mListAccountDailyPushSelected.size(); i++) {
					mListAccountDailyPushSelected.get(i).dailyPush = selection[i];
					ContentValues values = new ContentValues();
					values.put("ad", mListAccountDailyPushSelected.get(i).dailyPush ? 1 : 0);
					getContentResolver().update(BankinContent.AccountDao.CONTENT_URI, values, "_id = " + mListAccountDailyPushSelected.get(i).id, null);
				}
				Intent homeIntent = new Intent(this, DashboardActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			} else if (mRequestType == REQUEST_UPDATE_EMAIL_ALERT) {
				// The value is reread from preferences, stored inverted, and mirrored into the
				// checkbox and the field. For example, a stored false becomes true in all three.
				// The tracked event carries the value before the flip.
				this.receivemail = prefs.getBoolean("email_daily_balance", false);
				trackEvent("ui_actions", "checkbox_check", "receive_mail_" + (this.receivemail ? "true" : "false"));
				SharedPreferences.Editor ed = this.prefs.edit();
				ed.putBoolean("email_daily_balance", !this.receivemail);
				AppTools.apply(ed);
				this.mDailyMailCb.setChecked(!this.receivemail);
				this.receivemail = !this.receivemail;

			} else if(mRequestType == REQUEST_UPDATE_BALANCE_IN_PUSH) {
				// Same sequence as the email branch, for the balance_in_push key.
				this.balinpush = prefs.getBoolean("balance_in_push", false);
				trackEvent("ui_actions", "checkbox_check", "balance_in_push_" + (this.balinpush ? "true" : "false"));
				SharedPreferences.Editor ed = this.prefs.edit();
				ed.putBoolean("balance_in_push", !this.balinpush);
				AppTools.apply(ed);
				this.mShowBalance.setChecked(!this.balinpush);
				this.balinpush = !this.balinpush;

			} else {
				mRequestType = -1;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle aArgs) {
		CursorLoader lCursorLoader = null;
		if (id == QUERY_ALERTS_BALANCE) {
			// Rows are sorted by abn and then aiid. The adapter starts a new section wherever
			// column 5 differs from the previous row, so this order decides where headers fall.
			// Any other loader id returns null.
			lCursorLoader = new CursorLoader(this,
					BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION,
					null, null, "abn ,aiid");
		}
		return lCursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		final AccountAdapter lAdapter = (AccountAdapter) lvList.getAdapter();
		if (cursor != null) {
			// Each delivery rebuilds both arrays from the database, replacing any choices not yet
			// saved. For example, rows with column 7 values 1, 0, 1 give selection
			// {true,false,true}.
			this.selection = new boolean[cursor.getCount()];
			// The position is saved and restored so walking the rows here does not move the cursor
			// the adapter is about to use.
			int tmpCurrentPosition = cursor.getPosition();
			cursor.moveToPosition(-1);
			int i=0;
			mListAccountDailyPushSelected.clear();
			// Cursor columns are read by index: 0 id, 2 aid, 4 abn, 7 daily-push flag (1 means
			// on). The loop starts from the first row.
			while(cursor.moveToNext()) {
				Long id = cursor.getLong(0);
				String aid = cursor.getString(2);
				boolean ad = (cursor.getInt(7) == 1) ? true : false;
				String abn = cursor.getString(4);
				mListAccountDailyPushSelected.add(i, new AccountDailyPush(id, aid, ad, abn));
				selection[i] = ad;
				i++;
			}
			for(int c=0;c<selection.length;c++) {
			}
			//Restore cursor previous position
			cursor.moveToPosition(tmpCurrentPosition);
			// The first delivery creates the adapter, and later ones swap in the new cursor, which
			// also resets the section cache.
			if (lAdapter == null) {
				//initializing adapter
				lvList.setAdapter(new AccountAdapter(PreferenceDailyNotificationActivity.this, cursor));
			} else {
				//swapping a cursor in the adapter
				lAdapter.changeCursor(cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursor) {
		// With a null cursor the adapter's getCount returns 0, so the list shows empty.
		AccountAdapter lAdapter = (AccountAdapter) lvList.getAdapter();
		if (lAdapter == null) {
			lAdapter = new AccountAdapter(PreferenceDailyNotificationActivity.this, null);
			lvList.setAdapter(lAdapter);
		} else {
			lAdapter.changeCursor(null);
		}
	}

	//ADAPTER

	private class AccountAdapter extends CursorAdapter {
		/**
		 * Cache values for mCellStates; 0 means the position has not been worked out yet.
		 */
		private static final int STATE_UNKNOWN = 0;
		private static final int STATE_SECTIONED_CELL = 1;
		private static final int STATE_REGULAR_CELL = 2;
		private final LayoutInflater mInflater;
		// logical postion of cell in listView -> state of the cell
		private int[] mCellStates;

		/**
		 * autoRequery is false; updated rows reach the list through new loader deliveries instead.
		 */
		public AccountAdapter(Context context, Cursor c) {
			super(context, c, false);
			mInflater = LayoutInflater.from(context);
			mCellStates = c == null ? null : new int[c.getCount()];
		}

		@Override
		public int getCount() {
			return getCursor() != null ? getCursor().getCount() : 0;
		}


		public void changeCursor(Cursor c) {
			super.changeCursor(c);
			// A new cursor may order rows differently, so the cached section states are dropped.
			mCellStates = c==null?null:new int[c.getCount()];
		}

		@Override
		public void bindView(View v, Context context, Cursor c) {
			boolean startSection= false;
			int position = c.getPosition();

			// determining if this cell is sectioned or regular
			// employing local cache of cell states (sectioned / regular)
			if (mCellStates == null || mCellStates.length < getCount()) {
				mCellStates = new int[getCount()];
			}

			switch (mCellStates[position]) {
			case STATE_SECTIONED_CELL:
				startSection = true;
				break;

			case STATE_REGULAR_CELL:
				startSection = false;
				break;

			case STATE_UNKNOWN:
			default:
				if (position == 0) {
					startSection = true;

				} else {

					// The cursor is moved to the previous row and back, so populateView below
					// reads the current row. For example, column 5 values "A","a","B" give a
					// header at positions 0 and 2 only, since the comparison ignores case.
					c.moveToPosition(position-1);
					String preBankName = c.getString(5);

					c.moveToPosition(position);
					String currentBankName = c.getString(5);

					if (!currentBankName.equalsIgnoreCase(preBankName)) {
						startSection = true;
					} else {
						startSection = false;
					}
				}
				// caching sectioning statys of cell
				mCellStates[position]= startSection? STATE_SECTIONED_CELL: STATE_REGULAR_CELL;
				break;
			}

			// hiding / showing section label
			if (!startSection) {
				((PreferenceDailyNotificationHolder) v.getTag()).bankNameContainer.setVisibility(View.GONE);
			} else {
				((PreferenceDailyNotificationHolder) v.getTag()).bankNameContainer.setVisibility(View.VISIBLE);
			}

			// populating account details
			((PreferenceDailyNotificationHolder) v.getTag()).populateView(c, mListAccountDailyPushSelected);
		}

		@Override
		public View newView(Context context, Cursor c, ViewGroup parent) {
			// Inflated without a parent; the ListView sets the layout params when it adds the row.
			final View v = mInflater.inflate(R.layout.alerts_daily_list_item, null);
			// The holder keeps the selection array that exists at this moment, and bindView passes
			// it the list of loaded values on each bind.
			v.setTag(new PreferenceDailyNotificationHolder(v, selection, context));
			return v;
		}

	}
}
