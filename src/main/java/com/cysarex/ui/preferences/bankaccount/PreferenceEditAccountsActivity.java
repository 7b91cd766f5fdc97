/*
 * Shows the accounts of one bank item: the AccountDao rows whose aiid equals the "itemId" extra
 * sent by the list screen. From here the user can rename an account, toggle its hidden flag, edit
 * the bank link or delete it. Each change registers this activity with BankinRequestManager,
 * stores the returned request id and a REQUEST_* type in mRequestId and mRequestType, and shows a
 * progress dialog. onRequestFinished handles only the matching id: it unregisters, and on a valid
 * response it clears "SelectedAccountList" after a delete or hide change, then refreshes the list
 * or closes the screen. Renaming stores the row's id and name first, and onCreateDialog builds the
 * rename box from mAccountName.
 */
package com.cysarex.ui.preferences.bankaccount;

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
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.PreferenceEditAccountsHolder;
import com.cysarex.ui.banks.AddBankAccountActivity;
import com.cysarex.ui.banks.WebviewBankActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.CustomDialogFragment;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

public class PreferenceEditAccountsActivity extends PincodeProtectedListActivity implements
LoaderManager.LoaderCallbacks<Cursor>,ActionBar.OnActionBarListener,
BankinRequestManager.OnRequestFinishedListener{
	/**
	 * Dialog ids and loader ids are separate numbering spaces, so DIALOG_EDIT_ACCOUNT_NAME and
	 * QUERY_ACCOUNTS can share the value 1.
	 */
	private static final int DIALOG_EDIT_ACCOUNT_NAME = 1;
	private static final int QUERY_ACCOUNTS = 1;
	/**
	 * Values stored in mRequestType. -1 marks no pending type.
	 */
	private static final int REQUEST_EDIT_ACCOUNT_NAME = 1;
	private static final int REQUEST_EDIT_ACCOUNT_HIDDEN = 2;
	private static final int REQUEST_DELETE_ACCOUNT = 3;
	
	private BankinRequestManager mRequestManager;
	private ProgressDialog mProgressDialog;
	/**
	 * Set from column 2 of the tapped row. The rename dialog seeds its text with it and sends no
	 * request if the text is unchanged.
	 */
	private String mAccountName;
	private EditText input;
	/**
	 * Set from column 0 of the tapped row and sent as the id in EditAccount requests.
	 */
	private int mAccountId;
	private int mRequestType;
	/**
	 * Id of the pending manager request. It is reset to -1 once handled, so a later callback for
	 * the same id is ignored.
	 */
	private int mRequestId;
	private int itemId;
	private String bankName;
	private int bankId;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getGDActionBar().setType(ActionBar.Type.Normal);
		// The layout is shared with the accounts list: this screen shows its own list instead of that one's views.
		findViewById(R.id.listPreferenceEditAccounts).setVisibility(View.GONE);
		findViewById(R.id.progressView).setVisibility(View.GONE);
		getListView().setVisibility(View.VISIBLE);
		
		Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    // The screen needs all three extras. itemId filters the loader query, bankName titles the
	    // screen and the delete prompt, and bankId chooses the edit target.
	    this.itemId = extras.getInt("itemId");
	    this.bankName = extras.getString("bankName");
	    this.bankId = extras.getInt("bankId");
		
		getGDActionBar().setTitle(this.bankName);
		getGDActionBar().setOnActionBarListener(this);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		
		// Added in order, so edit reports position 0 and delete reports position 1. The home logo
		// reports -1.
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(R.drawable.btn_edit));
		addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(R.drawable.btn_delete));
		
		input = new EditText(this);
		
		mRequestManager = BankinRequestManager.from(this);
		getSupportLoaderManager().initLoader(QUERY_ACCOUNTS, null, this);
	}

	@Override
	public int createLayout() {
		return R.layout.edit_accounts;
	}
	
	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case -1:// le logo qui sert de btn home
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		case 0:// editer
			Intent intent ;
			// One specific bank id opens the web view screen instead of the add-account form. Both
			// receive the same two extras.
			if(bankId == 121){
				 intent = new Intent(this, WebviewBankActivity.class);
			}else{
				 intent = new Intent(this, AddBankAccountActivity.class);
			}
			intent.putExtra("bankId", bankId);
			intent.putExtra("itemId", itemId);
			startActivity(intent);
		break;
		
		case 1:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The "[COMPTE]" placeholder in the prompt text is replaced with the bank name.
			builder.setMessage(getString(R.string.question_delete_account).replace("[COMPTE]", bankName))
					.setCancelable(false)
					.setPositiveButton(R.string.confirm,
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int id) {
									trackEvent(
											"ui_actions",
											"button_press",
											"delete_account");
									// The listener is registered before the request is issued. The
									// request's id and type are then kept so onRequestFinished can
									// recognise it.
									mRequestManager
											.addOnRequestFinishedListener(PreferenceEditAccountsActivity.this);
									mRequestId = mRequestManager
											.deleteBankAccount(itemId);
									mRequestType = REQUEST_DELETE_ACCOUNT;
									dialog.dismiss();
									// The progress dialog is cancelable and stays up until
									// onRequestFinished dismisses it.
									mProgressDialog = ProgressDialog
											.show(PreferenceEditAccountsActivity.this,
													"",
													getResources()
															.getText(
																	R.string.delete_wait),
													true, true);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		break;
		
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadBanner();
	}
	
	@Override
	public Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
	    AlertDialog alertEditAccountName;

	    switch(id) {
	        
	    case DIALOG_EDIT_ACCOUNT_NAME:
	    	alertEditAccountName = new AlertDialog.Builder(this).create();
	    	alertEditAccountName.setTitle(getString(R.string.edit_account_edit_name));
		   
		    input = new EditText(this);
		    input.setText(mAccountName);
		    // Places the cursor at the end of the current name. mAccountName must already be set
		    // by the name click listener.
		    input.setSelection(mAccountName.length());
		    alertEditAccountName.setView(input, 10, 0, 10, 0);
		    alertEditAccountName.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	// If the text is unchanged, no request is sent and no progress dialog appears.
		        	if(!input.getText().toString().equals(mAccountName)) {
		        		trackEvent("ui_actions", "button_press","edit_account_name");
		        		mAccountName = input.getText().toString();
		        		changeName(mAccountId,mAccountName);
		        		mProgressDialog = ProgressDialog.show(PreferenceEditAccountsActivity.this, "", getResources().getText(R.string.update_in_progress), true, true);
		        	}
		        }
		    });
		    alertEditAccountName.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	dialog.dismiss();
		        }
		    });
	        dialog = alertEditAccountName; break;
	     }
	    
	    return dialog;
	}
	
	/**
	 * Callers pass the account row id (mAccountId) here. The parameter shadows the itemId field.
	 */
	public void changeName(long itemId, String accountName) {
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestId = mRequestManager.EditAccount(itemId, accountName);
		mRequestType = REQUEST_EDIT_ACCOUNT_NAME;
	}
	
	public void changeHidden(long itemId, boolean hidden) {
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestId = mRequestManager.EditAccount(itemId, hidden);
		mRequestType = REQUEST_EDIT_ACCOUNT_HIDDEN;
	}
	
	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Callbacks for other request ids are ignored and leave the listener registered.
		if (mRequestId == requestId) {
			mRequestId = -1;
			
			mRequestManager.removeOnRequestFinishedListener(this);
			
			// If the response is not valid, only the progress dialog is dismissed.
			if(BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				if (mRequestType == REQUEST_DELETE_ACCOUNT) {
					mRequestType = -1;
					// Stores an empty "SelectedAccountList" in the shared file after a delete. The
					// hide branch does the same.
					SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SelectedAccountList", "");
					AppTools.apply(editor);
					

					Toast.makeText(this, R.string.delete_account_sucess, Toast.LENGTH_LONG).show();
					
					// Any exception from dismissing is ignored, so the toast has already shown and
					// finish() still runs.
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
					
					this.finish();
				}
				if (mRequestType == REQUEST_EDIT_ACCOUNT_NAME) {
					
					PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
					// Redraws the rows from the adapter's current cursor.
					adapter.notifyDataSetChanged();
					
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				if (mRequestType == REQUEST_EDIT_ACCOUNT_HIDDEN) {
					
					SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("SelectedAccountList", "");
					AppTools.apply(editor);
					
					PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
					adapter.notifyDataSetChanged();
					
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				// Cleared after any valid response, so a later callback cannot reuse the old type.
				mRequestType = -1;
				
			}else{
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
				
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		// The selection is built by string concatenation of the int itemId, e.g. itemId 7 gives
		// "aiid = 7". No sort order is given.
		final CursorLoader cursorLoader = new CursorLoader(this,
				BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, 
				"aiid = "+this.itemId,
				null,
				null);
		return cursorLoader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
		if (cursor != null) {
			//si pas de compte retour au demarage
			if (cursor.getCount() == 0) {
				if (adapter != null)
					adapter.changeCursor(cursor);
				// Also reached when the last account of this item is deleted and the reload comes
				// back empty.
				Intent homeIntent = new Intent(this, DashboardActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(homeIntent);
			}else if (adapter == null) {
				adapter = new PreferenceEditAccountsAdapter(this,cursor);
				setListAdapter(adapter);
			} else{
				adapter.changeCursor(cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
		if (adapter == null)
			adapter = new PreferenceEditAccountsAdapter(this,null);
		adapter.swapCursor(null);
	}

	
	private class PreferenceEditAccountsAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;

		public PreferenceEditAccountsAdapter(final Context context,
				final Cursor c) {
			// The third argument asks CursorAdapter to requery when the content changes.
			super(context, c, true);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Returns 0 until a cursor is set.
			return getCursor() != null ? getCursor().getCount() : 0;
		}

		@Override
		public void changeCursor(Cursor cursor) {
			super.changeCursor(cursor);
		}

		@Override
		public void bindView(final View view, final Context context,
				final Cursor cursor) {
			final PreferenceEditAccountsHolder holder = (PreferenceEditAccountsHolder) view
					.getTag();
			holder.populateView(cursor);
		}

		@Override
		public View newView(final Context context, final Cursor cursor,
				final ViewGroup parent) {
			// Inflate the layout.
			final View view = mInflater.inflate(
					R.layout.edit_accounts_list_item, null);

			// Store the various views in the view holder.
			view.setTag(new PreferenceEditAccountsHolder(view, context));
			((PreferenceEditAccountsHolder) view.getTag()).acctEdit = (TextView) view.findViewById(R.id.edit_account_name);
			((PreferenceEditAccountsHolder) view.getTag()).acctEdit.setOnClickListener(mOnNameClickListener);
			((PreferenceEditAccountsHolder) view.getTag()).acctHidden.setOnClickListener(mOnHiddenClickListener);
			return view;
		}
		
		private final View.OnClickListener mOnNameClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The row is found through the clicked view's parent, so the name view must sit
				// directly in the row's root layout. The cursor is then moved to that row to read
				// its id and name.
				final int position = getListView()
						.getPositionForView((View) view.getParent());
				final PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
				final Cursor cursor = adapter.getCursor();
				cursor.moveToPosition(position);
				mAccountId =  cursor.getInt(0);
				mAccountName = cursor.getString(2);
				
				// If the fragment transaction throws IllegalStateException, it is swallowed and no
				// dialog opens.
				try {
					Bundle bundle = CustomDialogFragment.newBundle(4, 8, 1);
					CustomDialogFragment df = CustomDialogFragment.newInstance(bundle,
							PreferenceEditAccountsActivity.this);
					df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
				} catch (IllegalStateException e) {
				}
			}
		};
		
 		private final View.OnClickListener mOnHiddenClickListener = new View.OnClickListener() {
 			@Override
 			public void onClick(final View view) {
 				trackEvent("ui_actions", "button_press", "hide_account");
 				final int position = getListView()
 						.getPositionForView((View) view.getParent());
 				final PreferenceEditAccountsAdapter adapter = (PreferenceEditAccountsAdapter) getListAdapter();
 				final Cursor cursor = adapter.getCursor();
 				cursor.moveToPosition(position);
 				mAccountId =  cursor.getInt(0);
 				CheckBox mCheckbox = (CheckBox) view;
 				// By the time onClick runs the checkbox has already toggled, so isChecked is the
 				// requested state. Checking the box sends hidden = true.
 				boolean mHidden =  mCheckbox.isChecked();

 				// Shown before the request is sent and dismissed in onRequestFinished.
 				mProgressDialog = ProgressDialog.show(PreferenceEditAccountsActivity.this, "", getResources().getText(R.string.update_in_progress), true, true);
		        
				changeHidden(mAccountId,mHidden);
			}
		};
	}
	
}
