/*
 * Shows a settings screen with three toggles (internal transfers, wages, special offers) and two
 * actions (change month, reset moved transactions), with toggle changes and the reset sent through
 * BankinRequestManager. A toggle flips its checkbox at once, starts a request and shows a progress
 * dialog. onRequestFinished then either saves the new checked state to preferences or flips the
 * box back. Only one request is tracked at a time, through mRequestId and mRequestType: the click
 * handlers set them, and the callback reads and clears them. onCreate must call bindValues before
 * bindViews, because the initial checkbox states are read from prefs.
 */
package com.cysarex.ui.preferences.functionalities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.selection.ChangeMonthActivity;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.ui.start.PincodeProtectedActivity;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomDialogFragment;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;

@SuppressLint("NewApi")
public class PreferenceFunctionalitiesActivity extends PincodeProtectedActivity implements BankinRequestManager.OnRequestFinishedListener {

	/**
	 * Tags stored in mRequestType so onRequestFinished knows which kind of request produced a
	 * result.
	 */
	private static final int REQUEST_RESET_TRANSACTIONS_MOVE_TO_MONTH = 1;
	private static final int REQUEST_CHANGE_EXCLUDE_INTERNAL_TRANSFERT = 2;
	private static final int REQUEST_CHANGE_MOVE_WAGES = 3;
	private static final int REQUEST_CHANGE_HIDE_SPECIAL_OFFER = 4;

	/**
	 * Dialog id passed to CustomDialogFragment and matched in onCreateDialog.
	 */
	private static final int DIALOG_CONFIRM_RESET = 1;

	private BankinRequestManager mRequestManager;
	/**
	 * -1 means no request is awaited; otherwise it holds the id returned by the request manager
	 * for the latest request started here.
	 */
	private int mRequestId = -1;
	/**
	 * One of the REQUEST_ constants, describing the request in mRequestId; it is only read while
	 * mRequestId matches a finished request.
	 */
	private int mRequestType;

	/**
	 * Extra key, set to true on the intent that opens NeedProDialogActivity.
	 */
	private static final String EXTRA_PREMIUM = "PREMIUM";

	private SharedPreferences prefs;

	CheckBox cbExcludeInternalTransfert;
	CheckBox cbMoveWages;
	CheckBox cbHideSpecialOffer;
	/**
	 * Progress dialog for the running request, dismissed in onRequestFinished; each new request
	 * replaces the reference.
	 */
	ProgressDialog mProgressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getGDActionBar().setTitle(getString(R.string.settings_functionalities));

		getGDActionBar().setType(ActionBar.Type.Normal);

		((ImageButton) getGDActionBar().getChildAt(0)).setImageResource(R.drawable.gd_action_bar_home);

