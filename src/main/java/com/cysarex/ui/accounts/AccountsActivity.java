/*
 * Shows the user's bank accounts as a pull-to-refresh list, with a header holding personal and pro
 * balance totals and a footer row that opens the bank list. Three cursor loaders feed the screen:
 * one for the visible accounts, one for the summed balances and one for a bank's row when its
 * website must be opened. A pull starts a chain of web requests tracked by mRequestId and
 * mRequestType: a full refresh, then repeated status polls, then a reload of accounts, alerts and
 * transactions. onPause and onResume remove and re-add the request listener while a request is
 * pending. Tapping an account checks its pro flag and error code before opening its transactions.
 */
package com.cysarex.ui.accounts;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.billing.ProActivity;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.AccountHolder;
import com.cysarex.ui.banks.AddBankAccountActivity;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.banks.InfoRequiredDialogActivity;
import com.cysarex.ui.banks.WebviewBankActivity;
import com.cysarex.ui.preferences.bankaccount.PreferenceBankAccountListActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedListActivity;
import com.cysarex.utils.adMsg.AdMsgTools;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.FontsTools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import org.json.JSONException;

/**
 * 
 * AccountsActivity
 * 
 * Display the user bank accounts and the solde amount  
 * 
 */

@SuppressLint("NewApi")
public class AccountsActivity extends PincodeProtectedListActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener,
        ActionBar.OnActionBarListener, BankinRequestManager.OnRequestFinishedListener {

    private static final String LOG_TAG = AccountsActivity.class.getSimpleName();

    // Loader IDs
    private static final int QUERY_ACCOUNTS = 1;

    /**
     * Loader id for the single-bank query, started only from the error-429 dialog with the bank id
     * in its bundle.
     */
    private static final int QUERY_BANK_URL = 2;
    
    /**
     * Loader id for the query whose rows carry the personal and pro balance sums.
     */
    private static final int QUERY_SUM_ACCOUNT = 3;
 
    /**
     * Extra key under which the account's item id is passed to the bank credential screens.
     */
    private static final String ITEMID = "itemId";

    private PullToRefreshListView mPullToRefreshView;

    /**
     * Managed-dialog ids used by onCreateDialog and onPrepareDialog; their values only need to
     * differ from each other.
     */
    private static final int DIALOG_ERROR_BANK_PASSWORD = 1;

    private static final int DIALOG_ERROR_BANK_ACTION = 2;

    /**
     * Request types for the refresh chain: a full refresh is followed by status polls, which are
     * followed by an account update once the status is FINISHED.
     */
    private static final int REQUEST_REFRESH_ALL = 1;

    private static final int REQUEST_REFRESH_ALL_STATUS = 2;

    private static final int REQUEST_UPDATE_ACCOUNTS = 3;

    /**
     * Id of the web request this screen is waiting for, or -1 when none is pending;
     * onRequestFinished ignores callbacks with any other id.
     */
    private int mRequestId = -1;

    /**
     * Which step of the refresh chain mRequestId belongs to; onRequestFinished branches on it to
     * choose the next request.
     */
    private int mRequestType = -1;

    private BankinRequestManager mRequestManager;

    /**
     * Bank id, item id and list position of the last tapped account, copied from the cursor in
     * onItemClick and read by the dialogs and their buttons.
     */
    private int mBankId;

    private int mItemId;

    private int mPosition;

    /**
     * Makes the empty-list redirect to the bank list happen only once per activity instance, so
     * returning from that screen with still no accounts does not open it again.
     */
    private boolean isFirstTime = true;

    /**
     * Progress dialog shown while accounts are reloaded after a FINISHED status; it may be null if
     * that step never ran.
     */
    private ProgressDialog mProgressDiaLog;

    /**
     * Item id for which the info-required screen was last opened; a later INFO_REQUIRED status for
     * the same item resumes polling instead of opening it again.
     */
    private int dialogAlreadyDisplayed = -1;
    
    private ImageView ivAdMsg;
    
    /**
     * Pro flag of the last tapped account, taken from cursor column 14 being greater than zero.
     */
    private Boolean mProId;
    
    private TextView mSoldeTotal;
    
    private TextView mSoldeTotalPro;
    
    /**
     * Counts of personal and pro accounts in the last accounts cursor; displayTotalAmount hides a
     * total when its count is zero.
     */
    private int displaySoldeAccount;
    
    private int displaySoldeAccountPro;
    
    private LinearLayout llHeader;
    
    private LinearLayout soldeContainer;
    
    private LinearLayout soldeContainerPro;
    
    /**
     * Loaded from shared preferences on each resume; when true, totals and row amounts are masked.
     */
    private boolean hide_bank_account_balance;

    /**
     * Set in onPause and cleared in onResume so the delayed status poll skips registering the
     * listener while the screen is paused.
     */
    private boolean mPaused;
    /**
     * Called when the activity is first created. Responsible for initializing the UI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class is expected to set the layout returned by createLayout, so the list and
        // pull-to-refresh views exist before bindViews looks them up.
        super.onCreate(savedInstanceState);

        // Display action bar
        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setTitle(getString(R.string.my_accounts));

        getGDActionBar().setOnActionBarListener(this);

        // The edit item is the first added item, so it arrives as position 0 in
        // onActionBarItemClicked.
        addActionBarItem(getGDActionBar().newActionBarItem(NormalActionBarItem.class)
                .setDrawable(R.drawable.gd_action_bar_edit));

        ((ImageButton)this.getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

        // Adds the header and footer to the list; this runs before any adapter is set in
        // onLoadFinished.
        bindViews();

        // The request manager is kept for the whole activity, but the listener is only registered
        // while a request is pending.
        mRequestManager = BankinRequestManager.from(AccountsActivity.this);

        // Open the selected account on item click
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        // Runs after onCreate and on every return to the screen, so data loading and preference
        // reading happen here rather than once.
        super.onResume();

        AppResumeManager.checkResume(this);

        // Register again to a request still pending from before the pause
        mPaused = false;
        // A request started before the pause can still finish; re-adding the listener lets its
        // result continue the refresh chain.
        if (mRequestId != -1) {
            mRequestManager.addOnRequestFinishedListener(this);
        }
        
        // Load hide bank account balance preference
        SharedPreferences userPrefs = getSharedPreferences("CysarexPrefs",
                Context.MODE_MULTI_PROCESS);
        // Read before the loaders restart so the adapter and the totals use the current setting
        // when they bind.
        hide_bank_account_balance = userPrefs.getBoolean(
                "HideBalance", false);

        // Update banks accounts list
        if (getSupportLoaderManager().getLoader(QUERY_ACCOUNTS) != null) {
            // Restarting forces a new query on every resume so changes made on other screens, such
            // as hidden or edited accounts, appear; initLoader alone would reuse the earlier
            // result.
            getSupportLoaderManager().restartLoader(QUERY_ACCOUNTS, null, this);
        }
        else {
            getSupportLoaderManager().initLoader(QUERY_ACCOUNTS, null, this);
        }
		
		// The sums loader is restarted the same way so the header totals follow the account list.
		if (getSupportLoaderManager().getLoader(QUERY_SUM_ACCOUNT) != null) {
            getSupportLoaderManager().restartLoader(QUERY_SUM_ACCOUNT, null, this);
        }
        else {
            getSupportLoaderManager().initLoader(QUERY_SUM_ACCOUNT, null, this);
        }

        loadBanner();
    }

    @Override
    public void onActionBarItemClicked(int position) {
        // Position 0 is the edit item added in onCreate; -1 is the home button, which clears the
        // back stack above the dashboard.
        switch (position) {
            case 0:
                Intent Editintent = new Intent(this, PreferenceBankAccountListActivity.class);
                startActivity(Editintent);
                break;
            case -1:
                Intent homeIntent = new Intent(this, DashboardActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public int createLayout() {
        // Layout id handed to the base class when it builds the content view.
        return R.layout.myaccounts;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flag read by the 3-second poll runnable, which can fire after the screen has gone to the
        // background.
        mPaused = true;

        // Unregister listener to webservice requests manager
        if (mRequestId != -1) {
            // Removed only while a request is pending, matching the re-add in onResume.
            mRequestManager.removeOnRequestFinishedListener(this);
        }
    }

    private void bindViews() {
        // Both views are inflated with the list as parent for layout parameters but not attached,
        // because addHeaderView and addFooterView attach them.
        final LinearLayout llAddAccount = (LinearLayout)getLayoutInflater().inflate(
                R.layout.myaccounts_list_add_account, getListView(), false);
        
        llHeader = (LinearLayout)getLayoutInflater().inflate(
                R.layout.myaccount_header, getListView(), false);
        
        final TextView TxtVwtotal = (TextView)llHeader.findViewById(R.id.total_myaccounts);
        
        mSoldeTotal = (TextView)llHeader.findViewById(R.id.total_solde);
        
        final TextView TxtVwTotalpro = (TextView)llHeader.findViewById(R.id.total_myaccounts_pro);
        
        mSoldeTotalPro = (TextView)llHeader.findViewById(R.id.total_solde_pro);
        
        soldeContainer = (LinearLayout)llHeader.findViewById(R.id.container_total_amount);
        
        soldeContainerPro = (LinearLayout)llHeader.findViewById(R.id.container_total_amount_pro);
        
        mPullToRefreshView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
        
        // Header and footer shift adapter positions: onItemClick subtracts the header count, and
        // the footer lands at position equal to the cursor count.
        getListView().addHeaderView(llHeader);
        
        // Add account view shown as list footer
        getListView().addFooterView(llAddAccount);

        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
                ((TextView) llAddAccount.findViewById(R.id.txtAddAccount)));
        
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
                TxtVwtotal);
        
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
        		mSoldeTotal);
        
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf",
        		TxtVwTotalpro);
        
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
        		mSoldeTotalPro);
        
        // These later calls apply a second font to the same two total views, replacing the medium
        // font set a few lines above.
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
        		mSoldeTotal);
        
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf",
        		mSoldeTotalPro);

        // Listener to perform refresh when pulling down the list
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {                          
                // Sets a solid background color on the refresh view while the refresh runs.
                mPullToRefreshView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#93A1AD")));
                trackEvent("ui_actions", "button_press", "pull_to_refresh");
                // The listener is registered before the request starts so a quick result is not
                // missed; the callback then moves the chain from full refresh to status polling.
                mRequestManager.addOnRequestFinishedListener(AccountsActivity.this);
                // refreshAll is called with false; the returned id is what onRequestFinished
                // matches against.
                mRequestId = mRequestManager.refreshAll(false);
                mRequestType = REQUEST_REFRESH_ALL;
            }
        });

        ivAdMsg = (ImageView)llHeader.findViewById(R.id.ad_message);
        
        // A JSON parse failure while building the ad message is ignored, leaving the header image
        // as inflated.
        try {
            AdMsgTools adMesg = new AdMsgTools(this);
            adMesg.setAdMsg(this, ivAdMsg);
        } catch (JSONException e) {
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds the managed dialogs once per id; the bank and item ids captured here are the
        // values at creation time, so onPrepareDialog rebinds the buttons on each later show.
        Dialog dialog = null;
        AlertDialog.Builder builder;
        final long bankId = mBankId;
        final long itemId = mItemId;
        switch (id) {
            case DIALOG_ERROR_BANK_PASSWORD:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.error_bank_account_password)
                        .setCancelable(false)
                        .setPositiveButton(R.string.change, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent;
                                // Bank id 121 opens the web-view screen instead of the credential
                                // form; both receive the same bank and item id extras.
                                if (bankId == 121) {
                                    intent = new Intent(AccountsActivity.this,
                                            WebviewBankActivity.class);
                                }
                                else {
                                    intent = new Intent(AccountsActivity.this,
                                            AddBankAccountActivity.class);
                                }
                                intent.putExtra("bankId", bankId);
                                intent.putExtra(ITEMID, itemId);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertBankPassword = builder.create();
                dialog = alertBankPassword;
                break;

            case DIALOG_ERROR_BANK_ACTION:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.error_bank_account_action)
                        .setCancelable(false)
                        .setPositiveButton(R.string.go_bank_site,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alertBankAction = builder.create();
                dialog = alertBankAction;
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Copies the current tap state into finals so each rebound button acts on the account
        // tapped most recently, not on the one captured when the dialog was first created.
        final int position = mPosition;
        final long bankId = mBankId;
        final long itemId = mItemId;
        AlertDialog alertPassword;
        AlertDialog alertBankAction;
        switch (id) {
            case DIALOG_ERROR_BANK_PASSWORD:
                alertPassword = (AlertDialog) dialog;
                alertPassword.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.change),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent;
                                if (bankId == 121) {
                                    intent = new Intent(AccountsActivity.this,
                                            WebviewBankActivity.class);
                                }
                                else {
                                    intent = new Intent(AccountsActivity.this,
                                            AddBankAccountActivity.class);
                                }
                                intent.putExtra("bankId", bankId);
                                intent.putExtra(ITEMID, itemId);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                alertPassword.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.ignore),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Ignoring the password error still opens the account's
                                // transactions.
                                goToAccount(position);
                                dialog.dismiss();
                            }
                        });
                break;

            case DIALOG_ERROR_BANK_ACTION:
                alertBankAction = (AlertDialog) dialog;
                alertBankAction.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getText(R.string.ignore), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goToAccount(position);
                                dialog.dismiss();
                            }
                        });
                // This positive button only closes the dialog.
                alertBankAction.setButton(DialogInterface.BUTTON_POSITIVE,
                        getText(R.string.do_action), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
            long arg3) {
    	// Removes the header rows from the clicked index. Example: with one header and three
    	// accounts, index 4 gives position 3, which equals the cursor count and so is the
    	// add-account footer; index 0 gives -1 and is ignored.
    	final int position = index - getListView().getHeaderViewsCount();
    	if (position >= 0) {
            final MyAccountListAdapter adapter = ((MyAccountListAdapter)getListAdapter());
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                if (cursor.getCount() == position) {
                    Intent intent = new Intent(this, BankListActivity.class);
                    startActivity(intent);
                }
                else {
                    cursor.moveToPosition(position);
                    // Cursor columns read here: 8 is the error code, 6 the bank id, 5 the item id
                    // and 14 the pro flag.
                    final int errorCode = cursor.getInt(8);
                    mBankId = cursor.getInt(6);
                    mItemId = cursor.getInt(5);
                    mProId = cursor.getInt(14) > 0;
                    mPosition = position;

                    // A pro account tapped without a pro subscription shows the pro-needed screen
                    // and skips the error checks below.
                    if (mProId && !PremiumTools.isPro(this)) {
                    	Intent intent = new Intent(this, NeedProDialogActivity.class);
                    	startActivity(intent);
                    } 
                    else if (errorCode == 402) {                        
                        final AlertDialog.Builder builderPassword = new AlertDialog.Builder(this);
                        // Local copies freeze the ids for this dialog so a later tap that changes
                        // the fields cannot redirect it.
                        final int bankId = mBankId;
                        final int itemId = mItemId;
                        builderPassword
                                .setMessage(R.string.error_bank_account_password)
                                .setCancelable(false)
                                .setPositiveButton(R.string.change,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Intent intent;
                                                if (bankId == 121) {
                                                    intent = new Intent(AccountsActivity.this,
                                                            WebviewBankActivity.class);
                                                }
                                                else {
                                                    intent = new Intent(AccountsActivity.this,
                                                            AddBankAccountActivity.class);
                                                }
                                                intent.putExtra("bankId",
                                                        bankId);
                                                intent.putExtra(ITEMID, itemId);
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(R.string.ignore,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                goToAccount(position);
                                            }
                                        });
                        final AlertDialog alertBankPassword = builderPassword
                                .create();
                        alertBankPassword.show();
                    }
                    else if (errorCode == 429) {
                        final AlertDialog.Builder builderAction = new AlertDialog.Builder(this);
                        builderAction
                                .setMessage(R.string.error_bank_account_action)
                                .setCancelable(false)
                                .setPositiveButton(R.string.go_bank_site,
                                        new DialogInterface.OnClickListener() {
                                            
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                
                                                Bundle b = new Bundle();
                                                // The bank id travels in the loader bundle because
                                                // onCreateLoader builds the selection from it.
                                                b.putInt("bankID", mBankId);
                                                // Restarting on later taps makes the loader run a
                                                // new query for the new bank id instead of returning
                                                // the earlier bank's cached row.
                                                if (getSupportLoaderManager().getLoader(QUERY_BANK_URL) != null) {
                                                    getSupportLoaderManager().restartLoader(QUERY_BANK_URL, b, AccountsActivity.this);
                                                } else {
                                                    getSupportLoaderManager().initLoader(QUERY_BANK_URL, b, AccountsActivity.this);
                                                }
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(R.string.ignore,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                goToAccount(position);
                                            }
                                        });
                        final AlertDialog alertBankAction = builderAction.create();
                        alertBankAction.show();
                    }
                    else {
                        goToAccount(position);
                    }
                }
            }
        }
    }

    /**
     * Opens the transactions of the account at the given adapter position by reading its id, name,
     * amount and pro flag from the shared cursor; the caller must pass a position inside the
     * cursor.
     */
    private void goToAccount(int position) {
        final MyAccountListAdapter adapter = ((MyAccountListAdapter)getListAdapter());
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        long selectedAccount = cursor.getLong(0);
        // The transactions screen takes an array of account ids, so a single account is wrapped in
        // a one-element array.
        long[] accountList = new long[] {
                selectedAccount
        };
        final String accountName = cursor.getString(2);
        final Double amount = cursor.getDouble(3);
        final Boolean isPro = cursor.getInt(14) > 0;

        // The condition reduces to a pro account without a pro subscription, which goes to the
        // purchase screen; every other account opens its transactions.
        if (isPro && !(isPro && PremiumTools.isPro(this))) {
        	Intent intent = new Intent(this, ProActivity.class);
            startActivity(intent);
        }
        else {
        	Intent intent = new Intent(this, TransactionsListActivity.class);
            intent.putExtra("title", accountName);
            intent.putExtra("accountId", accountList);
            // Category -1, month 0 and balance 0 are passed alongside the account's name and
            // amount, while comeFromAccount marks this screen as the caller.
            intent.putExtra("categoryId", -1L);
            intent.putExtra("month", 0L);
            intent.putExtra("balance", 0);
            intent.putExtra("amount", amount);
            intent.putExtra("comeFromAccount", true);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
        // Callbacks for other requests are ignored; clearing the id and removing the listener
        // first means each branch below must re-register before starting its next request.
        if (mRequestId == requestId) {
            mRequestId = -1;
            mRequestManager.removeOnRequestFinishedListener(this);

            // Check if there is a result in the response
            if (!BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
                mPullToRefreshView.onRefreshComplete();
                if (mProgressDiaLog != null) {
                    try {
                        mProgressDiaLog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            else if (mRequestType == REQUEST_REFRESH_ALL) {
                // A finished full refresh is followed by the first status poll.
                mRequestManager.addOnRequestFinishedListener(this);
                mRequestId = mRequestManager.refreshAllStatus();
                mRequestType = REQUEST_REFRESH_ALL_STATUS;
            }
            else if (mRequestType == REQUEST_REFRESH_ALL_STATUS) {
                String status = payload
                        .getString("com.cysarex.extras.refreshAllStatus");
                // If current status is RETRIEVING_DATA schedule a new request in 3 seconds
                if ((status != null && status.equals("RETRIEVING_DATA"))) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is not added while paused; onResume re-adds it because
                            // mRequestId is set to the new request below.
                            if (!mPaused) {
                                mRequestManager.addOnRequestFinishedListener(AccountsActivity.this);
                            }
                            mRequestId = mRequestManager.refreshAllStatus();
                            mRequestType = REQUEST_REFRESH_ALL_STATUS;
                        }
                    }, 3000);
                }
                // If status is INFO_REQUIRED display information required dialog alert
                else if (status != null && status.equals("INFO_REQUIRED")) {
                    int needInfoItemId = payload.getInt("itemId");
                    // Example: if INFO_REQUIRED arrives twice for item 12, the first opens the
                    // info screen and records 12, and the second just polls again without
                    // reopening it.
                    if (dialogAlreadyDisplayed != -1 && dialogAlreadyDisplayed == needInfoItemId) {
                        mRequestManager.addOnRequestFinishedListener(this);
                        mRequestId = mRequestManager.refreshAllStatus();
                        mRequestType = REQUEST_REFRESH_ALL_STATUS;
                    }
                    else {
                        dialogAlreadyDisplayed = needInfoItemId;
                        final Intent infoRequiredDialog = new Intent(this, InfoRequiredDialogActivity.class);
                        infoRequiredDialog.putExtras(payload);
                        // Request code 1 is what onActivityResult checks to resume status polling
                        // after the info screen returns OK.
                        startActivityForResult(infoRequiredDialog, 1);
                    }
                }
                // If status FINISHED update the view with last information
                else if (status != null && status.equals("FINISHED")) {
                    // Shows an indeterminate progress dialog while accounts, alerts and
                    // transactions reload; it is dismissed in the REQUEST_UPDATE_ACCOUNTS branch.
                    this.mProgressDiaLog = ProgressDialog.show(this, "",
                            getString(R.string.update_in_progress), true);
                    mRequestManager.addOnRequestFinishedListener(this);                   
                    mRequestId = mRequestManager.getListAllAccountsAlertsTransactions();
                    mRequestType = REQUEST_UPDATE_ACCOUNTS;
                    // The pull spinner stops here even though the account reload is still running.
                    mPullToRefreshView.onRefreshComplete();
                }
            }
            else if (mRequestType == REQUEST_UPDATE_ACCOUNTS) {
                // Dismissal errors are swallowed, which also covers a null dialog.
                try{
                    mProgressDiaLog.dismiss();
                }
                catch(Exception e){
                }                              
                final MyAccountListAdapter adapter = ((MyAccountListAdapter)getListAdapter());
                // Redraws the list from the cursor it holds; the loaders restarted in onResume
                // supply fresh cursors.
                adapter.notifyDataSetChanged();
            }
            else {
                // Any other request type ends the chain and resets the type to -1.
                if (mProgressDiaLog != null) {
                    try {
                        mProgressDiaLog.dismiss();
                    } catch (Exception e) {
                    }
                }
                mPullToRefreshView.onRefreshComplete();
                mRequestType = -1;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the info-required screen resumes status polling; a cancel
        // leaves the chain stopped.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mRequestManager.addOnRequestFinishedListener(this);
            mRequestId = mRequestManager.refreshAllStatus();
            mRequestType = REQUEST_REFRESH_ALL_STATUS;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int query, Bundle bundle) {
        // Returns null for an unknown loader id.
        CursorLoader cursorLoader = null;
    	switch (query) {
            case QUERY_ACCOUNTS:    
            	// Only accounts whose flag column is zero are listed, sorted by three columns, so
            	// rows sharing an item id are adjacent for the adapter's grouping.
            	final String notHidden = "ah = 0";              	
                cursorLoader = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI,
                        BankinContent.AccountDao.CONTENT_PROJECTION, notHidden, null,
                        "abn ,aiid ,ap");
                break;
            case QUERY_BANK_URL:
            	// The bundle must be present and carry bankID, which it does when the 429 dialog
            	// starts this loader.
            	int bankId = bundle.getInt("bankID");
            	final String selectBk = "_id = " + bankId;
                cursorLoader = new CursorLoader(this, BankinContent.BankDao.CONTENT_URI,
                		BankinContent.BankDao.CONTENT_PROJECTION, selectBk, null, null);
            	break;
            case QUERY_SUM_ACCOUNT:
            	// A null projection, selection and order return every column and row of the sums
            	// URI.
            	cursorLoader = new CursorLoader(this, BankinContent.ReqSumAccountAmount.CONTENT_URI,
                        null, null, null, null);

            	break;
        }
        return cursorLoader;
    }
    
    /**
     * Shows the personal total when there is at least one personal account and the pro total only
     * with a pro subscription. Example: counts 2 and 1 show both, and the pro box takes the
     * borderless background; with counts 2 and 0 the pro box is hidden and keeps the bordered
     * background.
     */
    public void displayTotalAmount() {
    	if (displaySoldeAccount != 0)
    		soldeContainer.setVisibility(View.VISIBLE);
    	else
    		soldeContainer.setVisibility(View.GONE);
    	if (displaySoldeAccountPro != 0 && PremiumTools.isPro(this))
    		soldeContainerPro.setVisibility(View.VISIBLE);
    	else
    		soldeContainerPro.setVisibility(View.GONE);
    	if (displaySoldeAccount != 0 && displaySoldeAccountPro != 0)
    		soldeContainerPro.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.field_total_amount_borderless));
    	else
    		soldeContainerPro.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.field_total_amount));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == QUERY_ACCOUNTS) {
        	// Counts are reset before each pass so a reload does not add to the previous totals.
        	displaySoldeAccount = 0;
        	displaySoldeAccountPro = 0;
        	
            final MyAccountListAdapter adapter = ((MyAccountListAdapter) getListAdapter());
            if (cursor != null) {
                cursor.moveToFirst();
                // An empty first result sends the user to pick a bank; later empty results just
                // show the empty list with its footer.
                if (cursor.getCount() == 0 && isFirstTime) {
                    isFirstTime = false;
                    Intent intent = new Intent(this, BankListActivity.class);
                    startActivity(intent);
                }
                else if (cursor.getCount() > 0) {
                	cursor.moveToFirst();
                	while (!cursor.isAfterLast()) {
                		// Rows whose column 14 equals 1 count as pro; any other value counts as
                		// personal.
                		if (cursor.getInt(14) == 1)
                    	{
                    		displaySoldeAccountPro++;
                    	}
                    	else
                    	{
                    		displaySoldeAccount++;
                    	}
                    	cursor.moveToNext();
                	}
                }                    
            }        
            
            // The adapter is created from the first cursor; later loads swap the cursor in, which
            // also resets the cached separator states.
            if (adapter == null) {
                final MyAccountListAdapter adapter1 = new MyAccountListAdapter(this, cursor);
                setListAdapter(adapter1);
            }
            else {
                adapter.changeCursor(cursor);
            }
            // Runs after the counts are final so each total box's visibility matches this cursor.
            displayTotalAmount();
        }
        else if (loader.getId() == QUERY_BANK_URL) {
        	if(cursor != null && cursor.getCount() > 0) {
        		cursor.moveToFirst();
        		// Column 8 of the bank row is parsed as the URL opened in the browser; nothing
        		// happens if no bank row matches.
        		final String bankUrl = cursor.getString(8);
        		 // Open system browser to login on bank website
                 final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                         Uri.parse(bankUrl));
                 startActivity(browserIntent);
        	}                                
        }
        else if (loader.getId() == QUERY_SUM_ACCOUNT){
        	if(cursor != null && cursor.getCount() > 0) {
        		float amount = 0;
        		float amount_pro = 0;
        		cursor.moveToFirst();
        		// Each row carries a key in column 0 and an amount in column 1; a key that is
        		// absent leaves its total at 0, and an unknown key is skipped.
        		for (int i = 0; i < cursor.getCount(); i++) {
        			if (cursor.getString(0).equals("id_sum_perso"))
        				amount = cursor.getFloat(1);
        			else if (cursor.getString(0).equals("id_sum_pro"))
        				amount_pro = cursor.getFloat(1);
        			cursor.moveToNext();
        		}        		
        		// With hidden balances both totals show an ellipsis in the positive color, so no
        		// sign leaks through the color.
        		if (hide_bank_account_balance) {
            		mSoldeTotal.setText("...");
            		mSoldeTotalPro.setText("...");
            		mSoldeTotal.setTextColor(getResources().getColor(R.color.price_green));
            		mSoldeTotalPro.setTextColor(getResources().getColor(R.color.price_green));
            	} else {
            		// Each total is formatted by NumberTools and turns red when negative. Example:
            		// -12.5 shows red and 0 shows green.
            		mSoldeTotal.setText(NumberTools.convertFloatToEuro(amount));
	        		if (amount >= 0)
	        			mSoldeTotal.setTextColor(getResources().getColor(R.color.price_green));
	        		else
	        			mSoldeTotal.setTextColor(getResources().getColor(R.color.price_red));
	        		mSoldeTotalPro.setText(NumberTools.convertFloatToEuro(amount_pro));
	        		if (amount_pro >= 0)
	        			mSoldeTotalPro.setTextColor(getResources().getColor(R.color.price_green));
	        		else
	        			mSoldeTotalPro.setTextColor(getResources().getColor(R.color.price_red));
            	}
        	}
        	// Also runs when the sums cursor is empty, so visibility still follows the latest
        	// account counts.
        	displayTotalAmount();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        // On reset the adapter is given a null cursor so it no longer reads from the loader's
        // released cursor; if none exists an empty adapter is set.
        MyAccountListAdapter adapter = ((MyAccountListAdapter) getListAdapter());
        if (adapter == null) {
            adapter = new MyAccountListAdapter(this, null);
            setListAdapter(adapter);
        }
        else {
            adapter.changeCursor(null);
        }
    }

    /**
     * myaccounts_list_item : items of the account list
     */
    private class MyAccountListAdapter extends CursorAdapter {
        private final static int STATE_UNKNOWN = 0;

        private final static int STATE_SECTIONED_CELL = 1;

        private final static int STATE_REGULAR_CELL = 2;

        private final LayoutInflater mInflater;

        /**
         * Per-position cache of STATE_* values; 0 means not yet computed, since a new int array
         * starts filled with zeros.
         */
        private int[] mCellStates;

        public MyAccountListAdapter(Context context, Cursor c) {
        	super(context, c, false);
            mInflater = LayoutInflater.from(context);
            // A null cursor leaves the cache null; bindView builds it when rows appear.
            mCellStates = c == null ? null : new int[c.getCount()];
        }

		public int getCount() {
            // Counts only cursor rows, so a null cursor gives an empty list.
            return getCursor() != null ? getCursor().getCount() : 0;
        }

        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);

            // A new cursor can regroup rows, so the cache is rebuilt at the new size.
            mCellStates = cursor == null ? null : new int[cursor.getCount()];
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            boolean needSeparator = false;

            final int position = cursor.getPosition();
            
            // Grows the cache when the count exceeds it, for example when a cursor changes without
            // changeCursor.
            if (mCellStates == null || mCellStates.length < getCount()) {
                mCellStates = new int[getCount()];
            }

            switch (mCellStates[position]) {
                case STATE_REGULAR_CELL:
                    needSeparator = false;
                    break;
                case STATE_SECTIONED_CELL:
                    needSeparator = true;
                    break;
                case STATE_UNKNOWN:
                    // The first row always starts a group. Other rows compare their column 5 with
                    // the previous row's, ignoring case. Example: item ids 7, 7, 9 give sectioned,
                    // regular, sectioned.
                    if (position == 0) {
                        needSeparator = true;
                    }
                    else {
                        cursor.moveToPosition(position - 1);
                        final String currentItemId = cursor.getString(5);
                        // The cursor is moved back to this row before it is read, because
                        // populateView below reads the cursor's current row.
                        cursor.moveToPosition(position);
                        final String previousItemId = cursor.getString(5);

                        if (!currentItemId.equalsIgnoreCase(previousItemId)) {
                            needSeparator = true;
                        }
                    }
                    mCellStates[position] = needSeparator ? STATE_SECTIONED_CELL
                            : STATE_REGULAR_CELL;
                    break;
            }
            ((AccountHolder)view.getTag()).populateView(cursor, hide_bank_account_balance);
            if (!needSeparator) {
            	((AccountHolder)view.getTag()).bankNameContainer.setVisibility(View.GONE);
            }
        	else
            	((AccountHolder)view.getTag()).bankNameContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated without a parent; the holder stored in the tag lets bindView reuse row
            // views without new lookups.
            View view = mInflater.inflate(R.layout.myaccounts_list_item, null);
            view.setTag(new AccountHolder(view, context));
            return view;
        }
    }

}
