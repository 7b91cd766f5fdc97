/*
 * Drives the screen shown while a bank account is being added or its credentials edited. It sends
 * the add or update request, then polls the account status through the request manager until a
 * final status arrives. Each response reaches onRequestFinished, which unregisters the listener
 * and maps the server status to a step on the progress tabs via updateProgress. It then either
 * sends the next status poll or moves on to the dashboard, the credential editor or an
 * info-required dialog. mRequestId and mRequestType carry the pending request between callbacks
 * and across pause and resume, while an image carousel flips on its own.
 */
package com.cysarex.ui.banks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.cysarex.R;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.data.model.Bank;
import com.cysarex.data.provider.BankinContent;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.facebook.AppEventsLogger;

import greendroid.widget.ActionBar;

/**
 * Receives action bar clicks, cursor loader callbacks and request-finished notifications from the
 * request manager, all on this one instance.
 */
@SuppressLint("NewApi")
public class AddingBankAccountActivity extends PincodeProtectedActivity
        implements ActionBar.OnActionBarListener, LoaderManager.LoaderCallbacks<Cursor>, BankinRequestManager.OnRequestFinishedListener {
    private static final String LOG_TAG = AddingBankAccountActivity.class.getSimpleName();

    /**
     * Request code for the info-required dialog started with startActivityForResult;
     * onActivityResult matches on it to decide whether to resume polling or give up.
     */
    public static final int ADD_BANK_FROM_WEBVIEW = 1;

    /**
     * Loader ids handled by onCreateLoader; the account and has-account ids build the same query
     * over all accounts.
     */
    private static final int QUERY_BANKS = 1;
    private static final int QUERY_ACCOUNT = 2;
    private static final int QUERY_HAS_ACCOUNT = 3;

    /**
     * Values of the requestType extra and of mRequestType. They select which request bindValues
     * sends and how onRequestFinished reads the next response; add and edit each turn into status
     * polling after their first response.
     */
    private static final int REQUEST_ADD_BANK_ACCOUNT = 1;
    private static final int REQUEST_GET_BANK_ACCOUNT_STATUS = 2;
    private static final int REQUEST_EDIT_BANK_ACCOUNT = 3;

    /**
     * Intent extra keys; the item id, bank id and edit-all keys are also used when starting the
     * dialog and the credential editor.
     */
    private static final String CREDENTIALS = "credentials";
    private static final String ITEMID = "itemId";
    private static final String BANKID = "bankId";
    private static final String ACCESSTOKEN = "accessToken";
    private static final String REQUESTTYPE = "requestType";
    private static final String BANKOBJECT = "bankObject";
    private static final String EDITALLITEMS = "editAllItems";

    /**
     * Step codes passed to updateProgress, each switching the tabs and step text; AUTH supplies
     * the value that the switch handles as its literal case 1.
     */
    private static final int AUTH = 1;

    private static final int BANK_CONNECTION = 0;
    private static final int PUSH_ACTIVATION = 2;
    private static final int ACCOUNT_RECUPERATION = 3;
    private static final int DISCONNECTION = 4;
    private static final int ERROR_CREDENTIALS = 5;
    private static final int FINISH_ERROR = 6;

    /**
     * Measured from onCreateTime: once 300000 ms have passed, the next finished request is treated
     * as a final error.
     */
    private static final int ENTIRE_OPERATION_TIMEOUT = 300000;// 5min
    /**
     * Flip interval of the image carousel, reapplied each time it is restarted after an arrow
     * click.
     */
    private static final int SLIDES_DELAY = 5000; // 5 sec

    private BankinRequestManager mRequestManager;

    private long onCreateTime;
    /**
     * Id of the request whose result this screen waits for; -1 means none is pending, and results
     * carrying any other id are ignored.
     */
    private int mRequestId;
    private String accessToken;
    private int mItemId = 0;
    private int mBankId = 0;
    private int mRequestType;
    private String credentials;
    private Bank mBank;
    /**
     * Last step drawn by updateProgress; it starts at -1, which no step code equals, so the first
     * call always draws.
     */
    private int mPrevisousProgressStatus = -1;
    private Thread threadCredError = null;
    private Thread threadFinishError = null;
    private Boolean errorCredential = false;
    /**
     * Set once the info-required dialog has been launched, so that later INFO_REQUIRED statuses
     * keep polling instead of opening it again.
     */
    private boolean dialogAlreadyDisplayed = false;

    private ImageView ivTabConnection;
    private ImageView ivTabAuthenticate;
    private ImageView ivTabLock;
    private ImageView ivTabData;
    private ImageView ivTabDisconnection;
    private ImageView ivLoadingSpinner;

    private TextSwitcher tsTextStepAddingBank;
    private ViewFlipper vfSlideBankinImages;
    private ImageView ivArrowLeftSlide, ivArrowRightSlide;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGDActionBar().setType(ActionBar.Type.Empty);
        // The bank passed by the caller is required: its name sets the title here, and its code is
        // what an add request sends in bindValues.
        mBank = getIntent().getParcelableExtra(BANKOBJECT);

        // An empty bank name falls back to a fixed French title.
        if (!mBank.name.equals("")) {
            ((TextView) getGDActionBar().findViewById(R.id.gd_action_bar_title)).setText(mBank.name);
        } else
            ((TextView) getGDActionBar().findViewById(R.id.gd_action_bar_title)).setText("Ajout d'un compte");

        getGDActionBar().setOnActionBarListener(this);

        // Views are bound before bindValues sends the first request, so the tabs and the text
        // switcher exist before any response reaches updateProgress.
        bindViews();

        bindValues();
    }

    @Override
    public int createLayout() {
        return R.layout.adding_bank_account;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops receiving results while paused; onResume either re-registers or re-sends,
        // depending on whether the request is still running.
        if (mRequestId != -1)
            mRequestManager.removeOnRequestFinishedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Check here the keyboard status to hide it
        InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly by the user.
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        AppResumeManager.checkResume(this);

        // If the request finished while paused, its result was never delivered here, so a status
        // poll is sent again; otherwise the id is cleared.
        if (mRequestId != -1) {
            // The request is still running: re-register so its result arrives here, and show the
            // title-bar spinner meanwhile.
            if (mRequestManager.isRequestInProgress(mRequestId)) {
                mRequestManager.addOnRequestFinishedListener(this);
                setProgressBarIndeterminateVisibility(true);

            } else if (mRequestType == REQUEST_GET_BANK_ACCOUNT_STATUS) {
                mRequestManager.addOnRequestFinishedListener(this);
                mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
            } else
                mRequestId = -1;
        }

        /* Check if we need to display the banner */
        loadBanner();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * consume every key, so the add-bank-account process cannot be
         * cancelled
         */
        return true;
    }

    @Override
    public void onActionBarItemClicked(int position) {
        switch (position) {
        case 0:

            break;
        default:
            break;
        }

    }

    private void bindViews() {

        // tabs of the steps:
        ivTabConnection = (ImageView) findViewById(R.id.tab_connection_add_bank_image);
        ivTabAuthenticate = (ImageView) findViewById(R.id.tab_authenticate_add_bank_image);
        ivTabLock = (ImageView) findViewById(R.id.tab_lock_add_bank_image);
        ivTabData = (ImageView) findViewById(R.id.tab_data_add_bank_image);
        ivTabDisconnection = (ImageView) findViewById(R.id.tab_disconnection_add_bank_image);

        // loader spinner
        ivLoadingSpinner = (ImageView) findViewById(R.id.spinner_authenticate);
        // The spinner rotates from the start and keeps rotating until an error step clears its
        // animation in updateProgress.
        ivLoadingSpinner.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_rotate));

        // Text Switcher:
        tsTextStepAddingBank = (TextSwitcher) findViewById(R.id.text_step_adding_bank);
        // Each new step text slides in from the right while the old one slides out to the left.
        tsTextStepAddingBank.setInAnimation(inFromRightAnimation());
        tsTextStepAddingBank.setOutAnimation(outToLeftAnimation());

        // ViewFlipper
        vfSlideBankinImages = (ViewFlipper) findViewById(R.id.view_flipper_bankin_images);

        // ImageViews
        ivArrowLeftSlide = (ImageView) findViewById(R.id.swipe_left);
        // A manual step stops the carousel, moves one image back and restarts flipping, so the 5
        // second wait counts again from the click.
        ivArrowLeftSlide.setOnClickListener(new View.OnClickListener()

        {
            public void onClick(View v) {
                vfSlideBankinImages.stopFlipping();
                goPrevious(true);

                vfSlideBankinImages.setFlipInterval(SLIDES_DELAY);
                vfSlideBankinImages.startFlipping();
            }
        });

        ivArrowRightSlide = (ImageView) findViewById(R.id.swipe_right);
        // Same as the left arrow but forward, using the right-to-left animations.
        ivArrowRightSlide.setOnClickListener(new View.OnClickListener()

        {
            public void onClick(View v) {
                vfSlideBankinImages.stopFlipping();
                goNext(true);
                vfSlideBankinImages.setFlipInterval(SLIDES_DELAY);
                vfSlideBankinImages.startFlipping();
            }

        });

        // goNext(false) only sets the forward animations without moving, so automatic flips slide
        // the same way as the right arrow.
        vfSlideBankinImages.setAutoStart(true);
        goNext(false);
        vfSlideBankinImages.setFlipInterval(SLIDES_DELAY);
        vfSlideBankinImages.startFlipping();

    }

    /**
     * Sets the forward animations on the flipper; with now true it also shows the next image at
     * once, otherwise the next automatic flip uses them.
     */
    public void goNext(boolean now) {

        vfSlideBankinImages.setInAnimation(inFromRightAnimation());
        vfSlideBankinImages.setOutAnimation(outToLeftAnimation());

        if (now)
            vfSlideBankinImages.showNext();
    }

    /**
     * Mirror of goNext, setting the backward animations and, with now true, showing the previous
     * image. The animations stay set, so automatic flips after a left click also slide backward
     * until goNext runs again.
     */
    public void goPrevious(boolean now) {

        vfSlideBankinImages.setInAnimation(inFromLeftAnimation());
        vfSlideBankinImages.setOutAnimation(outToRightAnimation());

        if (now)
            vfSlideBankinImages.showPrevious();

    }

    private Animation inFromRightAnimation() {

        // Slides a view in from 1.2 parent widths to the right, so it starts fully off-screen,
        // over 250 ms with acceleration. The other three builders differ only in direction.
        Animation inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(250);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    private Animation outToLeftAnimation() {
        // Moves the current view from its place to 1.2 parent widths to the left, so it leaves the
        // screen entirely.
        Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.2f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(250);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    private Animation inFromLeftAnimation() {
        // Entry from 1.2 parent widths on the left, paired with outToRightAnimation for backward
        // steps.
        Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.2f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(250);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    private Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.2f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(250);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    private void bindValues() {
        // Create the request manager
        mRequestManager = BankinRequestManager.from(this);

        // Get credentials
        Intent extraIntent = getIntent();
        Bundle extraBundle = extraIntent.getExtras();
        // Credentials, item id, bank id, token and request type all come from the starting intent;
        // a missing int extra reads as 0.
        credentials = extraBundle.getString(CREDENTIALS);
        mItemId = extraBundle.getInt(ITEMID);
        mBankId = extraBundle.getInt(BANKID);
        accessToken = extraBundle.getString(ACCESSTOKEN);
        mRequestType = extraBundle.getInt(REQUESTTYPE);

        // Start time of the whole operation, used for the 5 minute timeout in onRequestFinished.
        onCreateTime = System.currentTimeMillis();

        // Register to this event
        mRequestManager.addOnRequestFinishedListener(this);

        // Send the update or add request
        if (mRequestType == REQUEST_EDIT_BANK_ACCOUNT)
            mRequestId = mRequestManager.updateBankAccount(mItemId, credentials);
        else if (mRequestType == REQUEST_ADD_BANK_ACCOUNT)
            mRequestId = mRequestManager.addBankAccount(String.valueOf(mBank.code), credentials);

    }

    private void updateProgress(int status) {

        // Each call first stops the background service if it is running, even when the step is
        // unchanged.
        if (AppTools.isMyServiceRunning(this)) {
            Intent intent = new Intent(this, BankinBackgroundService.class);
            stopService(intent);
        }

        // Repeated statuses, such as successive AUTHENTICATING polls, redraw nothing after the
        // first.
        if (status != mPrevisousProgressStatus) {
            mPrevisousProgressStatus = status;
            // Tab heights in pixels are 47 dp for the active tab and 40 dp otherwise; at density
            // 2.0 these become 94 and 80 px.
            int activeHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, getResources().getDisplayMetrics());
            int normalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

            switch (status) {
            // Each step shrinks the earlier tabs to normal height and turns them green, then
            // enlarges the current tab with its active icon; later tabs are left untouched.
            case BANK_CONNECTION:
                // set views:
                ivTabConnection.getLayoutParams().height = activeHeight;
                // set text:
                tsTextStepAddingBank.setText(getResources().getString(R.string.connection_to_your_bank));
                tsTextStepAddingBank.setInAnimation(inFromRightAnimation());
                // set settings:
                ivTabConnection.setBackgroundResource(R.drawable.add_bank_connection_icon_active);
                break;
            // Reached with AUTH, whose value is 1.
            case 1:
                // set views:
                ivTabConnection.getLayoutParams().height = normalHeight;
                ivTabAuthenticate.getLayoutParams().height = activeHeight;
                // set text:
                tsTextStepAddingBank.setText(getResources().getString(R.string.authentificating));
                // set settings:
                ivTabConnection.setBackgroundResource(R.drawable.add_bank_connection_icon_green);
                ivTabAuthenticate.setBackgroundResource(R.drawable.add_bank_authenticate_icon_active);
                break;
            case PUSH_ACTIVATION:
                // set views:
                ivTabConnection.getLayoutParams().height = normalHeight;
                ivTabAuthenticate.getLayoutParams().height = normalHeight;
                ivTabLock.getLayoutParams().height = activeHeight;
                // set text:
                tsTextStepAddingBank.setText(getResources().getString(R.string.security_push_activiation));
                // set settings:
                ivTabConnection.setBackgroundResource(R.drawable.add_bank_connection_icon_green);
                ivTabAuthenticate.setBackgroundResource(R.drawable.add_bank_authenticate_icon_green);
                ivTabLock.setBackgroundResource(R.drawable.add_bank_lock_icon_active);
                break;
            case ACCOUNT_RECUPERATION:
                // set views:
                ivTabConnection.getLayoutParams().height = normalHeight;
                ivTabAuthenticate.getLayoutParams().height = normalHeight;
                ivTabLock.getLayoutParams().height = normalHeight;
                ivTabData.getLayoutParams().height = activeHeight;
                // set text:
                tsTextStepAddingBank.setText(getResources().getString(R.string.account_recuperation));
                // set settings:
                ivTabConnection.setBackgroundResource(R.drawable.add_bank_connection_icon_green);
                ivTabAuthenticate.setBackgroundResource(R.drawable.add_bank_authenticate_icon_green);
                ivTabLock.setBackgroundResource(R.drawable.add_bank_lock_icon_green);
                ivTabData.setBackgroundResource(R.drawable.add_bank_data_icon_active);
                break;
            case DISCONNECTION:
                // set views:
                ivTabConnection.getLayoutParams().height = normalHeight;
                ivTabAuthenticate.getLayoutParams().height = normalHeight;
                ivTabLock.getLayoutParams().height = normalHeight;
                ivTabData.getLayoutParams().height = normalHeight;
                ivTabDisconnection.getLayoutParams().height = activeHeight;
                // set text:
                tsTextStepAddingBank.setText(getResources().getString(R.string.Disconnecting));
                // set settings:
                ivTabConnection.setBackgroundResource(R.drawable.add_bank_connection_icon_green);
                ivTabAuthenticate.setBackgroundResource(R.drawable.add_bank_authenticate_icon_green);
                ivTabLock.setBackgroundResource(R.drawable.add_bank_lock_icon_green);
                ivTabData.setBackgroundResource(R.drawable.add_bank_data_icon_green);
                ivTabDisconnection.setBackgroundResource(R.drawable.add_bank_disconnection_icon_active);
                break;

            // Bad credentials turn both TextSwitcher children red, the text now shown and the one
            // that will replace it, then fall through to the shared error handling.
            case ERROR_CREDENTIALS:
                ivLoadingSpinner.clearAnimation();

                // switch texts red
                TextView t1 = (TextView) tsTextStepAddingBank.getChildAt(0); // The
                                                                             // first
                                                                             // TextView
                                                                             // in
                                                                             // tsTextStepAddingBank
                t1.setTextColor(getResources().getColor(R.color.price_red));
                TextView t2 = (TextView) tsTextStepAddingBank.getChildAt(1); // The
                                                                             // second
                                                                             // TextView
                                                                             // in
                                                                             // tsTextStepAddingBank
                t2.setTextColor(getResources().getColor(R.color.price_red));
                // fall through
            case FINISH_ERROR:
                // Stopping the spinner marks the process as ended. The data tab is drawn shrunk
                // and red only when errorCredential is true.
                ivLoadingSpinner.clearAnimation();

                if (errorCredential) {
                    // set views:
                    ivTabData.getLayoutParams().height = normalHeight;

                    // set settings:
                    ivTabData.setBackgroundResource(R.drawable.add_bank_data_icon_red);
                }

                break;

            default:
                break;
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cysarex.data.requestmanager.BankinRequestManager.
     * OnRequestFinishedListener#onRequestFinished(int, int,
     * android.os.Bundle)
     */
    @Override
    public void onRequestFinished(int requestId, int resultCode, Bundle payload) {

        // time out : 5 min
        if ((System.currentTimeMillis() - onCreateTime) > ENTIRE_OPERATION_TIMEOUT)
            payload.putString("com.cysarex.extras.getBankAccountStats", "FINISHED_ERROR");

        // Results for other requests are ignored. The timeout rewrites the status key in the
        // payload before this check, so once 5 minutes have passed a status response is read as
        // FINISHED_ERROR; for example, a poll answered 301 s after onCreate takes that path.
        if (mRequestId == requestId) {
            // The request is consumed here: the id is cleared and the listener removed, so every
            // branch that keeps polling must register again and store the new id, or later results
            // are dropped.
            mRequestId = -1;
            mRequestManager.removeOnRequestFinishedListener(this);
            // An invalid response closes the screen without any further polling.
            if (!BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
                try {
                    finish();
                } catch (Exception e) {
                }
            } else {
                String status;

                if (mRequestType == REQUEST_ADD_BANK_ACCOUNT) {
                    AppEventsLogger.newLogger(getApplicationContext()).logEvent("Add Bank");

                    // The new item id comes from the add response; all later status polls and the
                    // dialog or editor intents use it.
                    mItemId = payload.getInt("com.cysarex.extras.addBankAccount");

                    // Register to this event
                    mRequestManager.addOnRequestFinishedListener(this);

                    // Switches to status polling, so every later response is handled by the status
                    // branch.
                    mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                    mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;

                    updateProgress(AUTH);
                } else if (mRequestType == REQUEST_EDIT_BANK_ACCOUNT) {
                    // Register to this event
                    mRequestManager.addOnRequestFinishedListener(this);

                    // An edit already knows its item id, so it goes straight to polling.
                    mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                    mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;

                    updateProgress(AUTH);
                } else if (mRequestType == REQUEST_GET_BANK_ACCOUNT_STATUS) {

                    // The status string selects the branch; a status matching none of the branches
                    // sends no further poll and leaves the screen as it is.
                    status = payload.getString("com.cysarex.extras.getBankAccountStats");

                    if (status.equalsIgnoreCase("AUTHENTICATING")) {

                        // Register to this event
                        mRequestManager.addOnRequestFinishedListener(this);
                        // Still authenticating: poll again immediately, and the repeated AUTH step
                        // draws nothing new.
                        mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                        mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;

                        updateProgress(AUTH);
                    }

                    else if (status.equals("INFO_REQUIRED")) {

                        // INFO_REQUIRED is matched case-sensitively, unlike the other statuses.
                        // The first time, the dialog receives the whole status payload plus the
                        // item id, and polling pauses with no listener registered until
                        // onActivityResult.
                        if (!dialogAlreadyDisplayed) {

                            dialogAlreadyDisplayed = true;

                            Intent infoRequiredDialog = new Intent(this, InfoRequiredDialogActivity.class);
                            infoRequiredDialog.putExtras(payload);
                            infoRequiredDialog.putExtra(ITEMID, mItemId);

                            startActivityForResult(infoRequiredDialog, ADD_BANK_FROM_WEBVIEW);
                        } else {
                            // Register to this event
                            mRequestManager.addOnRequestFinishedListener(this);
                            // After the dialog has been shown once, further INFO_REQUIRED statuses
                            // are simply polled again.
                            mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                            mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;
                        }

                    } else if (status.equalsIgnoreCase("INVALID_CRED")) {
                        // Turns the text red and shows a toast, then after 3 seconds reopens the
                        // credential editor for this bank and item with all fields editable.
                        // CLEAR_TOP removes the screens above an existing instance of it, and no
                        // further poll is sent.
                        try {
                            updateProgress(ERROR_CREDENTIALS);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_bank_account_password_add),
                                    Toast.LENGTH_LONG).show();

                            final Intent reEdit = new Intent(this, AddBankAccountActivity.class);
                            reEdit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            reEdit.putExtra(BANKID, mBankId);
                            reEdit.putExtra(ITEMID, mItemId);
                            reEdit.putExtra(EDITALLITEMS, true);

                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    startActivity(reEdit);
                                }
                            }, 3000);

                        } catch (Exception e) {
                        }

                    } else if (status.equalsIgnoreCase("RETRIEVING_DATA")) {

                        // Register to this event
                        mRequestManager.addOnRequestFinishedListener(this);
                        // Data retrieval is in progress: poll again and show the account-retrieval
                        // step.
                        mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                        mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;

                        updateProgress(ACCOUNT_RECUPERATION);

                    } else if (status.equalsIgnoreCase("FINISHED_ERROR")) {

                        // Draws the error step, then after 3 seconds shows a toast and opens the
                        // dashboard with CLEAR_TOP and NEW_TASK.
                        try {
                            updateProgress(FINISH_ERROR);
                        } catch (Exception e) {
                        }
                        final Intent intent = new Intent(this, DashboardActivity.class);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                Toast.makeText(AddingBankAccountActivity.this, R.string.error_bank_account_add, Toast.LENGTH_SHORT).show();
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }, 3000);

                    } else if (status.equalsIgnoreCase("FINISHED")) {

                        // On success the last tab turns green, the accounts loader starts, and the
                        // dashboard opens with CLEAR_TOP and NEW_TASK before this screen finishes.
                        ivTabDisconnection.setBackgroundResource(R.drawable.add_bank_disconnection_icon_green);
                        Toast.makeText(this, R.string.add_bank_account_successful, Toast.LENGTH_LONG).show();

                        getSupportLoaderManager().initLoader(QUERY_ACCOUNT, null, this);

                        final Intent intent = new Intent(this, DashboardActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        try {
                            finish();
                        } catch (Exception e) {
                        }

                    }

                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the info-required dialog. RESULT_OK resumes polling for the same item, while
        // any other result shows the credential error and closes the screen after 3 seconds.
        if (requestCode == ADD_BANK_FROM_WEBVIEW) {
            if (resultCode == RESULT_OK) {
                // Register to this event
                mRequestManager.addOnRequestFinishedListener(this);
                mRequestId = mRequestManager.getBankAccountStatus(String.valueOf(mItemId));
                mRequestType = REQUEST_GET_BANK_ACCOUNT_STATUS;
            } else {
                updateProgress(ERROR_CREDENTIALS);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 3000);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.loader.app.LoaderManager.LoaderCallbacks#
     * onCreateLoader(int, android.os.Bundle)
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
        case QUERY_BANKS:
            // Copies mBankId into the bank before building the selection from it.
            mBank.id = mBankId;
            cursorLoader = new CursorLoader(this, BankinContent.BankDao.CONTENT_URI, BankinContent.BankDao.CONTENT_PROJECTION,
                    "_id = " + mBank.id, null, null);
            break;

        // Both ids query every account with no selection or sort order; an unknown id returns
        // null.
        case QUERY_HAS_ACCOUNT:
        case QUERY_ACCOUNT:
            cursorLoader = new CursorLoader(this, BankinContent.AccountDao.CONTENT_URI, BankinContent.AccountDao.CONTENT_PROJECTION, null,
                    null, null);
            break;
        }

        return cursorLoader;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * androidx.loader.app.LoaderManager.LoaderCallbacks#onLoadFinished
     * (androidx.loader.content.Loader, java.lang.Object)
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see androidx.loader.app.LoaderManager.LoaderCallbacks#
     * onLoaderReset(androidx.loader.content.Loader)
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

}
