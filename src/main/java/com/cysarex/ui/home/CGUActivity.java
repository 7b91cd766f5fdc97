/*
 * Shows the terms of use in a WebView and collects the user's acceptance, with an optional opt-in
 * to offers. The terms text is requested from the request manager on creation, and its answer
 * arrives in onRequestFinished, which loads either the returned HTML or the bundled asset copy.
 * The accept controls appear when the user touches the page or taps the button, or after a
 * 30-second timer broadcast. Accepting sends an accept-terms request when the intent's "from"
 * extra is "dashboard"; otherwise it registers a new account with the intent's email and password.
 * mRequestType tells onRequestFinished which of the three requests mRequestId belongs to.
 */
package com.cysarex.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;
import com.facebook.AppEventsLogger;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBarItem;
import greendroid.widget.NormalActionBarItem;

@SuppressLint("NewApi") public class CGUActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener, greendroid.widget.ActionBar.OnActionBarListener{
	/**Intent Receivers Constants */
	private static final String INTENT_THREAD_NAME = "IntentThreadName";
	private static final String TIME_TO_WAKE_UP = "TimeToWakeUp";

	/**Request Constants */
	private static final int REQUEST_CGU_VERSION = 1;
	/**
	 * Values of mRequestType; onRequestFinished branches on them to handle the result of the
	 * pending request.
	 */
	private static final int REQUEST_CREATE_ACCOUNT = 2;
	private static final int REQUEST_ACCEPT_CGU = 3;


	private static final int DIALOG_OPTIN = 1;

	/**Timing Constants */
	private static final long SLEEP_TIME_BEFORE_AUTO_ACCEPT = 1000*30;

	/**Intent Values*/
	private int cguVersion;

	/** User Information Values */
	private String email;
	private String password;

	/**States */
	private boolean isOnCGUPage;

	/**Request Attributes */
	private int mRequestType;
	/**
	 * -1 means no request is pending, and any result whose id differs from this field is ignored.
	 */
	private int mRequestId = -1;

	/**UI Elements */
	private CheckBox mAcceptCheck;
	private ProgressDialog mProgressDialog;
	private TextView mInstructions;
	private Button mAcceptButton;
	private WebView mCGU;
	private ActionBarItem mBackButton;
	private TextView mOptInText;
	private LinearLayout mInstructionLayout;

	/**Intent Receiver */
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Sleeps and then broadcasts; it is interrupted in onDestroy so that it ends without
	 * broadcasting.
	 */
	private Thread mTimerThread;

	/**Request Manager */
	private BankinRequestManager mRequestManager;

	/**Listeners */
	private View.OnClickListener onClickListenerOnCGU;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setType(ActionBar.Type.Empty);
		((TextView) getGDActionBar().findViewById(R.id.gd_action_bar_title)).setText(getResources().getString(R.string.cgu));


		mRequestManager = BankinRequestManager.from(this);

		// bindValues must run first, because bindViews sends the terms request with the cguVersion
		// that bindValues reads from the intent.
		bindValues();
		bindViews();

