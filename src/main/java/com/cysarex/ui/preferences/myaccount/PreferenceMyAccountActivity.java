/*
 * Shows the account settings screen: the stored email, a masked password row, the account tier
 * with its expiration, and a reset-all entry. The email and password rows open the two change
 * screens, and only free accounts get a row that opens the premium purchase screen. Reset waits on
 * the background service. A broadcast receiver, registered in onResume and unregistered in
 * onPause, records the last service state from "RefreshDataIntent" broadcasts. goForReset stops
 * the service and resets the app only when that state is 3. Otherwise it sets a flag, and the
 * receiver reruns the reset once a broadcast reports state 3.
 */
package com.cysarex.ui.preferences.myaccount;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.billing.PremiumActivity;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

@SuppressLint("NewApi")
public class PreferenceMyAccountActivity extends PincodeProtectedActivity {
	LinearLayout llEmail;
	LinearLayout llPwd;
	private TextView TxVwEmail;
	private Dialog dialog;
	private static final int DIALOG_CONFIRM_RESET = 1;
	private BroadcastReceiver broadcastReceiver;
	/**
	 * Last state reported by broadcast. It starts at 3 in bindValues, so a reset requested before
	 * any broadcast arrives goes ahead at once.
	 */
	private int serviceState;
	private ProgressDialog mProgressDialog;
	/**
	 * True while a reset has been requested but the service state was not 3; the receiver checks
	 * it on each broadcast.
	 */
	private boolean isWaitingForServiceEnds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getGDActionBar().setTitle(getString(R.string.settings_myaccount));
		getGDActionBar().setType(ActionBar.Type.Normal);
		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

		bindViews();
		bindValues();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Read on every resume, so an email saved by PreferenceChangeEmailActivity shows as soon
		// as the user comes back.
		TxVwEmail.setText(getString(R.string.my_email)
				+ " "
				+ getSharedPreferences("CysarexAppPrefs", 4).getString("Email", ""));

		loadBanner();

