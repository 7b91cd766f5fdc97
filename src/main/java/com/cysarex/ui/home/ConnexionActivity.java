/*
 * Runs a login screen with an e-mail and password form and a forgotten-password action.
 * startAuthenticate checks both fields, saves the lower-cased e-mail, the encrypted password and a
 * login time in the credentials preferences, then starts an authenticate request. The confirmation
 * dialog sends the typed e-mail to forgottenPassword. Both requests end in onRequestFinished,
 * which uses mRequestId and mRequestType to choose the outcome. A refused login removes the stored
 * credentials and the remembered e-mail. A successful login wipes local data, keeps or resets the
 * pin code depending on whether the account changed, and opens the dashboard as a new task.
 */
package com.cysarex.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.common.activities.core.LauncherActivity;
import com.cysarex.config.SharedPrefs;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.utils.analytics.TrackedActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.DateTools;
import com.cysarex.utils.tools.EncryptionTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

@SuppressLint({ "InlinedApi", "NewApi" })
public class ConnexionActivity extends TrackedActivity implements BankinRequestManager.OnRequestFinishedListener,
		ActionBar.OnActionBarListener {
	private static final String LOG_TAG = ConnexionActivity.class.getSimpleName();
	// Values of mRequestType that tell onRequestFinished which request finished. It is set to -1
	// after a valid response.
	private static final int REQUEST_AUTHENTIFICATION = 1;
	private static final int REQUEST_FORGOTTEN_PASSWORD = 2;
	private Button mBtnConnect;
	// -1 means no request is pending. onRequestFinished compares it with the id of each callback.
	private int mRequestId = -1;
	private int mRequestType;
	private TextView mTextViewPasswordForgot;
	private EditText mEditViewEmail;
	private EditText mEditViewPassword;
	private BankinRequestManager mRequestManager;
	private ProgressDialog mProgressDialog;

	// Dialog id that onCreateDialog builds; any other id gives null.
	private final static int DIALOG_CONFIRM_FORGOTTEN_PASSWORD = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(getString(R.string.connect));
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		getGDActionBar().setOnActionBarListener(this);

		mRequestManager = BankinRequestManager.from(this);
		bindViews();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		case -1: // home item
			Intent intent = new Intent(this, LauncherActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public int createLayout() {
		return R.layout.connexion;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CONFIRM_FORGOTTEN_PASSWORD:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.forgot_passwd_confirm)).setCancelable(false)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							mProgressDialog = ProgressDialog.show(ConnexionActivity.this, "",
									getResources().getText(R.string.please_wait), true, true);
							mRequestManager.addOnRequestFinishedListener(ConnexionActivity.this);
							mRequestType = REQUEST_FORGOTTEN_PASSWORD;
							mRequestId = mRequestManager.forgottenPassword(mEditViewEmail.getText().toString());
							dialog.dismiss();
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			dialog = alert;
			break;
		default:
			break;
		}
		return dialog;
	}

	public void bindViews() {
		mBtnConnect = (Button) findViewById(R.id.connect);
		mEditViewEmail = (EditText) findViewById(R.id.email);
		mEditViewPassword = (EditText) findViewById(R.id.password);
		mTextViewPasswordForgot = (TextView) findViewById(R.id.password_forgot);
		TextView email = (TextView) findViewById(R.id.email_bankin_txt);
		TextView pass = (TextView) findViewById(R.id.password_bankin_txt);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mTextViewPasswordForgot);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", email);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", pass);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mEditViewEmail);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mEditViewPassword);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mTextViewPasswordForgot);
		// The remembered e-mail is kept in CysarexAppPrefs, apart from the credentials in
		// CysarexPrefs, so it can outlive the data wipe on login.
		SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
		// An empty default leaves the field blank when no e-mail has been remembered.
		mEditViewEmail.setText(appPrefs.getString("Email", ""));

		// Gives press feedback: grey on ACTION_DOWN and blue on ACTION_UP. On release, the custom
		// dialog opens only when the e-mail field has text; otherwise a toast asks for the e-mail.
		// Returning false lets the view keep handling the touch.
		mTextViewPasswordForgot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					mTextViewPasswordForgot.setTextColor(getResources().getColor(R.color.grey));
					break;
				case MotionEvent.ACTION_UP:
					mTextViewPasswordForgot.setTextColor(Color.parseColor("#4EA4D4"));
					if (mEditViewEmail.getText().length() > 0 && !mEditViewEmail.getText().equals("")) {
						try {
							Bundle bundle = CustomDialogFragment.newBundle(4, 3, 1);
							CustomDialogFragment df = CustomDialogFragment.newInstance(bundle, ConnexionActivity.this);
							df.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
						} catch (IllegalStateException e) {
							return false;
						}
					}
					else
						Toast.makeText(ConnexionActivity.this, R.string.forgot_passwd_empty, Toast.LENGTH_SHORT).show();
					break;
				}
				return false;
			}
		});

		mEditViewEmail.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the e-mail field moves focus to the password field and consumes the
				// key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					mEditViewPassword.requestFocus();
					return true;
				}
				return false;
			}
		});
		mEditViewPassword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter in the password field is consumed and does nothing, so login starts only
				// from the connect button.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});

		mBtnConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAuthenticate();
			}
		});
		mTextViewPasswordForgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	public void startAuthenticate() {
		// The e-mail is trimmed and lower-cased, so " AB " becomes "ab". The password is kept
		// exactly as typed.
		String email = mEditViewEmail.getText().toString().trim().toLowerCase();
		String pass = mEditViewPassword.getText().toString();
		// An empty e-mail or password only shows a toast; nothing is saved or sent.
		if (email.length() == 0) {
			Toast.makeText(this, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
		} else if (pass.length() == 0) {
			Toast.makeText(this, R.string.error_invalid_password, Toast.LENGTH_SHORT).show();
		} else {
			// The username, encrypted password and login time are saved before authenticate is
			// called; authenticate takes no arguments.
			SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("Username", email);
			editor.putString("Password", EncryptionTools.encryptPassword(pass, this));
			editor.putLong("lastLogin", DateTools.getTimeInMillis());
			AppTools.apply(editor);
			// The listener is registered and the type is set before the request is sent, and the
			// returned id is kept for matching.
			mRequestManager.addOnRequestFinishedListener(this);
			mRequestType = REQUEST_AUTHENTIFICATION;
			mRequestId = mRequestManager.authenticate();
		}
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Removing the listener and resetting the id first make this a one-shot handler for the
		// pending request.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this); // no more callbacks

			SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
			SharedPreferences.Editor appPrefsEditor = appPrefs.edit();
			// Any exception from dismissing is swallowed, whether the field is null or the dismiss
			// fails, so the handling below still runs.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {}

			// A refused login removes the username, password and remembered e-mail, so the form is
			// not pre-filled with that account next time. A refused forgotten-password request
			// changes nothing here.
			if (!BankinRequestResponseManager.isValidResponseConnect(resultCode, payload, this,
					R.string.error_connexion_refused)) {
				if (mRequestType == REQUEST_AUTHENTIFICATION) {
					SharedPreferences.Editor editor = prefs.edit();
					editor.remove("Username");
					editor.remove("Password");
					AppTools.apply(editor);
					appPrefsEditor.remove("Email");
					AppTools.apply(appPrefsEditor);
				}
			} else {
				if (mRequestType == REQUEST_AUTHENTIFICATION) {
					// Read before the wipe below so the account that just logged in can be
					// compared with the remembered e-mail.
					String email = prefs.getString("Username", "");
					
					// We need to erase all data
					AppTools.removeAllData(this, false);
					SharedPrefs.resetPrefs(this);

					// IF Connecting to another account, we
					// reset appPrefs (-> reset pincode)
					// Else we keep the pincode as it
					if (!email.equals(appPrefs.getString("Email", ""))) {
						appPrefsEditor.putString("Email", email);
						appPrefsEditor.putString("PinCode", "");
					} else {
						if (appPrefs.getString("PinCode", "").equals("")) {
							// Restore the pincode stored in CysarexPrefs
							AppTools.apply(appPrefs.edit().putString("PinCode", prefs.getString("PinCode", "")));
						}
						// SharedPrefs was reset, so "needPincode"
						// must be set again to true in CysarexPrefs
						AppTools.apply(prefs.edit().putBoolean("needPincode", true));
					}
					// Saves the Email and PinCode changes from the account-change branch. In the
					// same-account branch this editor has no pending changes.
					AppTools.apply(appPrefsEditor);
					mProgressDialog = ProgressDialog.show(ConnexionActivity.this, "", getResources().getText(
					R.string.connection_wait), true, true);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// getCurrentFocus() returns null when no view has focus; the keyboard is then
					// left alone.
					View focusedView = getCurrentFocus();
					if (focusedView != null)
						imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
					// The dashboard starts as a new task that replaces the current one, with the
					// authentification extra set to true.
					Intent intent = new Intent(this, DashboardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("authentification", true);
					startActivity(intent);
				}
				// Reached only on a valid response. A successful reset is recorded as an analytics
				// event and confirmed with a long toast.
				if (mRequestType == REQUEST_FORGOTTEN_PASSWORD) {
					trackEvent("ui_actions", "button_press", "forgotten_password");
					Toast.makeText(this, R.string.forgot_passwd_success, Toast.LENGTH_LONG).show();
				}
				// -1 matches neither request constant, so a later callback cannot repeat either
				// branch until a new request sets the type.
				mRequestType = -1;
			}
		}
	}
}
