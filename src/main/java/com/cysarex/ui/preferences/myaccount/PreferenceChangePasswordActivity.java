/*
 * Lets a pincode-protected user change the account password. On a button press the old password, a
 * new one and its confirmation are checked, then a password update request is sent through the
 * shared request manager. The activity handles completions only while mRequestId holds the id of
 * its own request. If that request is still running, onResume reattaches the listener and shows
 * the title-bar spinner; otherwise it drops the id. On a valid response the new password is
 * encrypted and saved under "Password", and the screen closes.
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
import com.cysarex.common.activities.core.LauncherActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.EncryptionTools;

import greendroid.widget.ActionBar;

public class PreferenceChangePasswordActivity extends PincodeProtectedActivity implements
		BankinRequestManager.OnRequestFinishedListener, ActionBar.OnActionBarListener {
	/**
	 * REQUEST_CHANGEPASSWORD while a request is out; reset to -1 once a valid response has been
	 * handled.
	 */
	private int mRequestType;
	private static final int REQUEST_CHANGEPASSWORD = 1;
	private Button mBtnChangePassword;
	private EditText mEditViewOldPassword;
	private EditText mEditViewPassword;
	private EditText mEditViewConfirmPassword;
	private ProgressDialog mProgressDialog;
	private BankinRequestManager mRequestManager;
	/**
	 * Id returned by updateUserPassword; -1 means no request is pending and makes onDestroy skip
	 * removing the listener.
	 */
	private int mRequestId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getGDActionBar().setTitle(getString(R.string.change_password));
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);
		getGDActionBar().setType(ActionBar.Type.Normal);
		getGDActionBar().setOnActionBarListener(this);
		mRequestManager = BankinRequestManager.from(this);

		bindViews();
	}

	@Override
	public int createLayout() {
		return R.layout.change_password;
	}

	@Override
	public void onResume() {
		super.onResume();

		AppResumeManager.checkResume(this);

		// The listener stays attached while paused, so a result that arrives then is handled; if
		// the request is no longer running, the id is dropped.
		if (mRequestId != -1) {
			// Example: if the id is 5 and request 5 is still running, the listener is added again
			// and the spinner shown; if it has ended, the id becomes -1.
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				mRequestManager.addOnRequestFinishedListener(this);
				setProgressBarIndeterminateVisibility(true);
			} else {
				// Invalidate the request id
				mRequestId = -1;
			}
		}

		loadBanner();
	}

	@Override
	protected void onDestroy() {
		if (mRequestId != -1) {
			mRequestManager.removeOnRequestFinishedListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onActionBarItemClicked(int position) {

		// Position -1, the home button, opens LauncherActivity with FLAG_ACTIVITY_CLEAR_TOP, which
		// closes activities above an existing launcher instance in the task instead of stacking a
		// new one.
		switch (position) {
		// Home item
		case -1:
			Intent homeIntent = new Intent(this, LauncherActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		default:
			break;
		}
	}

	public void bindViews() {
		mBtnChangePassword = (Button) findViewById(R.id.change_password);
		mEditViewOldPassword = (EditText) findViewById(R.id.bankin_password);
		mEditViewConfirmPassword = (EditText) findViewById(R.id.confirmPassword);
		mEditViewPassword = (EditText) findViewById(R.id.newPassword);
		mBtnChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPassword = mEditViewOldPassword.getText().toString();
				String confirmPassword = mEditViewConfirmPassword.getText().toString();
				String pass = mEditViewPassword.getText().toString();

				// Checks stop at the first failure: empty old password, new password under 6
				// characters, then new password not equal to the confirmation. For example, old
				// "x", new "abcdef", confirm "abcdeg" fails only the last check.
				if (oldPassword.length() == 0) {
					Toast.makeText(PreferenceChangePasswordActivity.this, R.string.error_invalid_password,
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (pass.length() < 6) {
					Toast.makeText(PreferenceChangePasswordActivity.this,
							getString(R.string.error_password_short, Integer.valueOf(6)),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!pass.equals(confirmPassword)) {
					Toast.makeText(PreferenceChangePasswordActivity.this, R.string.error_password_same,
							Toast.LENGTH_SHORT).show();
					return;
				}

				mProgressDialog = ProgressDialog.show(PreferenceChangePasswordActivity.this, "",
						getResources().getText(R.string.update_in_progress), true, true);

				// The listener is registered before the request starts, so it is in place when the
				// id comes back.
				mRequestManager.addOnRequestFinishedListener(PreferenceChangePasswordActivity.this);
				mRequestType = REQUEST_CHANGEPASSWORD;
				mRequestId = mRequestManager.updateUserPassword(oldPassword, pass);

			}
		});

	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Only the request this screen started is handled; clearing the id and the listener first
		// keeps onDestroy from removing it again.
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);
			// Dismiss progress dialog
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			// Unlike the email screen, this call also passes R.string.error_invalid_password to
			// the response check.
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this,
					R.string.error_invalid_password)) {
				if (mRequestType == REQUEST_CHANGEPASSWORD) {
					Toast.makeText(PreferenceChangePasswordActivity.this, R.string.change_password_successful,
							Toast.LENGTH_SHORT).show();
					SharedPreferences prefs = getSharedPreferences("CysarexPrefs", 4);
					SharedPreferences.Editor editor = prefs.edit();
					// The new password is read from its field again at this point; the old
					// password is never stored.
					String encryptedPass = EncryptionTools.encryptPassword(mEditViewPassword.getText().toString(), this);
					editor.putString("Password", encryptedPass);
					AppTools.apply(editor);
					// On success the screen simply closes, returning to whatever activity opened
					// it.
					finish();
				}

				mRequestType = -1;
			}
		}
	}

}