		mRequestManager = BankinRequestManager.from(this);
		// Must run before bindViews, which reads prefs to set the initial checkbox states.
		bindValues();
		bindViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// If a request started earlier is still running, the listener is attached again so its
		// result is handled. If it already ended, the id is dropped and its result is no longer
		// expected.
		if (mRequestId != -1) {
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				mRequestManager.addOnRequestFinishedListener(this);
			} else {
				mRequestId = -1;
			}
		}

		loadBanner();
	}

	@Override
	public int createLayout(){
		return R.layout.preference_functionalities;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		// Only DIALOG_CONFIRM_RESET builds a dialog; any other id returns null.
		switch(id) {
		case DIALOG_CONFIRM_RESET:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.confirm_reset_transactions_move_to_month))
			.setCancelable(false)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				// The listener is registered before the reset request is issued, and the request
				// id is stored, so onRequestFinished can recognise the completion.
				public void onClick(DialogInterface dialog, int id) {
					mRequestManager.addOnRequestFinishedListener(PreferenceFunctionalitiesActivity.this);
					mRequestType = REQUEST_RESET_TRANSACTIONS_MOVE_TO_MONTH;
					mRequestId = mRequestManager.resetTransactionsMoveToMonth();

					mProgressDialog = ProgressDialog.show(PreferenceFunctionalitiesActivity.this, "",
							getString(R.string.in_progress_reset_transactions_move_to_month), true);
				}
			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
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

	public void bindValues() {
		// MODE_MULTI_PROCESS asks Android to check for changes made by other processes when the
		// preferences are loaded.
		prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
	}

	public void bindViews() {
		cbExcludeInternalTransfert = (CheckBox) findViewById(R.id.exclude_internal_transferts_chck);
		cbMoveWages = (CheckBox) findViewById(R.id.move_wages_chck);
		cbHideSpecialOffer = (CheckBox) findViewById(R.id.hide_special_offer_chck);
		// Defaults when nothing is stored: internal transfers excluded and wages moved (both
		// true), special offers shown (false). The key spellings must match those saved in
		// onRequestFinished.
		cbExcludeInternalTransfert.setChecked(prefs.getBoolean("hideInternalTranferts", true));
		cbMoveWages.setChecked(prefs.getBoolean("moveWages", true));
		cbHideSpecialOffer.setChecked(prefs.getBoolean("hideSpecialOffer", false));
		TextView txtExcludeInternalTransfert = (TextView) PreferenceFunctionalitiesActivity.this.findViewById(R.id.exclude_internal_transfert_txt);
		TextView txtExcludeInternalTransfertTextInfo = (TextView) PreferenceFunctionalitiesActivity.this.findViewById(R.id.exclude_internal_transfert_text_info);
		TextView txtResetMovedMonth = (TextView) PreferenceFunctionalitiesActivity.this.findViewById(R.id.reset_moved_month_txt);

		LinearLayout llResetMovedMont = (LinearLayout) PreferenceFunctionalitiesActivity.this.findViewById(R.id.reset_moved_month);
		LinearLayout llChangeMonth = (LinearLayout) PreferenceFunctionalitiesActivity.this.findViewById(R.id.settings_functionalities_change_month);

		TextView header1_1 = (TextView) PreferenceFunctionalitiesActivity.this
				.findViewById(R.id.settings_functionalities_title_header1_1);
		TextView header1_2 = (TextView) PreferenceFunctionalitiesActivity.this
				.findViewById(R.id.settings_functionalities_title_header1_2);

		TextView changeMonth = (TextView) PreferenceFunctionalitiesActivity.this.findViewById(R.id.settings_functionalities_change_month_txt);

		LinearLayout llIncludeInternalTransfert = (LinearLayout) PreferenceFunctionalitiesActivity.this.findViewById(R.id.include_internal_transfert);
		LinearLayout llMoveWages = (LinearLayout) PreferenceFunctionalitiesActivity.this.findViewById(R.id.move_wages_layout);
		LinearLayout llHideSpecialOffer = (LinearLayout) PreferenceFunctionalitiesActivity.this.findViewById(R.id.hide_special_offer_layout);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtExcludeInternalTransfert);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", changeMonth);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", txtResetMovedMonth);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_45_light.otf", header1_2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_65_medium.otf", header1_1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", txtExcludeInternalTransfertTextInfo);

		llChangeMonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens month selection with needUpdate set to false; no request is started from
				// this screen.
				Intent intent = new Intent(PreferenceFunctionalitiesActivity.this, ChangeMonthActivity.class);
				intent.putExtra("needUpdate", false);
				PreferenceFunctionalitiesActivity.this.startActivity(intent);
			}
		});

		llIncludeInternalTransfert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap on the row does not toggle the checkbox, so it is flipped here before the
				// new state is sent; if the request fails, onRequestFinished flips it back.
				cbExcludeInternalTransfert.setChecked(!cbExcludeInternalTransfert.isChecked());

				changeExcludeTransfert();
			}
		});

		llMoveWages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cbMoveWages.setChecked(!cbMoveWages.isChecked());

				changeMoveWages();
			}
		});

		llHideSpecialOffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only premium users may change this setting; everyone else is sent to the upgrade
				// prompt.
				if (PremiumTools.isPremium(getApplicationContext())) {

					cbHideSpecialOffer.setChecked(!cbHideSpecialOffer.isChecked());

					changeHideSpecialOffer();
				} else {
					// Re-applies the stored value so the box keeps showing what is saved.
					cbHideSpecialOffer.setChecked(prefs.getBoolean("hideSpecialOffer", false));
					showNeedProPremiumDialog();
				}
			}
		});

		llResetMovedMont.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					// Shows the reset confirmation through CustomDialogFragment, keyed by
					// DIALOG_CONFIRM_RESET. An IllegalStateException from showing the fragment is
					// caught and dropped, so the tap then does nothing.
					Bundle args = CustomDialogFragment.newBundle(4,
							12, DIALOG_CONFIRM_RESET);

					CustomDialogFragment dialogFragment = CustomDialogFragment.newInstance(args,
							PreferenceFunctionalitiesActivity.this);

					dialogFragment.show(getSupportFragmentManager().beginTransaction(), "CustomDialogFragment");

				} catch (IllegalStateException e) {

				}
			}
		});

		// A direct tap on the checkbox has already toggled it before onClick runs, so only the
		// request is needed here, unlike the row handlers.
		cbExcludeInternalTransfert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeExcludeTransfert();
			}
		});

		cbMoveWages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeMoveWages();
			}
		});

		cbHideSpecialOffer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (PremiumTools.isPremium(getApplicationContext())) {
					changeHideSpecialOffer();
				} else {
					// The tap has already toggled the box, so for non-premium users re-reading the
					// stored value undoes it.
					cbHideSpecialOffer.setChecked(prefs.getBoolean("hideSpecialOffer", false));
					showNeedProPremiumDialog();
				}
			}
		});
	}

	private void showNeedProPremiumDialog() {
		// Built with the application context; startActivity is still called on this activity.
		Intent needProDialog = new Intent(getApplicationContext(), NeedProDialogActivity.class);
		needProDialog.putExtra(EXTRA_PREMIUM, true);

		startActivity(needProDialog);
	}

	/**
	 * Same order as the other change methods: register the listener, set the type, start the
	 * request with the checkbox's current state, then show an indeterminate progress dialog.
	 * Starting a request while another is awaited overwrites mRequestId, so the older result will
	 * be ignored.
	 */
	private void changeExcludeTransfert() {
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_CHANGE_EXCLUDE_INTERNAL_TRANSFERT;
		mRequestId = mRequestManager.changeExcludeInternalTransfert(cbExcludeInternalTransfert.isChecked());

		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true);
	}

	private void changeMoveWages() {
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_CHANGE_MOVE_WAGES;
		mRequestId = mRequestManager.changeMoveWages(cbMoveWages.isChecked());

		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true);
	}

	private void changeHideSpecialOffer() {
		mRequestManager.addOnRequestFinishedListener(this);
		mRequestType = REQUEST_CHANGE_HIDE_SPECIAL_OFFER;
		mRequestId = mRequestManager.changeHideSpecialOffer(cbHideSpecialOffer.isChecked());

		mProgressDialog = ProgressDialog.show(this, "", getString(R.string.update_in_progress), true);
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		// Results for any other id are ignored, including those of a request replaced by a newer
		// one, and the listener stays registered for them.
		if (mRequestId == requestId) {
			// Clearing the id first means onResume will not attach the listener again for this
			// finished request.
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			// Dismiss is wrapped so an exception from the dialog cannot stop the result handling
			// below.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {}

			// BankinRequestResponseManager decides success from the result code and payload; on
			// failure the else branch undoes the checkbox toggle, and a failed reset needs no
			// undo.
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this)) {
				if (mRequestType == REQUEST_RESET_TRANSACTIONS_MOVE_TO_MONTH) {
					trackEvent("ui_actions", "button_press", "reset_move_to_month");

					// After a successful reset, goes back to the dashboard; CLEAR_TOP removes
					// activities above an existing dashboard in the task.
					Intent intent = new Intent(this, DashboardActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					Toast.makeText(this, R.string.success_reset_transactions_move_to_month, Toast.LENGTH_LONG).show();
				} else if (mRequestType == REQUEST_CHANGE_EXCLUDE_INTERNAL_TRANSFERT) {
					// The new value is saved only after the server accepts it, under the key
					// bindViews reads, so reopening the screen shows the confirmed state.
					AppTools.saveBooleanPreference(this, "hideInternalTranferts", cbExcludeInternalTransfert.isChecked());

					trackEvent("ui_actions", "checkbox_check", "exclude_internal_transfert_"
							+ cbExcludeInternalTransfert.isChecked());
				} else if (mRequestType == REQUEST_CHANGE_HIDE_SPECIAL_OFFER) {
					// As above, persisted only on success; the tracked label ends with the new
					// boolean, e.g. hide_special_offers_true.
					AppTools.saveBooleanPreference(this, "hideSpecialOffer", cbHideSpecialOffer.isChecked());

					trackEvent("ui_actions", "checkbox_check", "hide_special_offers_"
							+ cbHideSpecialOffer.isChecked());
				} else if (mRequestType == REQUEST_CHANGE_MOVE_WAGES) {
					// Saved under moveWages, the key bindViews reads with a default of true.
					AppTools.saveBooleanPreference(this, "moveWages", cbMoveWages.isChecked());

					trackEvent("ui_actions", "checkbox_check", "move_wages_"
							+ cbMoveWages.isChecked());
				}
			} else {
				// Request failed: undo the checkbox toggle
				if (mRequestType == REQUEST_CHANGE_EXCLUDE_INTERNAL_TRANSFERT)
					cbExcludeInternalTransfert.setChecked(!cbExcludeInternalTransfert.isChecked());
				else if (mRequestType == REQUEST_CHANGE_HIDE_SPECIAL_OFFER)
					cbHideSpecialOffer.setChecked(!cbHideSpecialOffer.isChecked());
				else if (mRequestType == REQUEST_CHANGE_MOVE_WAGES)
					cbMoveWages.setChecked(!cbMoveWages.isChecked());
			}
		}
	}
}
