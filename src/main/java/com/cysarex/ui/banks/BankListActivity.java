/*
 * Shows the banks a user can add an account for, in a personal or pro variant chosen by the
 * "arePro" intent extra. Three loaders run as a chain: parent-bank groups, then banks with no
 * parent, then foreign banks. Each onLoadFinished starts the next loader, and the last one merges
 * all three cursors into a single adapter. Rows whose positions are in bpnIndexes act as groups:
 * tapping one loads the banks under that parent name, while tapping any other row opens the
 * add-account screen for that bank id. Back from that sub-list runs the chain again, and
 * mRequestType, bpnIndexes and frenchBank are handed to the row holder on every bind.
 */
package com.cysarex.ui.banks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.holders.BankListHolder;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.PremiumTools;

import greendroid.widget.ActionBar;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BankListActivity extends PincodeProtectedListActivity implements AdapterView.OnItemClickListener,  LoaderManager.LoaderCallbacks<Cursor> {
	private static final String LOG_TAG = BankListActivity.class.getSimpleName();

	/**
	 * Loader ids, also stored in mRequestType; onItemClick relies on their order, since
	 * mRequestType < QUERY_BANKS marks the combined list rather than one parent's sub-list.
	 */
	private static final int QUERY_PARENT_BANKS = 1;
	private static final int QUERY_NO_PARENT_BANKS = 2;
	private static final int QUERY_FOREIGN_BANK = 3;
	public static final int QUERY_BANKS = 4;
	private static final String BANK_PARENT_NAME = "BankParentName";
	
	/**
	 * Stored in frenchBank while one parent's sub-list is shown; in the combined list frenchBank
	 * holds the position where foreign rows start.
	 */
	public static final int BANKS_FRENCH = -1;

	private static final String BANKID = "bankId";


	private static final String ITEMID = "itemId";
	private static final String CREDENTIALS = "credentials";
	private static final String ACCESSTOKEN = "accessToken";

	private BankListAdapter adapter;
	/**
	 * Parent groups followed by banks with no parent, kept until the foreign-bank load so all
	 * three can be merged.
	 */
	private MergeCursor bankFrance;
	private int mRequestType;
	/**
	 * Positions in the combined list that open a sub-list instead of a bank: 0 to bpnNumber-1 for
	 * parent groups, then one position per foreign-bank row.
	 */
	private ArrayList<Integer> bpnIndexes;
	private int bpnNumber;
	/**
	 * Holds the parent-group cursor between the first and second load so it can lead the merged
	 * cursor.
	 */
	private Cursor bankParents;
	private int frenchBank;
	private boolean arePro;

	//LAYOUT
	private LinearLayout addProAccount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		getListView().setOnItemClickListener(this);

		// Must run before the title, the pro button and initLoader, because all of them read
		// arePro and onCreateLoader picks pro URIs from it.
		bindValues();

		getGDActionBar().setTitle(getString(arePro ? R.string.add_pro_account : R.string.add_account ));

		addProAccount = (LinearLayout) findViewById(R.id.add_pro_account);

		if (arePro) {
			addProAccount.setVisibility(View.GONE);
		}
		else {
			addProAccount.setVisibility(View.VISIBLE);
			// Opens a second instance of this screen in pro mode, but only for users PremiumTools
			// reports as pro; others get the need-pro dialog.
			addProAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (PremiumTools.isPro(BankListActivity.this)) {
						Intent i = new Intent(BankListActivity.this, BankListActivity.class);
						i.putExtra("arePro", true);
						startActivity(i);
					}
					else {
						NeedProDialogActivity.showNeedProDialog(getApplicationContext(), false);
					}
				}
			});
		}

		// Starts the chain with the parent-group query; onLoadFinished triggers the other two
		// loads.
		getSupportLoaderManager().initLoader(mRequestType, null, this);
	}



	@Override
	public int createLayout() {
		return R.layout.add_account;
	}

	@Override
	public void onResume() {
		super.onResume();

		AppResumeManager.checkResume(this);
		loadBanner();
	}

	/**
	 * Resets to the first query with an empty index list; a missing extras bundle means personal
	 * mode.
	 */
	private void bindValues() {
		mRequestType = QUERY_PARENT_BANKS;
		bpnIndexes = new ArrayList<Integer>();

		Intent intent = getIntent();
		Bundle data = intent.getExtras();
		arePro = ((data !=null) ? data.getBoolean("arePro") : false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter cursor is either the merged cursor or the sub-list cursor, so the list
		// position is also the cursor row.
		BankListAdapter a = ((BankListAdapter)getListAdapter());
		Cursor cursor = a.getCursor();
		cursor.moveToPosition(position);
		Intent i;
		// Example: with 5 parent groups, 20 no-parent banks and 3 foreign rows, positions 0–4 and
		// 25–27 open a sub-list and positions 5–24 open a bank.
		if (bpnIndexes.contains(position) && mRequestType < QUERY_BANKS) {
			// Column 3 of the group row becomes the bpn selection argument for the QUERY_BANKS
			// loader.
			String bpn = cursor.getString(3);
			Bundle bundle = new Bundle();
			bundle.putString(BANK_PARENT_NAME, bpn);
			mRequestType = QUERY_BANKS;
			frenchBank = BANKS_FRENCH;
			try {
				getSupportLoaderManager().restartLoader(mRequestType, bundle, this);
			}
			catch (NullPointerException e) {
				getSupportLoaderManager().initLoader(mRequestType, bundle, this);
			}
		}
		else {
			int bankId;
			if (mRequestType == QUERY_NO_PARENT_BANKS) {
				bankId = cursor.getInt(0);
			}
			else {
				bankId = cursor.getInt(0);
			}
			// Bank id 121 opens WebviewBankActivity and every other id opens
			// AddBankAccountActivity; both receive the id under "bankId".
			if (bankId == 121) {
				i = new Intent(this, WebviewBankActivity.class);
			}
			else {
				i = new Intent(this, AddBankAccountActivity.class);
			}
			i.putExtra(BANKID, bankId);
			startActivity(i);
		}


	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {


		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back in a sub-list returns to the combined list and consumes the key; initLoader
			// reuses any existing loader with that id, which can redeliver its last result.
			if (mRequestType == QUERY_BANKS) {
				mRequestType = QUERY_PARENT_BANKS;
				getSupportLoaderManager().initLoader(mRequestType, null, this);
				return true;
			}
			else {
				super.onKeyDown(keyCode, event);
			}
		}
		

		return super.onKeyDown(keyCode, event);
	}



	/**
	 * The three combined-list ids query pro or personal URIs. QUERY_BANKS selects BankDao rows
	 * with bs = 1, the given bpn and bp matching arePro, sorted by bn. An unknown id returns null.
	 */
	@Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader neededCursor = null;
		switch (id) {
		case QUERY_PARENT_BANKS:
			neededCursor = new CursorLoader(this, (arePro ? BankinContent.ReqBankGroupByParent.CONTENT_URI_PRO : BankinContent.ReqBankGroupByParent.CONTENT_URI), null, null, null, null);
			break;
		case QUERY_NO_PARENT_BANKS:
			neededCursor = new CursorLoader(this, (arePro ? BankinContent.ReqBankGroupWithNoParent.CONTENT_URI_PRO : BankinContent.ReqBankGroupWithNoParent.CONTENT_URI), null, null, null, null);
			break;
		case QUERY_FOREIGN_BANK:
			neededCursor = new CursorLoader(this, (arePro ? BankinContent.ReqBankForeign.CONTENT_URI_PRO : BankinContent.ReqBankForeign.CONTENT_URI), null, null, null, null);
			break;
		case QUERY_BANKS:
			// Only onItemClick starts this id, and it always passes a bundle holding the parent
			// name.
			String bpn = args.getString(BANK_PARENT_NAME);
			neededCursor = new CursorLoader(this, BankinContent.BankDao.CONTENT_URI, BankinContent.BankDao.CONTENT_PROJECTION, "bs = 1 AND bpn = ? AND bp = " + (arePro ? "1" : "0"), new String[] {String.valueOf(bpn)}, "bn ASC ");
			break;
		default:
			break;
		}

		return neededCursor;
	}

	@Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {


		if (cursor != null) {
			if (loader.getId() == QUERY_PARENT_BANKS) {
				// Every parent-group row becomes a group position, 0 up to its count minus one.
				bpnIndexes = new ArrayList<Integer>();
				bankParents = cursor;
				bpnNumber = cursor.getCount();
				for (int i = 0 ; i < bpnNumber; i++) {
					bpnIndexes.add(i);
				}
				mRequestType = QUERY_NO_PARENT_BANKS;
				getSupportLoaderManager().initLoader(mRequestType, null, this);		
			}
			else if (loader.getId() == QUERY_NO_PARENT_BANKS) {
				// Parent groups come first, so their positions stay 0..bpnNumber-1 in the final
				// list.
				bankFrance = new MergeCursor(new Cursor[]{bankParents, cursor});
				mRequestType = QUERY_FOREIGN_BANK;
				getSupportLoaderManager().initLoader(mRequestType, null, this);		
			}
			else if (loader.getId() == QUERY_BANKS) {
				BankListAdapter a = new BankListAdapter(this, cursor);
				setListAdapter(a);
			}
			else if (loader.getId() == QUERY_FOREIGN_BANK) {

				MergeCursor c = new MergeCursor(new Cursor[] {bankFrance, cursor}) ;

				// Foreign rows start after the parent and no-parent rows: with 25 rows before
				// them, three foreign rows add positions 25, 26 and 27.
				frenchBank = bankFrance.getCount();

				for (int i = 0 ; i < cursor.getCount(); i++) {
					bpnIndexes.add(frenchBank + i);
				}
				BankListAdapter a = new BankListAdapter(this, c);
				setListAdapter(a);
				this.adapter = a;
				adapter.notifyDataSetInvalidated();

			}
		}
	}

	/**
	 * Detaches the cursor, or installs an empty adapter if none is set yet.
	 */
	@Override public void onLoaderReset(Loader<Cursor> loader) {
		BankListAdapter a = ((BankListAdapter)getListAdapter());

		if (a == null) {
			a = new BankListAdapter(this, null);
			setListAdapter(a);
		}
		else {
			a.swapCursor(null);
		}
	}

	/**
	 * Serves both list modes. A row shows its section title when it is the first row or its column
	 * 4 differs, ignoring case, from the previous row's. That choice is cached per position in
	 * mCellStates.
	 */
	private class BankListAdapter extends CursorAdapter {
		private static final int STATE_SECTIONED_CELL = 1;
		private static final int STATE_REGULAR_CELL = 2;
		private static final int STATE_UNKNOWN = 0;
		private final LayoutInflater mInflater;
		private int[]  mCellStates;
		public int i = 0;

		/**
		 * Constructs a new bank list adapter.
		 */
		public BankListAdapter(Context context, Cursor c) {
			super(context, c, false );
			mInflater = LayoutInflater.from(context);
			// With no cursor the cache stays null; bindView allocates it on first use.
			mCellStates = c == null ? null : new int[c.getCount()];
		}

		@Override
		public int getCount() {
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
		}

		/**
		 * Binds an existing view to bank item data.
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {

			boolean sectioned = false;


			int position = cursor.getPosition();

			// Grows the cache when the cursor has more rows; reallocating discards every cached
			// state.
			if (mCellStates == null || mCellStates.length < getCount()) {
				mCellStates = new int[getCount()] ; }

			switch (mCellStates[position]) 
			{
			case STATE_SECTIONED_CELL: 
				sectioned = true; break;
			case STATE_REGULAR_CELL:
				sectioned = false; break;
			case STATE_UNKNOWN: 
			default:

				if (position == 0) { sectioned = true; }
				else {
					// Reads column 4 of the previous row, then moves back, because populateView
					// below reads the cursor at its current row.
					cursor.moveToPosition(position-1);
					String firstCountry = cursor.getString(4);
					cursor.moveToPosition(position);
					String secondCountry = cursor.getString(4);
					
					if (!(firstCountry.equalsIgnoreCase(secondCountry))) { sectioned = true; }
				}

				// Example: rows with countries A, A, B give states sectioned, regular, sectioned.
				mCellStates[position] = sectioned ? STATE_SECTIONED_CELL : STATE_REGULAR_CELL;
				break;
			}

			((BankListHolder) view.getTag()).populateView(cursor, mRequestType, bpnIndexes, frenchBank);


			if (!sectioned) {
				((BankListHolder) view.getTag()).titleContainer.setVisibility(View.GONE); 

			}
			else {
				((BankListHolder) view.getTag()).titleContainer.setVisibility(View.VISIBLE); 

			}
		}

		@Override public int getViewTypeCount() { return 2;  }

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Each row gets a BankListHolder as its tag, which bindView casts back.
			final View view = mInflater.inflate(R.layout.bank_list_item, null);
			view.setTag(new BankListHolder(view, context));
			return view;
		}

	}
	
	

}
