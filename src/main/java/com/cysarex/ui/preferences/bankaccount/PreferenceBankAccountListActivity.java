/*
 * Lists every bank account row from the content provider and lets the user toggle the shared
 * "HideBalance" preference. A loader delivers the cursor to onLoadFinished, which creates the list
 * adapter on the first non-empty result and swaps cursors after that; an empty result opens
 * BankListActivity so the user can add a bank. Tapping a row reads three columns from the
 * adapter's cursor and opens PreferenceEditAccountsActivity with them as extras. The checkbox and
 * its surrounding row both call changeHide, which flips the stored value and mirrors it on the
 * checkbox and the cached field.
 */
package com.cysarex.ui.preferences.bankaccount;

import android.content.Context;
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
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.holders.PreferenceBankAccountListHolder;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

public class PreferenceBankAccountListActivity extends
		PincodeProtectedListActivity implements
		AdapterView.OnItemClickListener,
		LoaderManager.LoaderCallbacks<Cursor>,ActionBar.OnActionBarListener{
	private CheckBox cbhideAct;
	/**
	 * Cached copy of "HideBalance". changeHide re-reads it from prefs before flipping, so the
	 * toggle follows the stored value rather than this field.
	 */
	boolean hide_bank_account_solde;
	private SharedPreferences prefs;
	private static final int QUERY_ACCOUNT = 1;
	private static final String LOG_TAG = PreferenceBankAccountListActivity.class.getSimpleName();
	/**
	 * Refreshed from getListAdapter() in each loader callback. onItemClick reads its cursor, so it
	 * is only usable after a non-empty load.
	 */
	private MyPreferenceBankAccountListAdapter mAdapter;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.manage_my_accounts));
	
		// This is the only added item, so it reports position 0 in onActionBarItemClicked. The
		// home logo reports -1.
		addActionBarItem(getGDActionBar().newActionBarItem(
				NormalActionBarItem.class).setDrawable(R.drawable.icon_add));
		getGDActionBar().setOnActionBarListener(this);

		getListView().setOnItemClickListener(this);
		((ImageButton) getGDActionBar().getChildAt(0))
		.setImageResource(R.drawable.gd_action_bar_home);
		
		bindViews();
		
		// The loader's results arrive in onCreateLoader and onLoadFinished below. initLoader
		// reuses an existing loader with this id instead of starting a new query.
		getSupportLoaderManager().initLoader(QUERY_ACCOUNT, null, this);
	}
	

	@Override
	public int createLayout() {
		return R.layout.preference_bankaccount;
	}
	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case -1:// le logo qui sert de btn home
		Intent homeIntent = new Intent(this, DashboardActivity.class);
		// CLEAR_TOP finishes the activities above an existing dashboard instance rather than
		// stacking a new copy on this screen.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(homeIntent);
		break;
		case 0:// ajouter
		Intent intent = new Intent(this, BankListActivity.class);
		startActivity(intent);
		break;
		}
		}
	
	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		loadBanner();
	}

	
	private void bindViews() {
		TextView txVwHideAct = (TextView) findViewById(R.id.bankaccount_hide_balance_1);
		LinearLayout llHideAct = (LinearLayout) findViewById(R.id.bankaccount_hide_balance);
		cbhideAct = (CheckBox) findViewById(R.id.bankaccount_hide_balance_chck);
		// The layout is shared with the bank's account settings: this screen shows its own views instead of that one's.
		findViewById(R.id.recyclerView).setVisibility(View.GONE);
		findViewById(R.id.defaultViewSelectedContainer).setVisibility(View.GONE);
		llHideAct.setVisibility(View.VISIBLE);
		getListView().setVisibility(View.VISIBLE);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", txVwHideAct);
		// Same preference file and key that PreferenceEditAccountsActivity writes to.
		// MODE_MULTI_PROCESS makes other processes' writes visible on reload.
		prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		hide_bank_account_solde = prefs.getBoolean("HideBalance", false);
		
		cbhideAct.setChecked(hide_bank_account_solde);
		// The checkbox toggles itself before this runs, but changeHide then sets it from the
		// stored value, so both click paths end in the same state.
		cbhideAct.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeHide();
			}
		});
		
		llHideAct.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeHide();
			}
		});
	}
	
	
	public void changeHide(){
		// Example: if the stored value is false, this writes true, checks the box, sets the field
		// to true and tracks "hide_account_solde_true".
		hide_bank_account_solde = prefs.getBoolean("HideBalance", false);
		SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("HideBalance", !hide_bank_account_solde);
			//Je commit les changements
			AppTools.apply(ed);
			cbhideAct.setChecked(!hide_bank_account_solde);
			hide_bank_account_solde = !hide_bank_account_solde;
			trackEvent("ui_actions", "checkbox_check", "hide_account_solde"+ (hide_bank_account_solde==true?"_true":"_false"));
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = mAdapter.getCursor();
		cursor.moveToPosition(position);
		// Columns are read by index. The loader passes a null projection, so these depend on the
		// column order of the BankAccount table.
		int itemId = cursor.getInt(1);
		String name = cursor.getString(2);
		int bankId = cursor.getInt(3);

		Intent intent = new Intent(this, PreferenceEditAccountsActivity.class);
		intent.putExtra("itemId", itemId);
		intent.putExtra("bankName", name);
		intent.putExtra("bankId", bankId);
		startActivity(intent);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Null projection, selection and sort order return all columns of all account rows in the
		// provider's default order.
		final CursorLoader cursorLoader = new CursorLoader(this,
				BankinContent.BankAccount.CONTENT_URI, 
				null, 
				null, 
				null,
				null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(final Loader<Cursor> loader,
			final Cursor cursor) {
		mAdapter = (MyPreferenceBankAccountListAdapter) getListAdapter();
		if (cursor != null) {
			// On zero rows, the adapter first gets the empty cursor so the list clears. The bank
			// picker then opens. This happens on every load that comes back empty, not only the
			// first.
			if (cursor.getCount() == 0) {
				if (mAdapter != null)
					mAdapter.changeCursor(cursor);
				Intent intent = new Intent(this, BankListActivity.class);
				startActivity(intent);
			} else if (mAdapter == null) {
				mAdapter = new MyPreferenceBankAccountListAdapter(this,cursor);
				setListAdapter(mAdapter);
			} else
				mAdapter.changeCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(final Loader<Cursor> loader) {
		mAdapter = (MyPreferenceBankAccountListAdapter) getListAdapter();
		if (mAdapter == null)
			mAdapter = new MyPreferenceBankAccountListAdapter(this,null);
		else
			mAdapter.swapCursor(null);
	}

	private class MyPreferenceBankAccountListAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;

		public MyPreferenceBankAccountListAdapter(final Context context,
				final Cursor c) {
			// The third argument asks CursorAdapter to requery when the underlying content
			// changes.
			super(context, c, true);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns 0 before any cursor is set, so the list shows empty until the first load.
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void bindView(final View view, final Context context,
				final Cursor cursor) {
			// Relies on newView having attached the holder as the tag of every row view.
			final PreferenceBankAccountListHolder holder = (PreferenceBankAccountListHolder) view
					.getTag();
			holder.populateView(cursor);
		}

		@Override
		public View newView(final Context context, final Cursor cursor,
				final ViewGroup parent) {
			// Inflate the layout.
			final View view = mInflater.inflate(
					R.layout.preference_bankaccount_list_item, null);

			// Store the various views in the view holder.
			view.setTag(new PreferenceBankAccountListHolder(view, context));
			return view;
		}

	}

}
