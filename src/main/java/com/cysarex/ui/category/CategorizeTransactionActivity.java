/*
 * Shows the categories a transaction can be moved to, lets the user open a top-level category to
 * list its children, and lets premium users add, rename and delete custom categories. A
 * CursorLoader queries the children of currentParentCategory. Clicking a row either reloads that
 * query one level deeper or sends an update request, and the activity finishes once the reply
 * comes back. Add, rename, delete and update all go through BankinRequestManager, and only the
 * latest request id and type are kept, so onRequestFinished handles one pending request at a time.
 * Each row's edit, delete and typing mode lives in rowState: the row listeners write it, and
 * getView reads it to redraw rows.
 */
package com.cysarex.ui.category;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.Category;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.CategorizeTransactionHolder;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomCatEditText;
import com.cysarex.utils.ui.KeyboardTools;

import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own loader callback, request listener and item click listener, so each
 * registration passes this instance; rows come from the adapter class defined inside.
 */
@SuppressLint("NewApi")
public class CategorizeTransactionActivity extends PincodeProtectedListActivity implements LoaderManager.LoaderCallbacks<Cursor>, BankinRequestManager.OnRequestFinishedListener, AdapterView.OnItemClickListener {

	private static final String LOG_TAG = CategorizeTransactionActivity.class.getSimpleName();
	/**
	 * Loader id; the same id is restarted on every level change, so only one category query is
	 * live.
	 */
	private static final int QUERY_CATEGORIES = 1;
	
	/**
	 * Kinds of request stored in mRequestType so that onRequestFinished knows which reply arrived;
	 * they are unrelated to QUERY_CATEGORIES even though both start at 1.
	 */
	private static final int REQUEST_UPDATE_CATEGORY = 1;
	private static final int REQUEST_ADD_CUSTOM_CAT = 2;
	private static final int REQUEST_DEL_CUSTOM_CAT = 3;
	private static final int REQUEST_RENAME_CUSTOM_CAT = 4;
	
	public static final int NB_CATEGORY_VISIBLE = 6;
	/**
	 * Row modes stored in rowState; getView treats any value of EDIT_STATE or above as an opened
	 * row, so the order of these numbers matters.
	 */
	public static final int BASIC_STATE = 0;
	public static final int EDIT_STATE = 1;
	public static final int DELETE_STATE = 2;
	public static final int IS_EDITING_STATE = 3;
	public static final String EXTRA_PARENT_CATEGORY_ID = "extraParentCategoryId";
	
	/**
	 * Milliseconds KeyboardTools waits before showing or hiding the keyboard when a row animates
	 * open or closed.
	 */
	private static final int DELAY_KEYBOARD_ANIMATION = 500;

	private KeyboardTools keyboard;
	/**
	 * Mode of each list row by position. The adapter constructor creates it, getView grows it, a
	 * successful delete shrinks it, and loadCategories resets every entry to BASIC_STATE.
	 */
	ArrayList<Integer> rowState;

	private Context context;

	private ListView mCategoryList;
	private ProgressDialog mProgressDialog;
	/**
	 * Runs the delayed dismiss of the waiting dialog; its callbacks are cleared in onDestroy.
	 */
	private final Handler mDialogHandler = new Handler();
	private BankinRequestManager mRequestManager;
	/**
	 * Kind of the last request sent. Sending a second request before the first returns replaces
	 * both this and mRequestId.
	 */
	private int mRequestType;
	/**
	 * -1 means no reply is awaited; replies carrying any other id are ignored.
	 */
	private int mRequestId = -1;
	/**
	 * Parent id given to new custom categories; 0 means the top level.
	 */
	private int currentParentId = -1;
	/**
	 * True when the last add was made under a parent other than 0, so that only top-level
	 * additions are opened automatically.
	 */
	private boolean isCreatingSubCat = false;
	/**
	 * Set by a successful top-level add and consumed in the adapter's changeCursor, which opens
	 * the new category once a larger cursor arrives.
	 */
	private boolean openNewCustomCatNeeded = false;
	/**
	 * Category whose children are listed; its id drives the loader selection and the back key.
	 */
	private Category currentParentCategory;
	/**
	 * Maps category id strings to icon drawables for the row holder.
	 */
	private HashMap<String, Integer> catImage;
	/**
	 * Values from the launching intent; categoryId is the transaction's current category.
	 */
	private long mTransactionId;
	private int categoryId;
	private int categoryParentId;