		// Paired with unregisterReceiver in onPause, so state updates are only recorded while the
		// screen is in the foreground.
		this.registerReceiver(broadcastReceiver, new IntentFilter("RefreshDataIntent"));
	}

	@Override
	public int createLayout() {
		return R.layout.preference_myaccount;
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			// The receiver is registered again in onResume.
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {
			// maybe broadcast receiver was never registered.
		}
	}

	public void bindValues() {

		broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// State 3: background sync has ended
				serviceState = intent.getIntExtra("RefreshDataIntentAction", 3);
				if (isWaitingForServiceEnds && serviceState == 3) {
					goForReset(context);
				}
			}
		};

		// Must run before any reset can be confirmed, because goForReset branches on this value.
		serviceState = 3;
		isWaitingForServiceEnds = false;

	}

	public void bindViews() {
		llEmail = (LinearLayout) findViewById(R.id.myaccount_mymail);
		llPwd = (LinearLayout) findViewById(R.id.myaccount_pwd);
		TxVwEmail = (TextView) findViewById(R.id.myaccount_mymail_txt);
		TextView TxVwPwd = (TextView) findViewById(R.id.myaccount_pwd_text);
		TextView mHeader1_1 = (TextView) findViewById(R.id.my_account_header1_1);
		TextView mHeader1_2 = (TextView) findViewById(R.id.my_account_header1_2);
		TextView mHeader2_1 = (TextView) findViewById(R.id.my_account_header2_1);
		TextView mHeader2_2 = (TextView) findViewById(R.id.my_account_header2_2);
		TextView TxtExpire = (TextView) findViewById(R.id.field_my_account_expire_account_text);
		TextView TxtExpire2 = (TextView) findViewById(R.id.field_my_account_expire_account2_text);
		TextView TxAccountType = (TextView) findViewById(R.id.field_my_account_type_account_text);
		ImageView imgAccountExpireType = (ImageView) findViewById(R.id.field_my_account_expire_account_next);
		LinearLayout llAccountExpire = (LinearLayout) findViewById(R.id.field_my_account_expire_account);
		TextView TxtResetAll = (TextView) findViewById(R.id.field_my_account_reset_all_text);
		LinearLayout llResetAll = (LinearLayout) findViewById(R.id.field_my_account_reset_all);

		// Medium weight for labels and the first header line of each section, light weight for the
		// second header lines.
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxVwEmail);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxVwPwd);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxtExpire);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxtExpire2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxAccountType);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", TxtResetAll);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mHeader1_1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", mHeader2_1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mHeader1_2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", mHeader2_2);
		
		// Appends a placeholder to the label's layout text; the real password is never displayed.
		TxVwPwd.setText(TxVwPwd.getText() + " " + getString(R.string.hidden_password));

		// Pro is checked before premium, so a pro account shows pro details even if premium also
		// holds. Pro and premium hide the arrow image, while free accounts keep it and are the
		// only tier whose expiration row is clickable.
		if (PremiumTools.isPro(this)) {
			TxAccountType.setText(getResources().getText(R.string.account_type)
					+ " "
					+ getResources().getText(R.string.pro_title));
			TxtExpire.setText(getResources().getText(R.string.expiration) + " " + PremiumTools.getProExpiration(this));
			imgAccountExpireType.setVisibility(View.INVISIBLE);
		} else if (PremiumTools.isPremium(this)) {
			TxAccountType.setText(getResources().getText(R.string.account_type)
					+ " "
					+ getResources().getText(R.string.account_bankin_plus));
			TxtExpire.setText(getResources().getText(R.string.expiration) + " "
					+ PremiumTools.getPremiumExpiration(this));
			imgAccountExpireType.setVisibility(View.INVISIBLE);
		} else {
			TxtExpire.setText(getResources().getText(R.string.go_premium));
			TxAccountType.setText(getResources().getText(R.string.account_type)
					+ " "
					+ getResources().getText(R.string.account_free));
			llAccountExpire.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PreferenceMyAccountActivity.this, PremiumActivity.class);
					startActivity(intent);

				}
			});
		}
		llEmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferenceMyAccountActivity.this, PreferenceChangeEmailActivity.class);
				startActivity(intent);
			}
		});
		llPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PreferenceMyAccountActivity.this, PreferenceChangePasswordActivity.class);
				startActivity(intent);

			}
		});
		// Reset first goes through CustomDialogFragment. An IllegalStateException from showing it
		// is swallowed, and the tap then does nothing.
		llResetAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Bundle bundle = CustomDialogFragment.newBundle (4, 13, 1);
					CustomDialogFragment df = CustomDialogFragment.newInstance (bundle, PreferenceMyAccountActivity.this);
					df.show (getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");
				}
				catch (IllegalStateException e)
				{
				}
				
			}
		});
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Cleared on each call, so any id other than DIALOG_CONFIRM_RESET returns null.
		dialog = null;
		switch (id) {
		case DIALOG_CONFIRM_RESET:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the user must choose confirm or cancel explicitly.
			builder.setMessage(getString(R.string.reset_all_confirm))
					.setCancelable(false)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							// This dialog stays up until goForReset dismisses it, either right
							// away or after the receiver sees state 3.
							mProgressDialog = ProgressDialog.show(PreferenceMyAccountActivity.this, "",
									getString(R.string.erasing));
							goForReset(PreferenceMyAccountActivity.this);
						}
					})
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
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

	public void goForReset(Context ctx) {
		// Cleared first so that a later broadcast cannot trigger a second reset once this call has
		// run; the else branch sets it again.
		isWaitingForServiceEnds = false;
		if (serviceState == 3) {
			trackEvent("ui_actions", "button_press", "reset_app");
			try {
				// Exceptions are swallowed so a null or detached dialog cannot stop the reset.
				mProgressDialog.dismiss();
			} catch (Exception e) {
			}
			try {
				// Unregistered before resetting, so no further broadcast can call goForReset
				// during the reset.
				unregisterReceiver(broadcastReceiver);
			} catch (Exception e) {
				// receiver may already have been unregistered in onPause
			}
			// The background service is stopped before AppResumeManager.reset runs.
			Intent intent = new Intent(ctx, BankinBackgroundService.class);
			stopService(intent);
			AppResumeManager.reset(ctx);
		} else {
			// Example: confirming while the last state is 1 sets this flag; a later broadcast with
			// state 3 makes the receiver call goForReset, which then takes the reset branch.
			isWaitingForServiceEnds = true;
		}
	}
}
