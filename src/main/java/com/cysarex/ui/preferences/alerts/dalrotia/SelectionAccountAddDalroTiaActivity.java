/*
 * Lists the user's accounts ordered by abn and then aiid, with a section header above the first
 * account of each group. Column 5 of each row decides the grouping: a row opens a new section when
 * that value differs, ignoring case, from the previous row's value. That decision is cached per
 * position until the cursor changes. The account id from the "SelectedAccountId" extra, -1 when
 * absent, is passed to each row's holder with the cursor.
 */
package com.cysarex.ui.preferences.alerts.dalrotia;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.holders.SelectionAccountAddDalroTiaHolder;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

/*
 * This activity show the list of accounts
 */
public class SelectionAccountAddDalroTiaActivity extends PincodeProtectedActivity implements
		ActionBar.OnActionBarListener, LoaderManager.LoaderCallbacks<Cursor> {

	private ListView lvList;
	private int accountIdSelected;

	// Cursor id
	private static final int QUERY_ACCOUNTS = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.account_selection));
		getGDActionBar().setOnActionBarListener(this);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		// Read before the loader starts, so it is set before any row is bound.
		bindValues();
		bindViews();
		getSupportLoaderManager().initLoader(QUERY_ACCOUNTS, null, this);
	}

	@Override
	public int createLayout() {
		return R.layout.account_selection;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBanner();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		Intent intent;

		// Position -1 is the home button and returns to an existing dashboard through CLEAR_TOP;
		// position 0 opens AddDalroTiaActivity.
		switch (position) {
		// Go to dashboard
		case -1:
			intent = new Intent(this, DashboardActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// Go to add balance alert view
		case 0:
			intent = new Intent(this, AddDalroTiaActivity.class);
			startActivity(intent);
			break;
		}

	}

	public void bindValues() {
		accountIdSelected = getIntent().getIntExtra("SelectedAccountId", -1);
	}

	/**
	 * This method has to be called after the setContentView so that the findViewById call return a non-null result and to apply custom fonts
	 */
	public void bindViews() {
		// The layout is shared with the account selection: this screen shows its own group instead of that one's.
		findViewById(R.id.accountSelectionContent).setVisibility(View.GONE);
		findViewById(R.id.olderAccountSelection).setVisibility(View.VISIBLE);
		lvList = (ListView) findViewById(R.id.alertList01);
		TextView titleAlert = (TextView) findViewById(R.id.title_account_selection_1);
		TextView titleAlert2 = (TextView) findViewById(R.id.title_account_selection_2);
		titleAlert.setText(getResources().getString(R.string.account_selection_1));
		titleAlert2.setText(getResources().getString(R.string.account_selection_2));
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf", titleAlert);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", titleAlert2);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader cursorLoader = null;
		// Any other loader id gets null.
		if (id == QUERY_ACCOUNTS) {
			// Sort order is abn, then aiid.
			cursorLoader = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI,
					BankinContent.AccountDao.CONTENT_PROJECTION, null, null, "abn ,aiid");
		}
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The first result creates the adapter; later results swap the cursor, which also resets
		// the separator cache.
		AccountAdapter adapter = (AccountAdapter) lvList.getAdapter();
		if (adapter == null) {
			adapter = new AccountAdapter(this, cursor);
			lvList.setAdapter(adapter);
		} else {
			adapter.changeCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		AccountAdapter adapter = (AccountAdapter) lvList.getAdapter();
		if (adapter == null) {
			adapter = new AccountAdapter(this, null);
			lvList.setAdapter(adapter);
		} else {
			adapter.changeCursor(null);
		}
	}

	private class AccountAdapter extends CursorAdapter {

		/**
		 * Cached header decision per row: 0 means not yet computed, 1 shows the header, 2 hides
		 * it.
		 */
		private static final int STATE_UNKNOWN = 0;
		private static final int STATE_SECTIONED_CELL = 1;
		private static final int STATE_REGULAR_CELL = 2;

		private final LayoutInflater mInflater;
		/**
		 * One entry per cursor row, rebuilt as zeros whenever the cursor changes, so decisions for
		 * an old cursor are never reused.
		 */
		private int[] mCellStates;

		public AccountAdapter(Context context, Cursor c) {
			super(context, c, false);
			mInflater = LayoutInflater.from(context);
			mCellStates = c == null ? null : new int[c.getCount()];
		}

		@Override
		public int getCount() {
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
			mCellStates = cursor == null ? null : new int[cursor.getCount()];
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			boolean needSeparator = false;
			final int position = cursor.getPosition();
			// If cell state array is not there or not large enough, create it.
			if (mCellStates == null || mCellStates.length < getCount()) {
				mCellStates = new int[getCount()];
			}

			switch (mCellStates[position]) {
			case STATE_SECTIONED_CELL:
				needSeparator = true;
				break;
			case STATE_REGULAR_CELL:
				needSeparator = false;
				break;
			default:
				// Row 0 always starts a section.
				if (position == 0) { // if the position is the first we know
					// that it needs a separator
					needSeparator = true;
				} else {// we must compare with the previous
					// Reads column 5 of the previous row into currentItemId, then moves back so
					// previousItemId and the holder below read this row.
					cursor.moveToPosition(position - 1);
					String currentItemId = cursor.getString(5);
					cursor.moveToPosition(position);
					String previousItemId = cursor.getString(5);
					// For example, column 5 values "A", "a", "B" give header, no header and header
					// for rows 0, 1 and 2.
					if (!currentItemId.equalsIgnoreCase(previousItemId)) {
						needSeparator = true;
					}
				}
				// Cached so later rebinds of this position skip the cursor moves.
				mCellStates[position] = needSeparator ? STATE_SECTIONED_CELL : STATE_REGULAR_CELL;
				break;
			}

			// Both branches set the visibility because row views are recycled and may still show
			// another row's state.
			if (!needSeparator) {
				((SelectionAccountAddDalroTiaHolder) view.getTag()).bankNameContainer
						.setVisibility(View.GONE);
			} else {
            	((SelectionAccountAddDalroTiaHolder) view.getTag()).bankNameContainer
						.setVisibility(View.VISIBLE);
			}

			((SelectionAccountAddDalroTiaHolder) view.getTag())
			.populateView(cursor, accountIdSelected);
		}



		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Inflated without a parent; the holder is kept as the view's tag for bindView.
			final View view = mInflater.inflate(R.layout.account_list_item_add_alert_balance, null);
			view.setTag(new SelectionAccountAddDalroTiaHolder(view, context));
			return view;
		}
	}

}