	private EditText etAddCustomCat;
	private CategorizeTransactionHolder currentHolder;
	private Button btAddCustomCat;
	private LinearLayout llAddCustomCat;
	private String mTransactionDataCategory;
	private Boolean isPremiumOrPro = false;
	/**
	 * List position of the row being deleted, or -1 when none; used to drop that row's rowState
	 * entry on success.
	 */
	private int posDelCustomCatNeeded = -1;
	/**
	 * Name of the last added category, compared against row names to find and open it after the
	 * reload.
	 */
	private String lastCategoryAdded = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setTitle(getString(R.string.change_category_title));
		((ImageButton)getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		// bindValues must run before bindViews and loadCategories, because the click listener and
		// the loader read the request manager and currentParentCategory that it sets.
		bindValues();
		bindViews();
		loadCategories();
	}

	@Override
	public int createLayout() {
		return R.layout.categories_list;
	}

	@Override
	protected void onDestroy() {
		// Dropping the pending delayed dismiss keeps the one-minute timer from touching the dialog
		// after the activity is destroyed; the dialog is then closed directly.
		mDialogHandler.removeCallbacksAndMessages(null);
		if (mProgressDialog != null) mProgressDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AppResumeManager.checkResume(this);
		loadBanner();
	}

	/**
	 * Recovery intent values
	 */
	public void bindValues() {
		context = getApplicationContext();
		keyboard = new KeyboardTools(context);

		// Premium status is read once here, and the click listeners use this cached value, while
		// the adapter's isEnabled asks PremiumTools on each call.
		isPremiumOrPro = PremiumTools.isPremium(context);

		currentParentCategory = new Category(); 
		// currentParentId starts at -1 and becomes 0, the top level, unless the Income extra below
		// switches both ids to 2.
		if (currentParentId == -1) currentParentId = 0;

		if (getIntent().getBooleanExtra("Income", false)) {
			currentParentCategory.id = 2;
			currentParentId = 2;
		} else {
			currentParentCategory.id = 0;
		}

		// Missing extras default to 0.
		mTransactionId = getIntent().getLongExtra("Transaction_id", 0);
		categoryId = getIntent().getIntExtra("Category_Id",0);
		categoryParentId = getIntent().getIntExtra("Category_parent_Id",0);
		mRequestManager = BankinRequestManager.from(this);

		/* associate id with their res */
		catImage = new HashMap<String, Integer>();
		catImage.put("303", R.drawable.cat_credit_card);
		catImage.put("165", R.drawable.cat_airplane);
		catImage.put("168", R.drawable.cat_fork_and_knife);
		catImage.put("171", R.drawable.cat_phone);
		catImage.put("170", R.drawable.cat_glasses);
		catImage.put("164", R.drawable.cat_bank);
		catImage.put("163", R.drawable.cat_medical_bag);
		catImage.put("162", R.drawable.cat_pricetag);
		catImage.put("160", R.drawable.cat_tag);
		catImage.put("166", R.drawable.cat_cabinet);
		catImage.put("159", R.drawable.cat_shoebox);
		catImage.put("167", R.drawable.cat_baby);
		catImage.put("161", R.drawable.cat_house);
		catImage.put("315", R.drawable.cat_eye);

	}

