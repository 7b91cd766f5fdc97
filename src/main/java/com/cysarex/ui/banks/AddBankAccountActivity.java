/*
 * Builds and submits the bank-credential form, either to add a new bank connection or to edit an
 * existing one, behind the PIN-protected base screen. onCreate reads the item id, bank id and edit
 * flag from the intent extras. It then starts two cursor loaders: one checks whether any account
 * row exists, and one reads the bank row whose form column holds a JSON array of field
 * descriptors. onLoadFinished turns each descriptor into a label row followed by an EditText
 * inside mLayout, so the input for descriptor i is child 2*i+1. addBankAccount depends on that
 * order to read the values back, write them into the JSON and pass the result to
 * AddingBankAccountActivity. When an access token comes in the extras, the fields are filled with
 * it, hidden and submitted at once.
 */
package com.cysarex.ui.banks;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.model.Bank;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.ui.selection.ChangeMonthActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.ui.support.SupportActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;
import greendroid.widget.NormalActionBarItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles action bar clicks for the home and help items, and the cursor loader callbacks for the
 * bank and account queries.
 */
@SuppressLint("NewApi")
public class AddBankAccountActivity extends PincodeProtectedActivity implements
        ActionBar.OnActionBarListener, LoaderManager.LoaderCallbacks<Cursor> {

    public final static int ADD_BANK_FROM_WEBVIEW = 1;
    /**
     * Intent extra key; when true, edit mode shows every field as an ordinary empty field instead
     * of the masked placeholder, and no field gets focus automatically.
     */
    private final static String EDITALLITEMS = "editAllItems";
    // Placeholder shown in fields left unchanged while editing existing credentials
    private final static String OPTIONAL_FIELD = "_0p|-io|\\|@L_";

    private final static int BANK_CONNECTION = 0;
    private final static int AUTH = 1;
    private final static int PUSH_ACTIVATION = 2;
    private final static int ACCOUNT_RECUPERATION = 3;
    private final static int DISCONNECTION = 4;

    /**
     * Request type sent under REQUESTTYPE when mItemId is 0; the value below is sent when editing
     * existing credentials.
     */
    private final static int REQUEST_ADD_BANK_ACCOUNT = 1;
    private final static int REQUEST_EDIT_BANK_ACCOUNT = 3;

    private Dialog mProgressDialog;
    private Bank mBank;
    private Button mBtnAddBankAccount;

    private LinearLayout mLayout;
    /**
     * Zero means a new connection is being added; any other value means the item with that id is
     * being edited. Read from the extras in onCreate and again in onCreateLoader.
     */
    private int mItemId = 0;
    private int mBankId = 0;
    private Boolean mEditAllItems = false;

    /**
     * The security notice and its overlay; the notice is shown only when no account exists, and
     * tapping it fades in the overlay.
     */
    private LinearLayout securityLayout;
    private LinearLayout overlayLayout;
    private ScrollView overlay;

    private int mPrevisousProgressStatus = -1;
    private int mRequestType;
    /**
     * Set from the extras when the bank loader is created; when non-empty it is copied into every
     * field and triggers automatic submission.
     */
    private String accessToken;

    /**
     * Extra keys used for the values passed to AddingBankAccountActivity; this activity reads its
     * own intent with the same ITEMID, BANKID and ACCESSTOKEN names.
     */
    private final static String CREDENTIALS = "credentials";
    private final static String ITEMID = "itemId";
    private final static String BANKID = "bankId";
    private final static String ACCESSTOKEN = "accessToken";

    private final static String REQUESTTYPE = "requestType";
    private final static String BANKOBJECT = "bankObject";
    private int mRequestId;

    /**
     * Loader ids; onCreateLoader and onLoadFinished both branch on them.
     */
    private static final int QUERY_BANKS = 1;
    private static final int QUERY_ACCOUNT = 2;
    private static final int QUERY_HAS_ACCOUNT = 3;

    /**
     * Set once the fields are built. A loader can deliver its cursor again, and without this guard
     * the label and input rows would be appended a second time, which would break the 2*i+1
     * indexing in addBankAccount.
     */
    private boolean alreadyLoaded = false;

    /**
     * True while the security overlay is shown; onKeyDown uses it so that back closes the overlay
     * first.
     */
    private boolean overlayOpen = false;

    /**
     * The extras must be present, because getExtras returns null for an intent without any and the
     * reads below would then fail. The title depends only on whether mItemId is zero.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGDActionBar().setType(ActionBar.Type.Normal);

        Intent i = getIntent();
        Bundle extras = i.getExtras();
        mItemId = extras.getInt(ITEMID);
        mBankId = extras.getInt(BANKID);
        mEditAllItems = extras.getBoolean(EDITALLITEMS);

        if (mItemId == 0) {
            getGDActionBar().setTitle(getString(R.string.add_account));
        } else {
            getGDActionBar().setTitle(
                    getString(R.string.edit_account_edit_creds));
        }

        // Container the label rows and inputs are appended to, in pairs, by onLoadFinished.
        mLayout = (LinearLayout) findViewById(R.id.fieldList);
        ((ImageButton) getGDActionBar().getChildAt(0))
                .setImageResource(R.drawable.gd_action_bar_home);

        // The same view that bindViews later binds to mBtnAddBankAccount.
        Button btnValidate = (Button) findViewById(R.id.btnValider);
        FontsTools.applyFont(this, "fonts/Arial.ttf", btnValidate);
        TextView helpText = (TextView) findViewById(R.id.helpText);
        FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_56_italic.otf",
                helpText);

        // This help item arrives as position 0 in onActionBarItemClicked; the home button arrives
        // as -1.
        addActionBarItem(getGDActionBar()
                .newActionBarItem(NormalActionBarItem.class)
                .setDrawable(R.drawable.icon_question));
        getGDActionBar().setOnActionBarListener(this);

        // bindValues creates mBank before initLoader calls onCreateLoader, which writes the bank
        // id into it. bindViews binds the button and security layout that onLoadFinished later
        // uses.
        bindValues();
        bindViews();

    }

    @Override
    public int createLayout() {
        return R.layout.add_bank_account;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        AppResumeManager.checkResume(this);
        loadBanner();
    }

    @Override
    public void onActionBarItemClicked(int position) {
        switch (position) {
            // Home: CLEAR_TASK together with NEW_TASK empties the task, so the dashboard becomes
            // the only screen in it.
            case -1:
                Intent homeIntent = new Intent(this, DashboardActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                break;
            case 0:
                Intent intent = new Intent(this, SupportActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the overlay open only closes the overlay and returns false, so the activity
        // stays. Any other key, or back with no overlay, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlayOpen) {
                closeOverlay();
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * Tapping the security layout fades the overlay in over 200 ms and marks it open; tapping the
     * overlay's inner layout closes it again.
     */
    private void bindViews() {
        securityLayout = (LinearLayout) findViewById(R.id.securityLayout);
        overlay = (ScrollView) findViewById(R.id.security_overlay);
        overlayLayout = (LinearLayout) findViewById(R.id.security_overlay_layout);
        overlayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });
        securityLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                trackEvent("ui_actions", "button_press", "pop_up_security");
                Animation a = new AlphaAnimation(0.0f, 1.0f);
                a.setInterpolator(new DecelerateInterpolator());
                a.setDuration(200);
                overlay.setVisibility(View.VISIBLE);
                overlay.startAnimation(a);
                overlayOpen = true;
            }
        });
        mBtnAddBankAccount = (Button) findViewById(R.id.btnValider);
        // Hidden until onLoadFinished has built the fields and chosen their visibility, so nothing
        // can be submitted before mBank.form is loaded.
        mBtnAddBankAccount.setVisibility(View.GONE);
        mBtnAddBankAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addBankAccount();
            }
        });
    }

    private void bindValues() {

        mBank = new Bank();
        // Keeps the keyboard shown so the field that onLoadFinished focuses can take input at
        // once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        getSupportLoaderManager().initLoader(QUERY_HAS_ACCOUNT, null, this);
        getSupportLoaderManager().initLoader(QUERY_BANKS, null, this);

    }

    /**
     * overlayOpen is cleared at once, but the view is set GONE only when the 200 ms fade ends, so
     * it stays on screen during the fade.
     */
    public void closeOverlay() {
        Animation a = new AlphaAnimation(1.0f, 0.0f);
        a.setInterpolator(new AccelerateInterpolator());
        a.setDuration(200);
        overlay.startAnimation(a);

        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                overlay.setVisibility(View.GONE);
            }
        });
        overlayOpen = false;
    }

    /**
     * Reads each descriptor's value from the EditText at child 2*i+1 of mLayout, the slot
     * onLoadFinished gave it after its label row at 2*i. For example, with two descriptors the
     * inputs are children 1 and 3. When adding (mItemId 0), every field is required: an empty one
     * shows a toast and stops before any screen is started.
     */
    public void addBankAccount() {
        try {
            // The descriptors are parsed again from mBank.form, so the values put into them here
            // do not change the stored form string.
            JSONArray jsonListField = new JSONArray(mBank.form);
            int size = jsonListField.length();

            EditText editView = null;

            String credentials = "";
            if (mItemId == 0) {
                for (int i = 0; i < size; i++) {
                    JSONObject field = jsonListField.getJSONObject(i);
                    editView = (EditText) mLayout.getChildAt(2 * i + 1);
                    // The value is trimmed first, so input made only of whitespace counts as
                    // empty.
                    String valueEntered = editView.getText().toString().trim();
                    if (valueEntered.equals("")) {
                        Toast.makeText(this, getString(R.string.wrong_cred_bank),
                                Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        field.put("value", valueEntered);
                    }
                }
                // The next screen receives the filled descriptors as JSON text, together with the
                // ids, the token, the request type and the Bank object itself.
                credentials = jsonListField.toString();
                Intent addingBankIntent = new Intent(this, AddingBankAccountActivity.class);
                addingBankIntent.putExtra(CREDENTIALS, credentials);
                addingBankIntent.putExtra(ITEMID, mItemId);
                addingBankIntent.putExtra(BANKID, mBankId);
                addingBankIntent.putExtra(ACCESSTOKEN, accessToken);
                addingBankIntent.putExtra(REQUESTTYPE, REQUEST_ADD_BANK_ACCOUNT);
                addingBankIntent.putExtra(BANKOBJECT, mBank);
                startActivity(addingBankIntent);

            } else {

                // In edit mode only the fields the user changed are sent. A field left empty or
                // still showing the placeholder is dropped, except a PWD field, which must always
                // be filled. Example: with descriptors login and PWD and login untouched, the
                // result is a one-element array holding only the PWD descriptor.
                JSONArray newJsonListField = new JSONArray();
                for (int i = 0; i < size; i++) {
                    JSONObject field = jsonListField.getJSONObject(i);
                    editView = (EditText) mLayout.getChildAt(2 * i + 1);
                    String valueEntered = editView.getText().toString().trim();
                    String type = field.getString("type");
                    if (valueEntered.equals("")
                            || valueEntered.equals(OPTIONAL_FIELD)) {
                        if (type.equalsIgnoreCase("PWD")) {
                            Toast.makeText(this,
                                    getString(R.string.cred_bank_pwd_mandatory),
                                    Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        field.put("value", valueEntered);
                        newJsonListField.put(field);
                    }
                }

                credentials = newJsonListField.toString();
                Intent addingBankIntent = new Intent(this, AddingBankAccountActivity.class);
                addingBankIntent.putExtra(CREDENTIALS, credentials);
                addingBankIntent.putExtra(ITEMID, mItemId);
                addingBankIntent.putExtra(BANKID, mBankId);
                addingBankIntent.putExtra(ACCESSTOKEN, accessToken);
                addingBankIntent.putExtra(REQUESTTYPE, REQUEST_EDIT_BANK_ACCOUNT);
                addingBankIntent.putExtra(BANKOBJECT, mBank);
                startActivity(addingBankIntent);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case QUERY_BANKS:
                Intent i = getIntent();
                Bundle extras = i.getExtras();
                // The extras are read again here so the bank id and token are set before the bank
                // query is built, even though onCreate read some of them earlier.
                mBankId = extras.getInt(BANKID);
                accessToken = extras.getString(ACCESSTOKEN);
                mItemId = extras.getInt(ITEMID);
                mBank.id = mBankId;
                // The selection is built from the integer id, so bank id 7 gives "_id = 7".
                cursorLoader = new CursorLoader(this,
                        BankinContent.BankDao.CONTENT_URI,
                        BankinContent.BankDao.CONTENT_PROJECTION,
                        "_id = " + mBank.id, null, null);
                break;
            case QUERY_ACCOUNT:
                cursorLoader = new CursorLoader(this,
                        BankinContent.AccountDao.CONTENT_URI,
                        BankinContent.AccountDao.CONTENT_PROJECTION,
                        null, null, null);
                break;
            case QUERY_HAS_ACCOUNT:
                cursorLoader = new CursorLoader(this,
                        BankinContent.AccountDao.CONTENT_URI,
                        BankinContent.AccountDao.CONTENT_PROJECTION,
                        null, null, null);
                break;
            default:
                break;
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == QUERY_BANKS) {
            if (cursor != null) {
                if (cursor.getCount() > 0 && !alreadyLoaded) {
                    cursor.moveToFirst();
                    // Column indexes are positions in BankDao.CONTENT_PROJECTION: 2 is the code, 3
                    // the name, 4 the country and 5 the JSON form.
                    mBank.name = cursor.getString(3);
                    mBank.form = cursor
                            .getString(5);
                    mBank.country = cursor.getString(4);
                    mBank.code = cursor.getInt(2);

                    int visibility = View.VISIBLE;
                    String text = "";
                    String hint = "";
                    // With a token, the button, every row and every input are INVISIBLE, which
                    // keeps their space but hides them, and each input is pre-filled with the
                    // token. Without a token, each input gets a hint with the bank name put in
                    // place of [BANK].
                    if (accessToken != null && !accessToken.equals("")) {
                        visibility = View.INVISIBLE;
                        text = accessToken;
                    } else {
                        hint = getResources().getString(R.string.for_bankname).replace("[BANK]",
                                mBank.name);
                    }

                    mBtnAddBankAccount.setVisibility(visibility);

                    try {

                        JSONArray jsonListField = new JSONArray(mBank.form);
                        Boolean fieldFocused = false;
                        int size = jsonListField.length();
                        for (int i = 0; i < size; i++) {
                            JSONObject field = jsonListField.getJSONObject(i);
                            String label = field.getString("label");
                            String type = field.getString("type");

                            // isNum is optional. If it is missing or not an integer, the catch
                            // makes it false; only the value 1 selects the phone keypad.
                            Boolean isnum = false;
                            try {
                                isnum = field.getInt("isNum") == 1;
                            } catch (Exception e) {
                                isnum = false;
                            }

                            TextView tvLabel = new TextView(this);
                            tvLabel.setText(label);
                            tvLabel.setPadding(10, 10, 0, 10);
                            tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
                            tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                            FontsTools.applyFont(this,
                                    "fonts/HelveticaNeueLTS_65_medium.otf", tvLabel);

                            ImageView imgVw = new ImageView(this);
                            imgVw.setImageDrawable(getResources().getDrawable(R.drawable.lock));
                            imgVw.setPadding(10, 0, 0, 10);
                            imgVw.setMaxHeight(15);
                            imgVw.setMaxWidth(11);

                            final EditText edit = new EditText(this);
                            // TYPE_NULL is 0, so the OR leaves just the phone or text class.
                            int inputType = InputType.TYPE_NULL;
                            if (isnum) {
                                inputType |= InputType.TYPE_CLASS_PHONE;
                            } else {
                                inputType |= InputType.TYPE_CLASS_TEXT;
                            }
                            edit.setInputType(inputType);
                            // Both PWD and PWD2 fields are masked; addBankAccount's required-field
                            // checks apply only to PWD.
                            if (type.equalsIgnoreCase("PWD")
                                    || type.equalsIgnoreCase("PWD2")) {
                                edit.setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                            }

                            edit.setTextSize(15);
                            FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf",
                                    edit);
                            if (accessToken != null && !accessToken.equals("")) {
                                edit.setText(text);
                            } else {
                                edit.setHint(hint);
                            }
                            edit.setVisibility(visibility);
                            // In edit mode without mEditAllItems, each non-PWD field starts with
                            // the masked placeholder and the "on" background, replacing any token
                            // text. Focusing it clears the placeholder and unmasks it; leaving it
                            // empty puts the placeholder back. addBankAccount treats the
                            // placeholder like an empty field, so untouched fields are left out.
                            if (mItemId != 0 && !type.equalsIgnoreCase("PWD")
                                    && !mEditAllItems) {
                                edit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.field_create_account_on));
                                edit.setText(OPTIONAL_FIELD);
                                edit.setTransformationMethod(PasswordTransformationMethod
                                        .getInstance());
                                edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus) {
                                            edit.setBackgroundDrawable(getResources().getDrawable(
                                                    R.drawable.field_create_account));
                                            if (edit.getText().toString()
                                                    .equals(OPTIONAL_FIELD)) {
                                                edit.setText("");
                                                edit.setTransformationMethod(SingleLineTransformationMethod
                                                        .getInstance());
                                            }
                                        } else if (!hasFocus
                                                && edit.getText().toString()
                                                .equals("")) {
                                            edit.setBackgroundDrawable(getResources().getDrawable(
                                                    R.drawable.field_create_account_on));
                                            edit.setText(OPTIONAL_FIELD);
                                            edit.setTransformationMethod(PasswordTransformationMethod
                                                    .getInstance());
                                        }

                                    }
                                });

                            } else {

                                edit.setBackgroundDrawable(getResources().getDrawable(
                                        R.drawable.field_create_account));
                            }

                            // Focus goes to the first field when adding, to the first PWD field
                            // when editing, and to none when editing all items. Example: editing
                            // with descriptors login and PWD focuses the PWD input.
                            if (!fieldFocused
                                    && (!mEditAllItems)
                                    && (mItemId == 0
                                    || (mItemId != 0 && type
                                    .equalsIgnoreCase("PWD")))) {
                                edit.requestFocus();
                                fieldFocused = true;
                            }

                            edit.setGravity(Gravity.CENTER_VERTICAL);
                            // setHeight and setWidth take pixels, so the field size does not scale
                            // with screen density.
                            edit.setHeight(85);
                            edit.setWidth(267);

                            // The label row, made of the lock icon and the label, is added before
                            // its input. This produces the pairs at indexes 2*i and 2*i+1 that
                            // addBankAccount reads.
                            LinearLayout ll = new LinearLayout(this);
                            ll.setLayoutParams(new LinearLayout.LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
                            ll.addView(imgVw);
                            ll.addView(tvLabel);
                            ll.setPadding(0, 5, 0, 0);
                            ll.setVisibility(visibility);

                            mLayout.addView(ll);

                            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
                            mLayout.addView(edit, lllp);

                        }
                        alreadyLoaded = true;

                        // Submits at once with no user input. When adding, every field holds the
                        // token, so each passes the empty check and takes the token as its value.
                        if (accessToken != null && !accessToken.equals("")) {
                            addBankAccount();
                        }
                    } catch (JSONException e) {
                    }

                }
            }
        } else if (loader.getId() == QUERY_ACCOUNT) {
            if (cursor != null) {
                // With no accounts, goes to ChangeMonthActivity; otherwise it hides the keyboard
                // and opens the dashboard. Both screens get needUpdate set to true.
                if (cursor.getCount() == 0) {
                    Intent intent = new Intent(this, ChangeMonthActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("needUpdate", true);
                    startActivity(intent);
                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    Intent intent = new Intent(this, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("needUpdate", true);
                    startActivity(intent);
                }
            }
        } else if (loader.getId() == QUERY_HAS_ACCOUNT) {
            if (cursor != null) {
                // Shows the security notice only when the account table is empty; otherwise its
                // visibility stays as the layout sets it.
                if (cursor.getCount() == 0) {
                    securityLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Nothing to release, because no cursor is kept after onLoadFinished returns.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> arg0) {
    }

}