		getGDActionBar().setOnActionBarListener(this); 
	}


	@Override
	public int createLayout() {return R.layout.cgu;}

	@Override
	public void onResume() {
		super.onResume();

		// A request started before a pause gets its listener re-attached if it is still running;
		// otherwise its id is dropped, so a later result is not matched.
		if (mRequestId != -1) {
			if (mRequestManager.isRequestInProgress(mRequestId)) 
				mRequestManager.addOnRequestFinishedListener(this);
			else 
				mRequestId = -1;
		}
	}

	@Override
	public void onDestroy() {
		try{
			// The receiver unregisters itself after its first wake-up and after account creation,
			// so unregistering again throws IllegalArgumentException, which is ignored here.
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {

		}
		if (mTimerThread != null)
			mTimerThread.interrupt();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {



		// 4 is the back key. Away from the terms page it reloads the terms instead of leaving. On
		// the terms page it is consumed when the screen came from the dashboard, so back does
		// nothing there.
		if ((keyCode == 4)) {

			if (!isOnCGUPage){
				goToCGU();
				return true;
			} else if (getIntent().getStringExtra("from").equals("dashboard"))
				return true;

		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// Position 0 is the back item that showBack adds after a link leaves the terms page.
		case 0:
			goToCGU();
			break;
		default:
			break;
		}

	}
	public void bindViews() {
		mCGU = (WebView) findViewById(R.id.webview_cgu);
		mInstructions = (TextView)findViewById(R.id.instructions);
		mOptInText =(TextView)findViewById(R.id.opt_in_text);
		mAcceptCheck = (CheckBox)findViewById(R.id.accept_check);
		mAcceptButton = (Button)findViewById(R.id.accept_cgu_button);
		mInstructionLayout  = (LinearLayout) findViewById(R.id.instruction_layout);

		mRequestManager.addOnRequestFinishedListener(this);

		mRequestType = REQUEST_CGU_VERSION;

		// The progress dialog shown next cannot be cancelled by the user and is closed by
		// onPageFinished or onRequestFinished.
		mRequestId = mRequestManager.getCGUVersion(cguVersion);

		mProgressDialog = ProgressDialog.show(this, "",getResources().getText(R.string.loading), true,false);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mInstructions);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mOptInText);

		onClickListenerOnCGU = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The first tap reveals the opt-in controls, which also replaces this listener on
				// the button. On the terms page it also flings with a velocity of twice the
				// content height to move toward the end.
				showOptInAndAccept();
				if (isOnCGUPage)
					mCGU.flingScroll(0,mCGU.getContentHeight()*2);
			}
		};

		mAcceptButton.setOnClickListener(onClickListenerOnCGU);
		mAcceptCheck.setChecked(false);


		final WebSettings webSettings = mCGU.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		mCGU.addJavascriptInterface(new JavaScriptInterface(this), "Android");

		mCGU.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				try{
					mProgressDialog.dismiss();
				} catch (Exception e) {
				}
				// The touch listener is installed only once a page has loaded. A drag hides the
				// instructions, any touch reveals the accept controls, and returning false lets
				// the WebView still scroll.
				mCGU.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {


						if (event.getAction() == MotionEvent.ACTION_MOVE)
							if (mInstructions.getVisibility() != View.GONE) {
								mInstructions.setVisibility(View.GONE);
								mInstructionLayout.setVisibility(View.GONE);
							}
						showOptInAndAccept();

						return false;
					}
				});
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String url) {

				// Following a link leaves the terms page. The back item is added only on the first
				// departure, because isOnCGUPage is false afterwards. Returning false lets the
				// WebView load the URL itself, and the dialog shown here is closed by
				// onPageFinished.
				if (isOnCGUPage)
					showBack(true);
				isOnCGUPage = false;
				showOptInAndAccept();
				if (!mProgressDialog.isShowing())
					mProgressDialog= ProgressDialog.show(CGUActivity.this, "",getResources().getText(R.string.loading), true,false);
				return false;
			}
		});
	}

	public void bindValues() {
		// Defaults to 0 when the caller passes no version.
		cguVersion   = getIntent().getIntExtra("cguVersion", 0);

		isOnCGUPage = true;

		email = getIntent().getStringExtra("email");
		password = getIntent().getStringExtra("password");

		broadcastReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
				// Receivers run on the main thread, so views can be changed here; unregistering
				// means this route reveals the controls at most once.
				if(intent.getBooleanExtra(TIME_TO_WAKE_UP, false)) {
					showOptInAndAccept();
					unregisterReceiver(broadcastReceiver);
				}
			}
		};


		IntentFilter intentFilter = new IntentFilter(INTENT_THREAD_NAME);
		registerReceiver(broadcastReceiver, intentFilter);

		mTimerThread = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					// 1000*30 ms, so the accept controls appear by themselves 30 seconds after
					// creation unless the thread is interrupted first.
					Thread.sleep(SLEEP_TIME_BEFORE_AUTO_ACCEPT);
					Intent intent = new Intent(INTENT_THREAD_NAME);
					intent.putExtra(TIME_TO_WAKE_UP, true);
					sendBroadcast(intent);
				} catch (InterruptedException e) { 
				} 
			}
		});
		mTimerThread.start(); 

	}

	/**
	 * Manage this screens dialogs 
	 * @param	id : The id of the dialog to create
	 * @return a Dialog View
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_OPTIN:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.cgu_optin_confirm)); 
			builder.setCancelable(false);
			builder.setMessage(R.string.cgu_optin_popup);
			// The negative button carries the yes label and records acceptance, while the positive
			// button carries the no label and records refusal.
			builder.setNegativeButton(R.string.cgu_optin_popup_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finalizeRegister(true);
						}
					});
			builder.setPositiveButton(R.string.cgu_optin_popup_no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finalizeRegister(false);
				}
			});
			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	private void goToCGU() {
		// Reloads the terms the same way bindViews does. isOnCGUPage is set before the answer
		// arrives, so the back key and link handling treat the screen as the terms page.
		isOnCGUPage = true;
		mRequestManager.addOnRequestFinishedListener(this);

		mRequestType = REQUEST_CGU_VERSION;

		mRequestId = mRequestManager.getCGUVersion(cguVersion);

		mProgressDialog = ProgressDialog.show(this, "",getResources().getText(R.string.loading), true,false);
	}
	/**
	 * true switches the bar to Normal with a back item and an empty title. false removes that item
	 * and restores the empty bar with the terms title. onRequestFinished calls it with false after
	 * every matched request.
	 */
	private void showBack(boolean isVisible) {
		if (isVisible) {
			getGDActionBar().setType(ActionBar.Type.Normal);
			mBackButton = getGDActionBar().newActionBarItem(NormalActionBarItem.class).setDrawable(R.drawable.icon_back);
			getGDActionBar().addItem(mBackButton);
			getGDActionBar().setTitle("");
		} else {
			getGDActionBar().removeItem(mBackButton);
			getGDActionBar().setType(ActionBar.Type.Empty);
			getGDActionBar().setTitle(getString(R.string.cgu));
		}
	}

	private boolean isOnBottom()  {
		// The bottom counts as reached within 10 pixels of the scaled content. With content height
		// 1000, scale 1.5 and view height 800, scrollY must be at least 690, since 690 + 800 >=
		// 1490.
		return (mCGU.getScrollY( )+ mCGU.getHeight()) >= (mCGU.getContentHeight()*mCGU.getScale()-10);
	}
	private void finalizeRegister(boolean hasAcceptedOffers) {
		
		trackEvent("ui_actions", "checkbox_check", "cgu_opt_in_accepted_" + hasAcceptedOffers);
		
		// A dashboard caller only accepts the terms and sets the stored cguVersion to -1. Any
		// other caller registers a new account and stores the email before the answer arrives.
		if (getIntent().getStringExtra("from").equals("dashboard")) {

			mProgressDialog = ProgressDialog.show(this, "",getResources().getText(R.string.loading), true,false);
			mRequestType = REQUEST_ACCEPT_CGU;
			mRequestId = mRequestManager.acceptCGU(hasAcceptedOffers);

			SharedPreferences appPrefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor appPrefseditor = appPrefs.edit();
			appPrefseditor.putInt("cguVersion", -1);
			AppTools.apply(appPrefseditor);

		} else {

			mProgressDialog = ProgressDialog.show(this, "",getResources().getText(R.string.creating_account_wait), true,false);

			mRequestType = REQUEST_CREATE_ACCOUNT;
			mRequestId = mRequestManager.register(email, password, hasAcceptedOffers);

			SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor appPrefseditor = appPrefs.edit();
			appPrefseditor.putString("Email", email);
			AppTools.apply(appPrefseditor);

		}
	}
	
	public void showOptInAndAccept() {

		// Each call sets up the same visible state and swaps in a fresh accept-button listener, so
		// calls from touches, taps and the timer all end in the same state.
		if (mInstructions.getVisibility() != View.GONE)
			mInstructions.setVisibility(View.GONE);
		
		mInstructionLayout.setVisibility(View.VISIBLE);
		
		mInstructionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAcceptCheck.setChecked(!mAcceptCheck.isChecked());	
			}
		});
		
		mAcceptCheck.setVisibility(View.VISIBLE);
		mOptInText.setVisibility(View.VISIBLE);
		mAcceptButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_empty));
		mAcceptButton.setOnClickListener(null);

		mAcceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While the terms are not scrolled to the end, a tap only scrolls further. At the
				// end, or on a linked page, an unchecked box opens the custom dialog and a checked
				// box finalizes with the opt-in accepted.
				if (!isOnBottom() && isOnCGUPage) {
					showOptInAndAccept();
					mCGU.flingScroll(0,mCGU.getContentHeight()*2);
				} else {
					mRequestManager.addOnRequestFinishedListener(CGUActivity.this);
					if (!mAcceptCheck.isChecked()) {
						Bundle bundle = CustomDialogFragment.newBundle(4, 14, 1);
						CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, CGUActivity.this);
						df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
					} else {
						finalizeRegister(true);
					}
				}
			}
		});

	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Results for other ids are ignored. The id is cleared and the listener removed so that
		// each request is handled once.
		if (mRequestId == requestId) {
			mRequestId = -1;

			mRequestManager.removeOnRequestFinishedListener(this);

			try{
				mProgressDialog.dismiss();
			} catch (Exception e) {

			}

			showBack(false);
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this, R.string.error_email_invalid)) 
			{
				if (mRequestType == REQUEST_CREATE_ACCOUNT) {
					
					// On account creation two events are logged, the keyboard is hidden, the email
					// is stored and CongratsActivity is started. The receiver is unregistered
					// before the start, so the timer can no longer reveal the controls.
					AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
					logger.logEvent("Register");
					logger.logEvent("CompletedRegistration");
					
					AppTools.removeAllData(this, false);
					InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
					// getCurrentFocus may return null when no view has focus, in which case the
					// keyboard is left alone.
					View focusedView = getCurrentFocus();
					if (focusedView != null)
						imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

					SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
					SharedPreferences.Editor appPrefseditor = appPrefs.edit();
					appPrefseditor.putString("Email", email);
					AppTools.apply(appPrefseditor);

					Intent intent = new Intent(this, CongratsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					try{
						unregisterReceiver(broadcastReceiver);
					} catch (IllegalArgumentException e) {

					}
					startActivity(intent);
				} else if (mRequestType == REQUEST_CGU_VERSION) {

					mCGU.getSettings().setDefaultTextEncodingName("utf-8");


					// An empty terms string means the bundled asset copy and the default opt-in
					// text are used. Otherwise the returned HTML is shown, with the returned
					// opt-in text unless that text is empty.
					if (payload.getString("com.cysarex.cguVersion").length() == 0) {
						mCGU.loadUrl("file:///android_asset/cgu/cgu.html");
						mOptInText.setText(R.string.cgu_optin);
					} else {
						mCGU.loadDataWithBaseURL(null, payload.getString("com.cysarex.cguVersion"), "text/html", "UTF-8", null);

						if ("".equals(payload.getString("com.register.optIn")))
							mOptInText.setText(R.string.cgu_optin);
						else
							mOptInText.setText(payload.getString("com.register.optIn"));
					}

				}else if (mRequestType == REQUEST_ACCEPT_CGU){
					finish();
				}
			} else {

				// On failure the stored email is removed. A failed terms request falls back to the
				// bundled copy, while a failed registration or acceptance closes the screen.
				SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
				SharedPreferences.Editor appPrefseditor = appPrefs.edit();
				appPrefseditor.remove("Email");
				AppTools.apply(appPrefseditor);
				
				if (mRequestType == REQUEST_CGU_VERSION) {
					mCGU.loadUrl("file:///android_asset/cgu/cgu.html");
					mOptInText.setText(R.string.cgu_optin);
				}
				else
					finish();
			}
		}
	}
	/**
	 * Exposed to page scripts as "Android"; it holds only the context and declares no methods.
	 */
	public class JavaScriptInterface
	{
		Context mContext;

		JavaScriptInterface(Context c)
		{
			mContext = c;
		}
	}
}
