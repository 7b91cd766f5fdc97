/*
 * Lets a premium user export one bank account's history for a chosen month. A cursor loader reads
 * every bank account into the list; an empty result opens the bank list screen. Tapping an account
 * stores its position and, for premium users, shows a confirmation dialog, while other users are
 * sent to the premium screen. Confirming sends an export request for the account id and a
 * year-month string and registers this activity for the result. onRequestFinished matches the id,
 * closes the progress dialog, detaches and reports success. mRequestId links these steps: -1 means
 * no request is pending, and onResume and onDestroy use it to decide whether to reattach or detach
 * the listener.
 */
package com.cysarex.ui.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.billing.PremiumActivity;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.holders.ExportHolder;
import com.cysarex.ui.banks.BankListActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Export a bank account's history for a chosen month
 * 
 */

public class ExportActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener, 
LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * List adapter over the account cursor; the confirm button reads the tapped row back from its
     * cursor.
     */
    public ExportActivityListAdapter mAdapter;
    private BankinRequestManager mRequestManager;
    private ProgressDialog mProgressDialog;

    /**
     * Id of the pending export request, reset to -1 when a load or a request finishes.
     */
    private int mRequestId;
    private int mRequestType;
    /**
     * Kind of request stored in mRequestType; onRequestFinished shows the success toast only for
     * this value.
     */
    private static final int REQUEST_EXPORT = 1;
    private static final String LOG_TAG = ExportActivity.class.getSimpleName();
    /**
     * Dialog id shared by the confirmation fragment and onCreateDialog.
     */
    private static final int DIALOG_CONFIRM_EXPORT = 1;
    /**
     * List position of the last tapped account, read later when the export is confirmed.
     */
    private int mPosition;
    /**
     * Loader id for the bank account query, checked in onCreateLoader and onLoadFinished.
     */
    private static final int QUERY_ACCOUNT = 1;

    private Spinner selectYear, selectMonth;
    private LinearLayout exportPremium;
    private LinearLayout mPremiumBanner;
    private ListView lv = null;
    private TextView mPremiumText;
    private TextView mPremiumTextBold;
    private TextView mPremiumTextSub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export);
        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setTitle(getString(R.string.export_title));
        ((ImageButton) getGDActionBar().getChildAt(0))
                .setImageResource(R.drawable.gd_action_bar_home);
        bindViews();
        mRequestManager = BankinRequestManager.from(this);
        // Starts the account query; the results arrive in onLoadFinished, which sets up the list
        // adapter.
        getSupportLoaderManager().initLoader(QUERY_ACCOUNT, null,
                this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppResumeManager.checkResume(this);
        // A request still running after the screen comes back gets the listener reattached and the
        // title-bar spinner shown, so its result is still handled.
        if (mRequestId != -1 && mRequestManager.isRequestInProgress(mRequestId)) {
            mRequestManager.addOnRequestFinishedListener(this);
            setProgressBarIndeterminateVisibility(true);
        }
        // Non-premium users see the premium banner in place of the export label; this is rechecked
        // on every resume, so a purchase made elsewhere shows up on return.
        if (!PremiumTools.isPremium(this)) {
            exportPremium.setVisibility(View.GONE);
            mPremiumBanner.setVisibility(View.VISIBLE);
        } else {
            exportPremium.setVisibility(View.VISIBLE);
            mPremiumBanner.setVisibility(View.GONE);
        }

        loadBanner();
    }

    @Override
    protected void onDestroy() {
        // Only detaches when a request may be in progress; the listener stays attached while
        // paused, so an export that ends then is still announced. The id starts at 0, not -1,
        // until the first load finishes.
        if (mRequestId != -1) {
            mRequestManager.removeOnRequestFinishedListener(this);
        }
        super.onDestroy();
    }

    public void bindViews() {
        mPremiumBanner = (LinearLayout) findViewById(R.id.premium_banner);
        // The banner content is inflated against its container for layout parameters and then
        // added by hand.
        View view = getLayoutInflater().inflate(R.layout.premium_banner,
                mPremiumBanner, false);
        mPremiumBanner.addView(view);

        lv = (ListView) findViewById(R.id.export_list_accounts);
        selectMonth = (Spinner) findViewById(R.id.export_select_month);
        selectYear = (Spinner) findViewById(R.id.export_select_year);
        exportPremium = (LinearLayout) findViewById(R.id.export_label);
        mPremiumText = (TextView) findViewById(R.id.premium_text_hist);
        mPremiumTextBold = (TextView) findViewById(R.id.premium_text_hist_bold);
        mPremiumTextSub = (TextView) findViewById(R.id.premium_text_hist_subtext);
        TextView selectTxt1_1 = (TextView) findViewById(R.id.export_info_1_1);
        TextView selectTxt1_2 = (TextView) findViewById(R.id.export_info_1_2);
        TextView selectTxt2_1 = (TextView) findViewById(R.id.export_info_2_1);
        TextView selectTxt2_2 = (TextView) findViewById(R.id.export_info_2_2);

        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_65_medium.otf", selectTxt1_2);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_65_medium.otf", selectTxt2_2);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_45_light.otf", selectTxt1_1);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_45_light.otf", selectTxt2_1);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_45_light.otf", mPremiumTextSub);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_45_light.otf", mPremiumText);
        FontsTools.applyFont(ExportActivity.this,
                "fonts/HelveticaNeueLTS_75_bold.otf", mPremiumTextBold);

        // Builds one entry per year from 2010 through the current year, oldest first, so the last
        // entry is the current year; only the year of the from calendar is used.
        ArrayList<String> years = new ArrayList<String>();
        GregorianCalendar now = new GregorianCalendar();
        GregorianCalendar from = new GregorianCalendar(2010, 1, 1);
        while (from.get(Calendar.YEAR) <= now.get(Calendar.YEAR)) {
            years.add(String.valueOf(from.get(Calendar.YEAR)));
            from.set(Calendar.YEAR, from.get(Calendar.YEAR) + 1);
        }
        String[] strArray = new String[years.size()];
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item,
                years.toArray(strArray));
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectYear.setAdapter(spinnerArrayAdapter);
        // Defaults to the most recent year.
        selectYear.setSelection(selectYear.getCount() - 1);
        // Calendar.MONTH is zero-based, so the current month minus one selects the previous month:
        // in April MONTH is 3 and position 2 is selected, which the confirm step turns into month
        // 3, March.
        if (now.get(Calendar.MONTH) - 1 >= 0) {
            selectMonth.setSelection(now.get(Calendar.MONTH) - 1);
        } else {
            // In January the previous month is December of last year
            selectMonth.setSelection(11);
            // Math.max keeps the selection at 0 when the list holds only one year.
            selectYear.setSelection(Math.max(0, selectYear.getCount() - 2));
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View clickedview,
                    int position, long id) {
                // The position is saved before branching, so the confirm button later reads the
                // account that was tapped.
                mPosition = position;
                if (PremiumTools.isPremium(ExportActivity.this)) {
                    try {
                        // The dialog id passed here is the same id that onCreateDialog builds the
                        // confirmation for.
                        Bundle bundle = CustomDialogFragment.newBundle(4, 7,
                                DIALOG_CONFIRM_EXPORT);
                        CustomDialogFragment df = CustomDialogFragment
                                .newInstance(bundle, ExportActivity.this);
                        df.show(getSupportFragmentManager()
                                .beginTransaction(), "CustomDialogFragment");
                    } catch (IllegalStateException e) {
                    }
                } else {
                    Intent intent = new Intent(ExportActivity.this,
                            PremiumActivity.class);
                    startActivity(intent);
                }
            }
        });

        mPremiumBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Down and move highlight the banner; any other action, including up or cancel,
                // restores the background and opens the premium screen with a slide-down
                // animation.
                if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_MOVE) {
                    v.setBackgroundResource(R.drawable.background_premium_banner_on);
                } else {
                    v.setBackgroundResource(R.drawable.background_premium_banner_off);
                    Intent intent = new Intent(ExportActivity.this,
                            PremiumActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_down, R.anim.stand);
                }
                // Returning true consumes every touch event, so the banner gets the full gesture.
                return true;
            }
        });
    }

    @Override
    public Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        switch (id) {

        // Builds the export confirmation; the dialog cannot be dismissed by back or an outside
        // touch, only by its two buttons.
        case DIALOG_CONFIRM_EXPORT:
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    getString(com.cysarex.R.string.export_confirm))
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                        final int id) {

                                    Cursor cursor = mAdapter.getCursor();
                                    cursor.moveToPosition(mPosition);
                                    // Column index 1 of the tapped row is used as the account id
                                    // sent with the export.
                                    long aiid = cursor.getLong(1);
                                    // Spinner positions start at 0, so position 0 becomes month 1.
                                    int month = selectMonth
                                            .getSelectedItemPosition() + 1;
                                    String year = selectYear
                                            .getSelectedItem().toString();

                                    // The listener is added before the request starts, so
                                    // onRequestFinished receives its result.
                                    mRequestManager
                                            .addOnRequestFinishedListener(ExportActivity.this);

                                    mProgressDialog = ProgressDialog
                                            .show(ExportActivity.this,
                                                    "",
                                                    getResources()
                                                            .getText(
                                                                    R.string.export_in_progress),
                                                    true, true);
                                    // Formats year-month with a two-digit month: year 2013 with
                                    // month 3 gives 2013-03, and month 11 gives 2013-11.
                                    String dateToSend;
                                    if (month >= 10)
                                        dateToSend = year + "-" + month;
                                    else
                                        dateToSend = year + "-0" + month;
                                    mRequestType = REQUEST_EXPORT;
                                    // The returned id is what onRequestFinished compares against.
                                    mRequestId = mRequestManager.export(
                                            aiid, dateToSend);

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
            AlertDialog alertDeletingBalance = builder.create();
            dialog = (Dialog) alertDeletingBalance;
            break;
        default:
            // Any other id gets no dialog.
            dialog = null;
        }
        return dialog;
    }

    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
        // Results of other requests are ignored; only the stored id is handled.
        if (mRequestId == requestId) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            // Resetting the id and detaching here keep onResume from reattaching and onDestroy
            // from detaching again.
            mRequestId = -1;
            mRequestManager.removeOnRequestFinishedListener(this);
            // The event is tracked and success is shown only when the response validates and the
            // finished request was an export.
            if (BankinRequestResponseManager.isValidResponse(resultCode,
                    payload, this) && mRequestType == REQUEST_EXPORT) {
                trackEvent("ui_actions", "button_press", "export_account");
                Toast.makeText(ExportActivity.this,
                        R.string.export_success, Toast.LENGTH_LONG).show();
            }
        }
    }

    /* Loader Manager related methods */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every bank account with no projection, filter or sort order; any other id gets
        // no loader.
        if (id == QUERY_ACCOUNT) {
            return new CursorLoader(this, BankinContent.BankAccount.CONTENT_URI,
                    null, null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            // No accounts opens the bank list screen; the empty list below is still set up.
            if (cursor.getCount() == 0){
                Intent intent = new Intent(ExportActivity.this, BankListActivity.class);
                startActivity(intent);
            }
            if (loader.getId() == QUERY_ACCOUNT) {
                mAdapter = new ExportActivityListAdapter(this, cursor);
                lv.setAdapter(mAdapter);
                mRequestId = -1;
            }
        }
    }

    /**
     * Drops the loader's cursor from the adapter, or installs an empty adapter if none exists yet,
     * so the list stops reading from it.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
        CursorAdapter adapter;
        adapter = mAdapter;
        if (adapter == null) {
            adapter = new ExportActivityListAdapter(this, null);
            lv.setAdapter(adapter);
        } else {
            adapter.changeCursor(null);
        }
    }

    /* Adapters */

    private class ExportActivityListAdapter extends CursorAdapter {

        private final LayoutInflater mInflater;

        public ExportActivityListAdapter(Context context, Cursor c) {
            // Passes false for autoRequery, so the adapter changes rows only through changeCursor.
            super(context, c, false);
            mInflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            // Reports zero rows while no cursor is attached, as after onLoaderReset.
            return getCursor() != null ? getCursor().getCount() : 0;
        }

        @Override
        public void changeCursor(Cursor cursor) {
            super.changeCursor(cursor);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Each row view carries an ExportHolder created in newView, which fills the row from
            // the cursor's current position.
            ExportHolder holder = (ExportHolder) view.getTag();
            holder.populateView(cursor);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with no parent, and the holder is stored as the view tag so bindView can
            // reuse it for recycled rows.
            final View view = mInflater.inflate(
                    R.layout.export_preference_list_item, null);
            view.setTag(new ExportHolder(view, context));
            return view;
        }
    }
}