	/**
	 * Recovery view elements and bind then
	 */
	public void bindViews() {
		mCategoryList = (ListView) findViewById(android.R.id.list);
		mCategoryList.setOnItemClickListener(this);
		
		/* Footer to add custom category */
		llAddCustomCat = (LinearLayout)getLayoutInflater().inflate(R.layout.categories_list_item_add_custom_cat, getListView(), false);
		// The footer is added here, before onLoadFinished sets the adapter.
		getListView().addFooterView(llAddCustomCat);
		btAddCustomCat = (Button)llAddCustomCat.findViewById(R.id.add_button);	
		etAddCustomCat =  (EditText)llAddCustomCat.findViewById(R.id.edittext_category_name);
		
		/* click on + button */
		btAddCustomCat.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Free users only get the pro dialog, and no request is sent.
				if (isPremiumOrPro == false) {
					NeedProDialogActivity.showNeedProDialog(context, true);
				} else {
					mRequestType = REQUEST_ADD_CUSTOM_CAT;
					//check if value is not null
					String sNewCustomCat = etAddCustomCat.getText().toString();
					// Blank names are refused with a toast; for example "  " trims to an empty
					// string.
					if (sNewCustomCat != null && !sNewCustomCat.trim().equals("")) {
						lastCategoryAdded = sNewCustomCat;
						// The listener is registered before sending so the reply reaches
						// onRequestFinished, which removes it when the matching id arrives.
						mRequestManager.addOnRequestFinishedListener(CategorizeTransactionActivity.this);
						// isCreatingSubCat is set for each add request. The add response reads it
						// to decide whether the new category is opened automatically.
						isCreatingSubCat = (currentParentId != 0); // test if we are in the "subfolder" view
						mRequestId = mRequestManager.addCustomCat(sNewCustomCat, currentParentId);
						displayDialog();
					} else {
						Toast.makeText(context, R.string.trying_to_add_null_category, Toast.LENGTH_LONG).show();
					}

				}
			}

		});

	}

	/**
	 * Dismiss the given dialog after the given delay
	 */
	private void timerDelayRemoveDialog(long time, final ProgressDialog d){

		// The dismiss runs on the main thread through mDialogHandler. Dismissing a dialog that is
		// already closed does nothing, so a reply that closes it first leaves nothing to undo.
		mDialogHandler.postDelayed(new Runnable() {
			public void run() {
				d.dismiss();
			}
		}, time);  

	}

	/**
	 * Display waiting dialog
	 */
	private void displayDialog() {
		// Only one waiting dialog at a time: while one is showing, neither a new dialog nor a
		// second timer is created.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = ProgressDialog.show(
					CategorizeTransactionActivity.this, "", getString(R.string.update_in_progress), true, false);
			// 60 * 1000 = 60000 ms, so the dialog closes after one minute even if no reply
			// arrives.
			timerDelayRemoveDialog(60 * 1000, mProgressDialog);
		}
	}

	/**
	 * Update the transaction category
	 */
	private void changeCategory(Category category) {
		// Log
		trackEvent("ui_actions", "button_press", "change_category_to_(" + category.name + ")");
		// Prepare transaction_category text
		mTransactionDataCategory = category.name;
		// No dismiss timer is armed for this dialog; onRequestFinished closes it and then finishes
		// the activity, whether the update succeeded or not.
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_UPDATE_CATEGORY;
		// The category name is sent along with the id as the transaction's category text.
		mRequestId = mRequestManager.updateTransactionCategory(mTransactionId, category.id, mTransactionDataCategory);
		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_transaction_wait), true);
	}

	/**
	 * Launch category loading
	 */
	public void loadCategories () {
		if (rowState != null) {
			// Opened rows are closed before a new level loads, since the same positions will then
			// hold different categories.
			for (int i = 0; i < rowState.size(); i++) rowState.set(i, BASIC_STATE);
		}
		// After the first load restartLoader is needed, because initLoader would hand back the
		// existing loader with its old selection; both paths build the query in onCreateLoader
		// from currentParentCategory.id.
		if (getSupportLoaderManager().getLoader(QUERY_CATEGORIES) != null) {
			getSupportLoaderManager().restartLoader(QUERY_CATEGORIES, new Bundle(), CategorizeTransactionActivity.this);
		} else {
			getSupportLoaderManager().initLoader(QUERY_CATEGORIES, new Bundle(), CategorizeTransactionActivity.this);
		}

	}

	/**
	 * Return to the previous category if back button is pressed and we are in a
	 * sub-category
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		boolean superMethodHandling = true;

		// Back inside a child level, where the parent id is neither 0 nor 2, moves up to that
		// category's parentId and reloads instead of leaving; at 0 or 2 the default back handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((currentParentCategory.id != 0) && 
					((currentParentCategory.id != 2))) {
				currentParentCategory.id = currentParentCategory.parentId;
				// currentParentId resets to 0, so a category added after going back is created at
				// the top level.
				currentParentId = 0;
				loadCategories();
				superMethodHandling = false;
			}
		}

		if(superMethodHandling){
			return super.onKeyDown(keyCode, evt);
		} 
		// Returning true consumes the key, so the activity stays open.
		return true;
	}

	/**
	 * Open the clicked category or assign it to the transaction
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cursor columns read here: 0 id, 1 name, 2 parent id, 3 custom flag, 4 other flag.
		CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		// A click on the child row that already is the transaction's category is ignored; for
		// example, with categoryId 12, a row with id 12 and parent 5 returns at once.
		if (cursor.getInt(2) != 0 && cursor.getInt(0) == categoryId) return;

		currentParentCategory.id = cursor.getInt(0);
    	currentParentCategory.name = cursor.getString(1);
    	currentParentCategory.parentId = cursor.getInt(2);
    	currentParentCategory.isCustom = (cursor.getInt(3) > 0);
    	currentParentCategory.isOther = (cursor.getInt(4) > 0);
    	// currentParentId follows the click, so a category added next is placed under the opened
    	// one.
    	currentParentId = currentParentCategory.id;

		if (currentParentCategory.parentId == 0) {
			// Top-level category: load its sub-categories
			loadCategories();
		} else {
			// Sub-category: that's the one
			if (currentParentCategory.id != categoryId) {
				changeCategory(currentParentCategory);
			}
		}

	}


	/**
	 * Open the category the cursor points to
	 * @param cursor
	 */
	private void openSubCategory (Cursor cursor) {
		// Same steps as onItemClick but without its early return; the adapter calls it to open a
		// just-added category from the row the cursor is on.
		currentParentCategory.id = cursor.getInt(0);
		currentParentCategory.name = cursor.getString(1);
		currentParentCategory.parentId = cursor.getInt(2);
		currentParentCategory.isCustom = (cursor.getInt(3) > 0);
		currentParentCategory.isOther = (cursor.getInt(4) > 0);
		currentParentId = currentParentCategory.id;

		if (currentParentCategory.parentId == 0) {
			// Top-level category: load its sub-categories
			loadCategories();
		} else {
			// Sub-category: that's the one
			if (currentParentCategory.id != categoryId) {
				changeCategory(currentParentCategory);
			}
		}

	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Is it the request we are waiting for ?
		if (mRequestId == requestId) {
			// Cleared first, so a second reply with the same id is ignored.
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			// Cancel the progressdialog if it was showing
			try {
				// Any exception while dismissing, for example when no dialog was created, is
				// ignored so the reply is still handled.
				mProgressDialog.dismiss();
			} catch (Exception e) {
				// Do nothing
			}


			// Is it a valid response
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				// Success > finish this activity and fetch yourself the new row
				if (mRequestType == REQUEST_UPDATE_CATEGORY) {
					finish();
				} else if (mRequestType == REQUEST_ADD_CUSTOM_CAT) {
					// See if status is "category already existing"
					String status = payload.getString("com.cysarex.status");
					// CATEGORY_EXISTS arrives as a valid response but nothing is added, and the
					// typed name stays in the field.
					if (status != null && status.equals("CATEGORY_EXISTS")){
						Toast.makeText(this, getResources().getString(R.string.trying_to_add_existing_category), Toast.LENGTH_LONG).show();
					} else {
						// Only top-level additions arm the auto-open; isCreatingSubCat is reset
						// either way.
						if (!isCreatingSubCat) openNewCustomCatNeeded = true;
						isCreatingSubCat = false;
						((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();
						etAddCustomCat.setText("");
					}
					
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
						// Do nothing
					}
					
				} else if (mRequestType == REQUEST_RENAME_CUSTOM_CAT) {
					// See if status is "category already existing"
					String status = payload.getString("com.cysarex.status");
					if (status != null && status.equals("CATEGORY_EXISTS")){
						Toast.makeText(this, getResources().getString(R.string.trying_to_add_existing_category), Toast.LENGTH_LONG).show();
					} else {
						// On success the row animates back to BASIC_STATE and the keyboard hides
						// after the animation delay; on CATEGORY_EXISTS the row stays open with
						// the typed name.
						currentHolder.switchBackLinesAnimation();
						rowState.set(currentHolder.pos, BASIC_STATE);
						((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();
						keyboard.removeFocusAndKeyboard(currentHolder.etEditionField, DELAY_KEYBOARD_ANIMATION);
					}
					
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
						// Do nothing
					}
					
				} else if (mRequestType == REQUEST_DEL_CUSTOM_CAT) {
					currentHolder.switchBackLines();
					// Removing by index shifts the states of later rows down one place so they
					// still match their rows; for example, deleting position 3 of [0,0,0,2,1]
					// leaves [0,0,0,1].
					rowState.remove(posDelCustomCatNeeded);
					posDelCustomCatNeeded = -1;
					((CategoryListAdapter)getListAdapter()).notifyDataSetChanged();
					keyboard.removeFocusAndKeyboard(currentHolder.etEditionField, 0);
					
					try {
						mProgressDialog.dismiss();
					} catch (Exception e) {
						// Do nothing
					}
					
				}
				
			} else {
				// Failed > alert
				if (mRequestType == REQUEST_UPDATE_CATEGORY) {
					// A failed update also finishes the activity; this method shows no toast for
					// it.
					finish();
				} else if (mRequestType == REQUEST_ADD_CUSTOM_CAT) {
					 Toast.makeText(context, getResources().getString(R.string.error_generic),Toast.LENGTH_LONG).show();
				} else if (mRequestType == REQUEST_DEL_CUSTOM_CAT) {
					 Toast.makeText(context, getResources().getString(R.string.error_generic),Toast.LENGTH_LONG).show();
					 // The pending position is cleared, while the row keeps its delete mode.
					 posDelCustomCatNeeded = -1;
				} else if (mRequestType == REQUEST_RENAME_CUSTOM_CAT) {
					 Toast.makeText(context, getResources().getString(R.string.error_generic),Toast.LENGTH_LONG).show();
				}
				
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {
					// Do nothing
				}
			}
		}
	}


	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle arg1) {
		CursorLoader cursor = null;
		switch (loaderId) {
		case QUERY_CATEGORIES:
			// Children of the current category, without category 2
			cursor = new CursorLoader(this, BankinContent.CategoryDao.CONTENT_URI, BankinContent.CategoryDao.CONTENT_PROJECTION, "cp = " + currentParentCategory.id + " AND _id <> 2", null,
					"cn,_id");
			break;
		}

		return cursor;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
		// A null cursor leaves the list unchanged. The adapter is built on the first load; later
		// loads swap cursors through changeCursor, which may auto-open a new category.
		if (cursor != null) {
			if (adapter == null) {
				adapter = new CategoryListAdapter(this, cursor);
				setListAdapter(adapter);
			} else {
				adapter.changeCursor(cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// On reset the cursor is detached, creating an empty adapter if none exists yet, so the
		// list stops using the old cursor.
		CategoryListAdapter adapter = (CategoryListAdapter) getListAdapter();
		if (adapter == null) {
			adapter = new CategoryListAdapter(this, null);
			setListAdapter(adapter);
		} else {
			adapter.changeCursor(null);
		}
	}
	

	/**
	 * List adapter class
	 *
	 */
	private class CategoryListAdapter extends CursorAdapter {

		private final LayoutInflater mInflater;
		/**
		 * Last cursor seen by this adapter; changeCursor compares its row count with the incoming
		 * cursor to detect an addition.
		 */
		private Cursor c;
		/**
		 * Holder of the row most recently built or bound. defineOnClickListener attaches listeners
		 * to this holder, so it must run right after drawNewView.
		 */
		CategorizeTransactionHolder holder;

		/**
		 * Constructor
		 * @param context
		 * @param cursor
		 */
		public CategoryListAdapter (Context context, Cursor cursor) {
			// false turns off automatic requery, so new data comes only from the loader.
			super(context, cursor, false);

			mInflater = LayoutInflater.from(context);
			c = getCursor();

			// Think to add a rowState for every future additional row
			rowState = new ArrayList<Integer>();
			if (c != null) {
				for(int i = 0; i < c.getCount() + 1; i++) {
					rowState.add(i, 0);
				}
			}
		}

		@Override
		public void changeCursor(Cursor cursor) {

			// The count comparison needs the old cursor, so it runs before super.changeCursor,
			// which closes that cursor.
			if (c != null && cursor != null) {

				int oldCursorSize = c.getCount();
				c = cursor;

				// Have we just added a new cat? Then open it
				if(oldCursorSize < cursor.getCount() && openNewCustomCatNeeded){
					openNewCustomCatNeeded = false;
					c.moveToFirst();
					while(!c.isAfterLast()){
						if(c.getString(1).equals(lastCategoryAdded)){
							openSubCategory(c);
						}
						c.moveToNext();
					}
				}
			}
			super.changeCursor(cursor);	    
		}


		/**
		 * Left empty because getView builds and fills the rows itself.
		 */
		@Override
		public void bindView(View arg0, Context arg1, Cursor arg2) {
		}

		/**
		 * Builds or reuses the row and restores its edition state
		 */
		@Override
		public View getView(int index, View rowview, ViewGroup parent) {
			// Each call positions the adapter's current cursor on the row, since the holder reads
			// the row's values from the cursor.
			c = getCursor();
			c.moveToPosition(index);
			
			// A row past the end of rowState gets a BASIC_STATE entry, for example when a reload
			// brings more rows than the adapter was built with.
			if (index >= rowState.size()) {
				rowState.add(index, BASIC_STATE);
			}

			
			// A recycled row is reused only when it was built for this same index and the same kind
			// of category. The listeners capture their position, so any other row gets a fresh view.
			if(rowview == null || (rowview != null && (((CategorizeTransactionHolder)rowview.getTag()).pos != index
					|| ((CategorizeTransactionHolder)rowview.getTag()).layoutImgCat.hasOnClickListeners() != (c.getInt(3) > 0)))){
				rowview = drawNewView(index);
				// Only custom rows (column 3 above 0) get listeners, which is also what the
				// recycle test checks through hasOnClickListeners.
				if (c.getInt(3) > 0) {
					defineOnClickListener(index);
				}
			}

			holder = ((CategorizeTransactionHolder) rowview.getTag());

			// The holder draws the row from the cursor, the listed parent, the icon map and the
			// transaction's current category ids.
			holder.populateView(c, currentParentCategory, catImage, categoryId,
					categoryParentId);

			if (rowState.get(index) >= EDIT_STATE) { // if we must open customise category fields
				holder.switchLines();
				if (rowState.get(index) == DELETE_STATE && holder.isDeleting == false) {
					holder.switchDeleteMode();
				} else if (rowState.get(index) == IS_EDITING_STATE) {
					// The text cursor moves to the end and the keyboard returns at once, so typing
					// continues after a redraw.
					holder.etEditionField.setSelection(holder.etEditionField.getText().length());
					keyboard.getFocusAndKeyboard(holder.etEditionField , 0);
				}
			} else {
				// Rows in BASIC_STATE are forced back to the closed layout, since a reused view
				// may have been left open.
				holder.switchBackLines();
			}

			return rowview;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			// getView is overridden and builds rows through drawNewView, so it never calls this
			// method.
			return null;
		}

		/**
		 * Draw new View
		 * @param index
		 * @return
		 */
		public View drawNewView(int index) {
			View row = mInflater.inflate(R.layout.categories_list_item, null);

			// Each holder records the index it was built for; the listeners and the recycle test
			// in getView rely on that pos.
			holder = new CategorizeTransactionHolder(row, context, index);

			((CategorizeTransactionHolder) holder).layoutImgCat.setTag(
					holder);

			// The clickable views carry the holder as their tag, so each listener finds the row's
			// pos and fields from the clicked view.
			holder.ivDelete.setTag(holder);
			holder.bDelete.setTag(holder);
			holder.bValidate.setTag(holder);

			row.setTag(holder);

			return row;
		}

		/**
		 * Custom categories are disabled in the free version
		 */
		@Override
		public boolean isEnabled(int position) {
			// getItem returns the cursor moved to that position. Rows whose column 3 equals 1 are
			// disabled unless PremiumTools reports premium.
			Cursor cdr = (Cursor) getItem(position);
			return ((cdr.getInt(3) != 1) || PremiumTools.isPremium(context));
		}


		/**
		 * Generate listeners for each category
		 * @param currentPosition
		 */
		public void defineOnClickListener(final int currentPosition) {

			// Track focus on the edition field
			holder.etEditionField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				// The listener also fires when the field loses focus; only a gain outside delete
				// mode changes the states.
				public void onFocusChange(View v, boolean hasFocus) {
					CustomCatEditText text = (CustomCatEditText) v;

					if (text.gethasBackBeenPressed()) {
						// If we press back when in keyboard mode, then we want to go back to the "EDIT_STATE" mode
						rowState.set(currentPosition, EDIT_STATE);
						text.sethasBackBeenPressed(false);
					} else {
						if (v.hasFocus() && rowState.get(currentPosition) != DELETE_STATE) { // not while in delete mode
							// At most one row stays in IS_EDITING_STATE; any other editing row
							// drops to EDIT_STATE.
							for(int i = 0; i < rowState.size(); i++) {
								if (i != currentPosition && rowState.get(i) == IS_EDITING_STATE) {
									rowState.set(i, EDIT_STATE); // we want other opened cat items to close if editable is open in the item
								}
							}
							rowState.set(currentPosition, IS_EDITING_STATE);
							keyboard.getFocusAndKeyboard(v, 0);
						} 
					}
				}
			});

			// Open pencil animation mode
			((CategorizeTransactionHolder) holder).layoutImgCat.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					CategorizeTransactionHolder vholder = (CategorizeTransactionHolder) v.getTag();

					// The row is found from the clicked view's holder rather than from the
					// captured position.
					c.moveToPosition(vholder.pos);

					vholder.switchLinesAnimation();
					rowState.set(vholder.pos, EDIT_STATE);

					vholder.etEditionField.setSelection(vholder.etEditionField.getText().length());
					// The keyboard waits DELAY_KEYBOARD_ANIMATION ms so that it appears once the
					// row has opened.
					keyboard.getFocusAndKeyboard(vholder.etEditionField , DELAY_KEYBOARD_ANIMATION);	

				}
			});

			// Validate edition
			holder.bValidate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CategorizeTransactionHolder vholder = (CategorizeTransactionHolder) v.getTag();
					// Free users see the row closed again and the pro dialog; nothing is renamed.
					if (isPremiumOrPro == false) {
						vholder.switchBackLines();
						rowState.set(vholder.pos, BASIC_STATE);
						NeedProDialogActivity.showNeedProDialog(context, true);
					} else {

						Cursor tempCursorCat = getCursor();
						tempCursorCat.moveToPosition(vholder.pos);
						// currentHolder is kept so the rename reply can close this row.
						currentHolder = vholder;

						String sNewCustomCat = vholder.etEditionField.getText().toString();
						if (sNewCustomCat != null && !sNewCustomCat.trim().equals("")) {
							// An unchanged name closes the row without sending a request. Renaming
							// "Gym" to "Gym" sends nothing, but "gym" is sent, since the
							// comparison is case-sensitive.
							if (sNewCustomCat.equals(tempCursorCat.getString(1))) {
								vholder.switchBackLinesAnimation();
								rowState.set(vholder.pos, BASIC_STATE);
								keyboard.removeFocusAndKeyboard(vholder.etEditionField, DELAY_KEYBOARD_ANIMATION);

							} else {
								displayDialog();
								mRequestType = REQUEST_RENAME_CUSTOM_CAT;
								mRequestManager.addOnRequestFinishedListener(CategorizeTransactionActivity.this);
								// The id sent is column 0 of the row at vholder.pos.
								mRequestId = mRequestManager.renameCustomCat(tempCursorCat.getInt(0), sNewCustomCat);
							}
						} else {
							Toast.makeText(context, R.string.trying_to_add_null_category, Toast.LENGTH_LONG).show();
						}

					}
				}
			});


			holder.ivDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					CategorizeTransactionHolder vholder = (CategorizeTransactionHolder) v.getTag();

					// if we were not deleting: open delete mode
					if (vholder.isDeleting == false) {
						// Entering delete mode hides the keyboard at once; leaving it goes back to
						// IS_EDITING_STATE and brings the keyboard back after the animation delay.
						keyboard.removeFocusAndKeyboard(vholder.etEditionField, 0);
						rowState.set(vholder.pos, DELETE_STATE);
						vholder.switchDeleteMode();

					} else { // if we were in delete mode : close delete mode animation
						vholder.switchDeleteModeAnimation();
						rowState.set(vholder.pos, IS_EDITING_STATE);

						vholder.etEditionField.setSelection(vholder.etEditionField.getText().length());
						keyboard.getFocusAndKeyboard(vholder.etEditionField , DELAY_KEYBOARD_ANIMATION);
					}


				}
			});

			holder.bDelete.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					try {
						// Exceptions while hiding the keyboard, for example when no view has
						// focus, are swallowed so the delete still goes ahead.
						InputMethodManager imm = (InputMethodManager) getSystemService(
								Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {}


					if (isPremiumOrPro == false) {
						NeedProDialogActivity.showNeedProDialog(context, true);
					} else {
						CategorizeTransactionHolder vholder = (CategorizeTransactionHolder) v.getTag();
						mRequestType = REQUEST_DEL_CUSTOM_CAT;

						Cursor temp = getCursor();
						// currentHolder and posDelCustomCatNeeded let the delete reply close this
						// row and drop its state entry.
						currentHolder = vholder;
						temp.moveToPosition(vholder.pos);

						posDelCustomCatNeeded = vholder.pos;
						mRequestManager.addOnRequestFinishedListener(CategorizeTransactionActivity.this);
						// The delete is sent with the row's id from column 0.
						mRequestId = mRequestManager.delCustomCat(temp.getInt(0));
						displayDialog();
					}
				}
			});
		}
	}	

}
