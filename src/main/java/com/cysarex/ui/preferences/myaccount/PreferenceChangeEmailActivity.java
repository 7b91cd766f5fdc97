/*
 * Lets a pincode-protected user change the account email. On a button press the email, its
 * confirmation and the password are checked, then an update request goes out through the shared
 * request manager. The activity registers itself as a listener just before sending and keeps the
 * returned id. When the matching completion arrives, it clears that id, unregisters and dismisses
 * the progress dialog. On a valid response the email and the encrypted password that were sent are
 * written to two preference files, and the user is taken to the dashboard.
 */
package com.cysarex.ui.preferences.myaccount;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.EncryptionTools;

import greendroid.widget.ActionBar;

public class PreferenceChangeEmailActivity extends PincodeProtectedActivity implements
		BankinRequestManager.OnRequestFinishedListener, ActionBar.OnActionBarListener {

	/**
	 * Kind of request in flight. It is set to REQUEST_CHANGEEMAIL before sending and reset to -1
	 * after a valid response, and only that value makes onRequestFinished write preferences.
	 */
	private int mRequestType;
	private static final int REQUEST_CHANGEEMAIL = 1;
	private ProgressDialog mProgressDialog;
	private EditText mEditViewEmail;
	private EditText mEditViewConfirmEmail;
	private EditText mEditViewPassword;
	private Button mBtnChangeEmail;
	private BankinRequestManager mRequestManager;
	/**
	 * Id returned by updateUserEmail; -1 means nothing is pending. Completions carrying any other
	 * id are ignored in onRequestFinished.
	 */
	private int mRequestId = -1;
	/**
	 * Email and password captured when the request is sent, so what gets stored matches the
	 * request even if the fields are edited while it runs.
	 */
	private String mPendingEmail;
	private String mPendingPass;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getGDActionBar().setTitle(getString(R.string.change_email));
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		// Set OnActionBarListener to handle click events on the Action Bar.
		getGDActionBar().setOnActionBarListener(this);
		mRequestManager = BankinRequestManager.from(this);
		bindViews();

	}

	@Override
	public int createLayout() {
		return R.layout.change_email;
	}

	@Override
	public void onResume() {
		super.onResume();

		AppResumeManager.checkResume(this);
		loadBanner();		
	}

	@Override
	protected void onDestroy() {
		// The listener stays registered while paused, so a reply that comes in the background is
		// still stored; it is detached only when the screen goes away.
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// Home item
		case -1:
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			startActivity(homeIntent);
			break;
		default:
			break;
		}
	}

	public void bindViews() {
		mBtnChangeEmail = (Button) findViewById(R.id.change_email);
		mEditViewEmail = (EditText) findViewById(R.id.email);
		mEditViewConfirmEmail = (EditText) findViewById(R.id.confirmEmail);
		mEditViewPassword = (EditText) findViewById(R.id.bankin_password);
		mBtnChangeEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = mEditViewEmail.getText().toString();
				String confirmEmail = mEditViewConfirmEmail.getText().toString();
				String pass = mEditViewPassword.getText().toString();

				// Checks stop at the first failure: empty email, then email not equal to its
				// confirmation, then a password shorter than 6 characters. For example, "a@b"
				// confirmed as "a@b" with password "abc12" passes the first two checks and fails
				// only the length check.
				if (email.length() == 0) {
					Toast.makeText(PreferenceChangeEmailActivity.this, R.string.error_invalid_email, Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (!email.equals(confirmEmail)) {
					Toast.makeText(PreferenceChangeEmailActivity.this, R.string.error_email_same, Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if (pass.length() < 6) {
					Toast.makeText(PreferenceChangeEmailActivity.this,
							getString(R.string.error_password_short, Integer.valueOf(6)),
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Indeterminate, cancelable dialog that stays up until onRequestFinished dismisses
				// it.
				mProgressDialog = ProgressDialog.show(PreferenceChangeEmailActivity.this, "",
						getResources().getText(R.string.update_in_progress), true, true);

				// The listener is added before updateUserEmail is called, so it is already
				// registered when the id is returned and stored.
				mRequestManager.addOnRequestFinishedListener(PreferenceChangeEmailActivity.this);
				mRequestType = REQUEST_CHANGEEMAIL;
				mPendingEmail = email;
				mPendingPass = pass;
				mRequestId = mRequestManager.updateUserEmail(email, pass);

			}
		});

	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Completions for other requests fall through untouched. Clearing the id here also stops
		// onDestroy from removing the listener a second time.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			// Dismiss progress dialog
			try {
				// Any exception from dismissing, such as a null dialog, is swallowed so the result
				// is still processed.
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}

			// When this check fails, nothing is stored and mRequestType keeps its value.
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				if (mRequestType == REQUEST_CHANGEEMAIL) {
					// The values that were sent with the request are what gets stored.
					String email = mPendingEmail;
					String pass = mPendingPass;

					// Login credentials: the new email replaces "Username", and the password is
					// kept only in its encrypted form.
					SharedPreferences prefs = getSharedPreferences("CysarexPrefs", 4);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("Username", email);
					String encryptedPass = EncryptionTools.encryptPassword(pass, this);
					editor.putString("Password", encryptedPass);
					AppTools.apply(editor);
					
					//Update Email In Apps SharedPreferences
					SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs", 4);
					SharedPreferences.Editor appPrefseditor = appPrefs.edit();
					appPrefseditor.putString("Email", email);
					AppTools.apply(appPrefseditor);
					
					Toast.makeText(this, R.string.change_email_successful, Toast.LENGTH_SHORT).show();

					// After saving, control leaves for the dashboard rather than returning to the
					// account screen.
					AppResumeManager.goToDashboard(this);
				}

				mRequestType = -1;
			}
		}
	}

}
