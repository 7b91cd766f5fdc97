/*
 * Shows one bank transaction's details and lets the user change its note, the month it counts
 * toward and whether it is included, each change going out through
 * BankinRequestManager.updateTransactionDetail. onResume starts the transaction loader;
 * onLoadFinished fills the views and the mTransactionData* fields from that row, then starts a
 * second loader on the category row to get catId and parentCatId for the categorize screen. Each
 * edit first stores the new value in the matching field, registers this activity as listener,
 * records mRequestId and mRequestType and shows a progress dialog. onRequestFinished then copies
 * those stored values into the views. mRequestId of -1 means no request is pending, and
 * onPause/onResume detach and reattach the listener around that id.
 */
package com.cysarex.ui.accounts;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.category.CategorizeTransactionActivity;
import com.cysarex.ui.preferences.functionalities.PreferenceFunctionalitiesActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.DateTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class DetailTransactionActivity extends PincodeProtectedActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        BankinRequestManager.OnRequestFinishedListener {
    
    /**
     * Intent extra keys put on the intent that opens CategorizeTransactionActivity from the
     * category row.
     */
    public static final String TRANSACTION_ID = "Transaction_id";
    public static final String CATEGORY_ID = "Category_Id";
    public static final String CATEGORY_PARENT_ID = "Category_parent_Id";
    public static final String CATEGORY_NAME = "Category_name";
    public static final String INCOME = "Income";
    
    /**
     * Loader ids; they are a separate namespace from the dialog ids below, so the shared value 2
     * does not clash.
     */
    private static final int QUERY_DETAIL_TRANSACTION = 1;
    private static final int QUERY_DETAIL_TRANSACTION_CATEGORY = 2;
    /**
     * Dialog ids passed to CustomDialogFragment.newBundle and resolved again in onCreateDialog.
     */
    private static final int DIALOG_AFFECTATION_SELECTION = 2;
    private static final int DIALOG_NOTE = 3;
    private static final int DIALOG_WIRETRANSFERT = 4;
    /**
     * Values of mRequestType; onRequestFinished branches on them to decide which views to refresh
     * once a request succeeds.
     */
    private static final int REQUEST_UPDATE_CATEGORY = 1;
    private static final int REQUEST_UPDATE_DETAIL = 2;
    private static final int REQUEST_CATEGORIES = 3;
    private BankinRequestManager mRequestManager;
    private TextView mTransactionAmountText;
    private TextView mTransactionDateText;
    private TextView mTransactionNoteText;
    private TextView mTransactionTitle;
    private TextView mTransactionDetail;
    private TextView mTransactionAmount;
    private TextView mTransactionDate;
    private TextView mTransactionCategory;
    private TextView mTransactionNote;
    private CheckBox mTransactionInclude;
    private TextView mTransactionAffected;
    private TextView mTransactionAffectedPlus;
    private TextView mTransactionAffectedMinus;
    private ProgressDialog mProgressDialog;
    private LinearLayout mTransactionCategoryContainer;
    private LinearLayout mTransactionNoteContainer;
    /**
     * Transaction date in Unix seconds as read from column 3; every Calendar use multiplies it by
     * 1000 to get milliseconds.
     */
    private long mTransactionDataDateTime;
    private String mTransactionDataCategory;
    private String mTransactionDataNote;
    /**
     * Month offset from the transaction's own month, with -1, 0 and 1 mapping to the previous,
     * same and next month labels and to dialog items 0, 1 and 2.
     */
    private int mTransactionDataAffect;
    private boolean mTransactionDataInclude;
    private int mRequestType;
    /**
     * Id of the pending update request, or -1 when none; onResume and onPause test it to decide
     * whether a listener must be reattached or detached.
     */
    private int mRequestId = -1;
    private long mTransactionId;
    /**
     * Category id read from column 7 of the transaction row; it keys the category loader's
     * selection.
     */
    private int iCatId;
    private boolean mRevenue;
    /**
     * Filled only when the category loader finishes; until then both stay 0 and are passed as 0 to
     * the categorize screen.
     */
    private int catId;
    private int parentCatId;
    private EditText input;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout comes from createLayout, so the views exist once the superclass onCreate
        // returns and bindViews can look them up.
        super.onCreate(savedInstanceState);
        getGDActionBar().setType(ActionBar.Type.Normal);
        getGDActionBar().setTitle(getString(R.string.details));
        ((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
        // Views are bound before the request manager, but neither depends on the other; loaders
        // start later in onResume.
        bindViews();
        bindValues();
    }

    @Override
    public int createLayout() {
        return R.layout.detail_transaction;
    }

    @Override
    public void onResume() {
        // AppResumeManager.checkResume runs on every resume, before any pending request state is
        // examined.
        super.onResume();
        AppResumeManager.checkResume(this);
        // A request may have finished while paused, when the listener was detached; if it is still
        // running the listener is reattached, otherwise the id is cleared and the stale progress
        // dialog closed, so onRequestFinished never sees that result.
        if (mRequestId != -1) {
            if (mRequestManager.isRequestInProgress(mRequestId)) {
                mRequestManager.addOnRequestFinishedListener(this);
                setProgressBarIndeterminateVisibility(true);
            } else {
                mRequestId = -1;
                mProgressDialog.dismiss();
            }
        }
        // An existing loader is restarted rather than reused so the row is queried again, picking
        // up changes made on other screens such as the categorize screen; the first resume creates
        // it with initLoader.
        if (getSupportLoaderManager().getLoader(QUERY_DETAIL_TRANSACTION) != null) {
            getSupportLoaderManager().restartLoader(QUERY_DETAIL_TRANSACTION, null, this);
        } else {
            getSupportLoaderManager().initLoader(QUERY_DETAIL_TRANSACTION, null, this);
        }
        loadBanner();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRequestId != -1) {
            mRequestManager.removeOnRequestFinishedListener(this);
        }
    }

    private void bindViews() {
        // Lookups are plain casts; a layout missing one of these ids would leave a null field and
        // fail at the first use.
        mTransactionTitle = (TextView) findViewById(R.id.transactionTitle);
        mTransactionDetail = (TextView) findViewById(R.id.transactionDetail);
        mTransactionAmount = (TextView) findViewById(R.id.transactionAmount);
        mTransactionAmountText = (TextView) findViewById(R.id.transactionAmountText);
        mTransactionDate = (TextView) findViewById(R.id.transactionDate);
        mTransactionDateText = (TextView) findViewById(R.id.transactionDateText);
        mTransactionCategory = (TextView) findViewById(R.id.transactionCategory);
        // Several views are only kept as locals because they need a font but are never updated
        // afterwards.
        TextView mTransactionCategoryText = (TextView) findViewById(R.id.transactionCategoryText);
        mTransactionCategoryContainer = (LinearLayout) findViewById(R.id.transactionCategoryContainer);
        mTransactionInclude = (CheckBox) findViewById(R.id.transactionInclude);
        mTransactionAffected = (TextView) findViewById(R.id.transactionAffect);
        mTransactionAffectedMinus = (TextView) findViewById(R.id.transactionAffectMinus);
        mTransactionAffectedPlus = (TextView) findViewById(R.id.transactionAffectPlus);
        mTransactionNote = (TextView) findViewById(R.id.transactionNote);
        mTransactionNoteText = (TextView) findViewById(R.id.transactionNoteText);
        mTransactionNoteContainer = (LinearLayout) findViewById(R.id.transactionNoteContainer);
        TextView mTransactionIncludeInfo = (TextView) findViewById(R.id.include_text_info);
        TextView mTransactionAffectedToText = (TextView) findViewById(R.id.affected_to_text);
        TextView mTransactionIncludeText = (TextView) findViewById(R.id.include_text);
        LinearLayout mFieldTransactionAffected = (LinearLayout) findViewById(R.id.field_details_affected);

        // Bold weight for values, medium italic for the description, roman for the labels and
        // medium for the section captions.
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionTitle);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionAmount);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionAmountText);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionDate);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionNote);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionCategory);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionIncludeInfo);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionAffected);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionAffectedPlus);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTransactionAffectedMinus);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_66_medium_italic.otf", mTransactionDetail);

        FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mTransactionDateText);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mTransactionNoteText);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mTransactionCategoryText);

        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTransactionAffectedToText);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTransactionIncludeText);

        // Tapping the note row opens the note editor through CustomDialogFragment, which is handed
        // DIALOG_NOTE so that onCreateDialog builds the dialog.
        mTransactionNoteContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Showing a fragment through a transaction can throw IllegalStateException once
                // the activity state is saved; the exception is swallowed, so the tap then simply
                // does nothing.
                try {
                    Bundle bundle = CustomDialogFragment.newBundle(4, 6, DIALOG_NOTE);
                    CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, DetailTransactionActivity.this);
                    df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
                } catch (IllegalStateException e) {
                }
            }
        });

        // Choix de la catégorie
        mTransactionCategoryContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The categorize screen receives the transaction id, whether it is a credit, and
                // the current category and parent ids; if the category loader has not finished yet
                // the ids sent are 0.
                Intent intent = new Intent(DetailTransactionActivity.this, CategorizeTransactionActivity.class);
                intent.putExtra(TRANSACTION_ID, mTransactionId);
                intent.putExtra(INCOME, mRevenue);
                intent.putExtra(CATEGORY_ID, catId);
                intent.putExtra(CATEGORY_PARENT_ID, parentCatId);
                startActivity(intent);
            }
        });

        // The month-assignment row opens the three-month single-choice dialog the same way the
        // note row opens its editor.
        mFieldTransactionAffected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Bundle bundle = CustomDialogFragment.newBundle(4, 6, DIALOG_AFFECTATION_SELECTION);
                    CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, DetailTransactionActivity.this);
                    df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
                } catch (IllegalStateException e) {
                }

            }
        });
    }

    private void bindValues() {
        // Obtained once per activity instance and used for every update request and listener
        // registration below.
        mRequestManager = BankinRequestManager.from(this);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Stays null for any id other than the three handled here.
        Dialog dialog = null;
        switch (id) {

            case DIALOG_NOTE:
                // The EditText is kept in a field so the positive button's listener can read the
                // edited text; it is prefilled with the current note, which is "" when the
                // transaction has none.
                input = new EditText(this);
                input.setText(mTransactionDataNote);

                AlertDialog alertEditNote = new AlertDialog.Builder(this).create();
                alertEditNote.setTitle(getString(R.string.transaction_edit_note));
                alertEditNote.setView(input, 10, 0, 10, 0);
                alertEditNote.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a changed note triggers tracking and a server update;
                                // pressing OK on unchanged text just closes the dialog.
                                if (!input.getText().toString().equals(mTransactionDataNote)) {
                                    trackEvent("ui_actions", "button_press", "edit_note");
                                    mTransactionDataNote = input.getText().toString();
                                    changeNote(mTransactionDataNote);
                                }
                            }
                        });
                alertEditNote.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return alertEditNote;

            // Shown when the include box is tapped on a transaction whose inclusion is locked by
            // the preference check in onLoadFinished; Yes opens the functionalities preferences
            // screen.
            case DIALOG_WIRETRANSFERT:
                AlertDialog alertWireTransfert = new AlertDialog.Builder(this).create();
                alertWireTransfert.setMessage(getString(R.string.wireTransfert_option_setted));
                alertWireTransfert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(DetailTransactionActivity.this,
                                        PreferenceFunctionalitiesActivity.class);
                                startActivity(intent);
                            }
                        });
                alertWireTransfert.setButton(Dialog.BUTTON_NEGATIVE, getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                return alertWireTransfert;

            case DIALOG_AFFECTATION_SELECTION:
                AlertDialog.Builder builderAffect = new AlertDialog.Builder(this);
                // Item order matters: index 0 is the previous month, 1 the transaction month and 2
                // the next, matching offsets -1, 0 and 1 shifted by one.
                String[] listAffectation = new String[3];

                Calendar cal = Calendar.getInstance();
                // Calendar.add clamps the day of month, so a transaction on 31 March becomes 28 or
                // 29 February and then 28 or 29 March; only the month name is used, so the labels
                // stay correct.
                cal.setTimeInMillis(mTransactionDataDateTime * 1000);
                cal.add(Calendar.MONTH, -1);
                SimpleDateFormat sdf = new SimpleDateFormat("MMMM");
                listAffectation[0] = StringTools.capitalizeFirstLetters(sdf.format(cal.getTime()));
                cal.add(Calendar.MONTH, 1);
                listAffectation[1] = StringTools.capitalizeFirstLetters(sdf.format(cal.getTime()));
                cal.add(Calendar.MONTH, 1);
                listAffectation[2] = StringTools.capitalizeFirstLetters(sdf.format(cal.getTime()));

                builderAffect.setTitle(R.string.select_a_month);
                // The preselected item is offset + 1, e.g. offset 0 selects index 1, the
                // transaction's own month.
                builderAffect.setSingleChoiceItems(listAffectation, mTransactionDataAffect + 1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The chosen index goes to changeAffect, which converts it back to
                                // an offset before sending it.
                                changeAffect(item);
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertAffect = builderAffect.create();
                return alertAffect;

            default:
                break;
        }
        return dialog;

    }

    private void changeNote(String note) {
        // The listener is registered before the request is issued so its completion is delivered
        // to onRequestFinished; the note field was already updated by the caller.
        mRequestManager.addOnRequestFinishedListener(this);
        mRequestType = REQUEST_UPDATE_DETAIL;
        // The update always sends the full detail (include flag, month offset and note), so the
        // fields not being edited must already hold their current values from the loaded row.
        mRequestId = mRequestManager.updateTransactionDetail(mTransactionId, mTransactionDataInclude,
                mTransactionDataAffect, note);
        // Indeterminate, non-cancelable progress dialog, dismissed in onRequestFinished or
        // onResume.
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_transaction_wait), true);

    }

    private void changeAffect(int affect) {
        trackEvent("ui_actions", "button_press", "change_affect_month");
        // Converts a dialog index to an offset, e.g. picking the third item (2) stores 1, the
        // month after the transaction.
        mTransactionDataAffect = affect - 1;
        mRequestManager.addOnRequestFinishedListener(this);
        mRequestType = REQUEST_UPDATE_DETAIL;
        mRequestId = mRequestManager.updateTransactionDetail(mTransactionId, mTransactionDataInclude,
                mTransactionDataAffect, mTransactionDataNote);
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_transaction_wait), true);
    }

    /**
     * Called with the checkbox's state after the click, so the local flag matches what the user
     * now sees before the request completes.
     */
    private void changeInclude(boolean include) {
        trackEvent("ui_actions", "checkbox_check", "include_transaction_"
                + (include ? "true" : "false"));
        mTransactionDataInclude = include;
        mRequestManager.addOnRequestFinishedListener(this);
        mRequestType = REQUEST_UPDATE_DETAIL;
        mRequestId = mRequestManager.updateTransactionDetail(mTransactionId, mTransactionDataInclude,
                mTransactionDataAffect, mTransactionDataNote);
        mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_transaction_wait), true);
    }

    @Override
    public void onRequestFinished(int RequestId, int ResultCode, Bundle payload) {
        // Results for other request ids are ignored, so only the most recent update, whose id
        // overwrote mRequestId, updates this screen.
        if (mRequestId == RequestId) {
            mRequestId = -1;
            mRequestManager.removeOnRequestFinishedListener(this);
            try {
                // Dismiss failures, for instance on a dialog whose window is gone, are swallowed
                // so the listener cleanup above still holds.
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
            // Views change only when BankinRequestResponseManager.isValidResponse accepts the
            // result; otherwise the local mTransactionData* values keep the edit while the views
            // keep the older display.
            if (BankinRequestResponseManager.isValidResponse(ResultCode, payload, this)) {
                if (mRequestType == REQUEST_UPDATE_CATEGORY) {
                    mTransactionCategory.setText(mTransactionDataCategory);
                } else if (mRequestType == REQUEST_UPDATE_DETAIL) {
                    // Views are refreshed from the locally stored edit, not from a reloaded row.
                    mTransactionInclude.setChecked(mTransactionDataInclude);
                    if (!mTransactionDataNote.equals("")) {
                        mTransactionNote.setText(StringTools.truncString(mTransactionDataNote, 20));
                    } else {
                        mTransactionNote.setText(getString(R.string.transaction_no_note));
                    }

                    // Only the centre month label is rewritten, to the transaction month shifted
                    // by the new offset; e.g. a March transaction with offset 1 shows Apr.
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(mTransactionDataDateTime * 1000);
                    cal.add(Calendar.MONTH, mTransactionDataAffect);
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                    mTransactionAffected.setText(StringTools.capitalizeFirstLetters(sdf.format(cal.getTime())).trim());
                } else if (mRequestType == REQUEST_CATEGORIES) {
                    // Re-queries the category row for iCatId so catId and parentCatId are
                    // refreshed.
                    Bundle bundle = new Bundle();
                    bundle.putInt("iCatId", (Integer) iCatId);
                    if (getSupportLoaderManager().getLoader(QUERY_DETAIL_TRANSACTION_CATEGORY) != null) {
                        getSupportLoaderManager().restartLoader(QUERY_DETAIL_TRANSACTION_CATEGORY, bundle, this);
                    } else {
                        getSupportLoaderManager().initLoader(QUERY_DETAIL_TRANSACTION_CATEGORY, bundle, this);
                    }
                } else {
                    // Any other request type resets the type to -1.
                    mRequestType = -1;
                }
            }
        }

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader loader = null;
        switch (id) {
            case QUERY_DETAIL_TRANSACTION:
                Intent intent = getIntent();
                String[] selectionArgs = new String[1];
                // getExtras must be non-null and should hold a long under "id"; a missing key
                // yields 0. The id is kept for later update requests and for the categorize
                // screen.
                mTransactionId = intent.getExtras().getLong("id");
                // The filter text is passed in the selection-arguments slot with a null selection,
                // so the content provider behind TransactionInfo.CONTENT_URI decides how it is
                // applied.
                selectionArgs[0] = "ti" + " = " + mTransactionId;
                loader = new CursorLoader(this, BankinContent.TransactionInfo.CONTENT_URI, null, null, selectionArgs,
                        null);
                break;
            case QUERY_DETAIL_TRANSACTION_CATEGORY:
                // Reads the category id from the bundle built in onLoadFinished or
                // onRequestFinished; a null bundle here would throw.
                int catId = bundle.getInt("iCatId");
                loader = new CursorLoader(this, BankinContent.CategoryDao.CONTENT_URI,
                        BankinContent.CategoryDao.CONTENT_PROJECTION, "_id = " + catId, null, null);
                break;
            default:
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves every view and field as it was.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            if (loader.getId() == QUERY_DETAIL_TRANSACTION) {
                // Column positions are fixed by the provider's row layout: 4 title, 10
                // description, 2 amount, 5 debit/credit code, 3 date, 11 note, 8 month offset, 9
                // include flag, 7 category id.
                mTransactionTitle.setText(StringTools.truncString(cursor.getString(4), 60));
                String desc = StringTools.truncString(cursor.getString(10), 65);
                // The description is truncated to 65 before lower-casing and capitalising the
                // first letters.
                mTransactionDetail.setText(StringTools.capitalizeFirstLetters(desc.toLowerCase()));
                // The amount column is read as a string and parsed, so a non-numeric value throws
                // NumberFormatException here.
                float amount = Float.parseFloat(cursor.getString(2));
                // A code of "c" in any case marks a credit, which colours the amount green and
                // switches the date label; debits keep the layout's default amount colour.
                mRevenue = cursor.getString(5).equalsIgnoreCase("c");
                mTransactionAmount.setText(NumberTools.convertFloatToEuro(amount));
                if (mRevenue) {
                    mTransactionAmount.setTextColor(getResources().getColor(R.color.price_green));
                    mTransactionDateText.setText(getString(R.string.credit_the));
                } else {
                    mTransactionDateText.setText(getString(R.string.debit_the));
                }

                mTransactionDataDateTime = cursor.getLong(3);
                mTransactionDate.setText(DateTools.UnixTimeInSecondsToStringDate(mTransactionDataDateTime));

                String trNote = cursor.getString(11);
                if (trNote != null && !trNote.equals("")) {
                    mTransactionNote.setText(StringTools.truncString(trNote, 20));
                    // The untruncated note is kept as the baseline the note dialog compares
                    // against; a null or empty note becomes "" so later equals calls cannot meet
                    // null.
                    mTransactionDataNote = trNote;

                } else {
                    mTransactionNote.setText(getString(R.string.transaction_no_note));
                    mTransactionDataNote = "";
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mTransactionDataDateTime * 1000);
                mTransactionDataAffect = cursor.getInt(8);
                SimpleDateFormat sdf = new SimpleDateFormat("MMM");
                // Labels the previous, current and next month around the transaction date, e.g. a
                // February date gives Jan, Feb, Mar.
                cal.add(Calendar.MONTH, -1);
                mTransactionAffectedMinus.setText(StringTools.capitalizeFirstLetters(sdf.format(cal.getTime())).trim());
                cal.add(Calendar.MONTH, 1);
                mTransactionAffected.setText(StringTools.capitalizeFirstLetters(sdf.format(cal.getTime())).trim());
                cal.add(Calendar.MONTH, 1);
                mTransactionAffectedPlus.setText(StringTools.capitalizeFirstLetters(sdf.format(cal.getTime())).trim());

                // Highlights the label matching the stored offset and clears the other two; any
                // offset outside -1 to 1 leaves all three labels as they were.
                switch (mTransactionDataAffect) {
                    case 0:
                        mTransactionAffected.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.field_affected_selected));
                        mTransactionAffectedPlus.setBackgroundColor(getResources().getColor(
                                android.R.color.transparent));
                        mTransactionAffectedMinus.setBackgroundColor(getResources().getColor(
                                android.R.color.transparent));
                        mTransactionAffectedMinus.setTextColor(getResources().getColor(R.color.black_details));
                        mTransactionAffectedPlus.setTextColor(getResources().getColor(R.color.black_details));
                        mTransactionAffected.setTextColor(getResources().getColor(R.color.white_detail));
                        break;
                    case -1:
                        mTransactionAffectedMinus.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.field_affected_selected));
                        mTransactionAffectedPlus.setBackgroundColor(getResources().getColor(
                                android.R.color.transparent));
                        mTransactionAffected.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        mTransactionAffectedMinus.setTextColor(getResources().getColor(R.color.white_detail));
                        mTransactionAffectedPlus.setTextColor(getResources().getColor(R.color.black_details));
                        mTransactionAffected.setTextColor(getResources().getColor(R.color.black_details));
                        break;
                    case 1:
                        mTransactionAffectedPlus.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.field_affected_selected));
                        mTransactionAffectedMinus.setBackgroundColor(getResources().getColor(
                                android.R.color.transparent));
                        mTransactionAffected.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        mTransactionAffectedMinus.setTextColor(getResources().getColor(R.color.black_details));
                        mTransactionAffectedPlus.setTextColor(getResources().getColor(R.color.white_detail));
                        mTransactionAffected.setTextColor(getResources().getColor(R.color.black_details));
                        break;
                    default:
                        break;
                }

                // The preference defaults to true when unset; MODE_MULTI_PROCESS re-reads the file
                // in case another process wrote it.
                final boolean excludeInternalTransfert = getSharedPreferences("CysarexPrefs",
                        Context.MODE_MULTI_PROCESS).getBoolean("hideInternalTranferts", true);
                // Stored from column 9 before the branch, so update requests send the row's flag
                // even when the checkbox below is forced unchecked.
                mTransactionDataInclude = (cursor.getInt(9) > 0) ? true : false;
                // When the preference is on and the category column equals "326" or "282" as text,
                // the box is shown unchecked regardless of the stored flag.
                if (excludeInternalTransfert
                        && (cursor.getString(7).equals("326") || cursor.getString(7).equals("282"))) {
                    mTransactionInclude.setChecked(!excludeInternalTransfert);
                    mTransactionInclude.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The click has already toggled the box, so toggling it again restores
                            // the previous state and the box never changes in this branch; the
                            // dialog is offered instead.
                            mTransactionInclude.setChecked(!mTransactionInclude.isChecked());
                            if (excludeInternalTransfert) {
                                Bundle bundle = CustomDialogFragment.newBundle(4, 6, DIALOG_WIRETRANSFERT);
                                CustomDialogFragment df = CustomDialogFragment.newInstance(bundle,
                                        DetailTransactionActivity.this);
                                df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
                            }
                        }
                    });
                } else {
                    mTransactionInclude.setChecked(mTransactionDataInclude);
                    // In the normal branch each click sends the box's new state straight to
                    // changeInclude.
                    mTransactionInclude.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            boolean isChecked = mTransactionInclude.isChecked();
                            changeInclude(isChecked);

                        }
                    });
                }

                // The category name is read by column name "cn", not by position, unlike the other
                // columns.
                iCatId = cursor.getInt(7);
                mTransactionCategory.setText(cursor.getString(cursor.getColumnIndex("cn")));

                Bundle bundle = new Bundle();
                bundle.putInt("iCatId", (Integer) iCatId);
                // Starts or refreshes the category lookup keyed by the new iCatId; restartLoader
                // is needed when the loader already exists so a changed id is queried.
                if (getSupportLoaderManager().getLoader(QUERY_DETAIL_TRANSACTION_CATEGORY) != null) {
                    getSupportLoaderManager().restartLoader(QUERY_DETAIL_TRANSACTION_CATEGORY, bundle, this);
                } else {
                    getSupportLoaderManager().initLoader(QUERY_DETAIL_TRANSACTION_CATEGORY, bundle, this);
                }
            } else if (loader.getId() == QUERY_DETAIL_TRANSACTION_CATEGORY) {
                // Category cursor positions 0 and 2 hold the id and parent id used by the
                // categorize intent.
                catId = cursor.getInt(0);
                parentCatId = cursor.getInt(2);
            }
        } else {
            // Empty results from either loader are deliberately ignored; both switch branches do
            // nothing.
            if (cursor != null) {
                switch (loader.getId()) {
                    case QUERY_DETAIL_TRANSACTION_CATEGORY:
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * No cursor is held outside onLoadFinished, so nothing has to be released when a loader
     * resets.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
