/*
 * Shows a pop-in dialog saying a feature needs a paid offer and, on confirmation, opens
 * PremiumActivity or ProActivity. showNeedProDialog passes the PREMIUM flag, which onCreate reads
 * to pick the message, the header image and the target of the yes button. onPause records the
 * pause time when the pin code has been validated.
 */
package com.cysarex.ui.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.billing.PremiumActivity;
import com.cysarex.billing.ProActivity;
import com.cysarex.data.service.BankinService;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.DialogActivityCommon;

import java.util.Calendar;

/**
 * Dialog notifying the user that a feature is only available in a paying
 * version, and redirecting him to the corresponding offer.
 */
public class NeedProDialogActivity extends Activity {

	/**
	 * Extra key carrying the premiumToo flag from showNeedProDialog.
	 */
	private static final String EXTRA_PREMIUM = "PREMIUM";
	private static final String EXTRA_IN_PRO = "INPRO";

	private static final String LOG_TAG = BankinService.class.getSimpleName();
	private Bundle savedInstanceState;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.savedInstanceState = savedInstanceState;
		setContentView(R.layout.need_pro_dialog);

		Animation popInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.dialog_pop_in);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(this,
				R.anim.dialog_slide_out);

		Button no = (Button) findViewById(R.id.dialog_no);
		Button yes = (Button) findViewById(R.id.dialog_yes);
		LinearLayout layout = (LinearLayout) findViewById(R.id.need_pro_dialog_root);
		TextView message = (TextView) findViewById(R.id.need_pro_dialog_message);
		ImageView ivProHeader = (ImageView) findViewById(R.id.need_pro_dialog_header);
		ImageView ivPlusHeader = (ImageView) findViewById(R.id.need_plus_dialog_header);

		Bundle extra = getIntent().getExtras();
		// A missing flag reads as false, giving the Pro variant.
		final Boolean needPlus = extra.getBoolean(EXTRA_PREMIUM, false);

		if (extra != null) {
			if (needPlus) {
				message.setText(getString(R.string.need_pro_premium_message));
				ivPlusHeader.setVisibility(View.VISIBLE);
				ivProHeader.setVisibility(View.GONE);
			}

			else {
				// Without the flag the layout's own message is kept and only the Pro header is
				// shown.
				ivPlusHeader.setVisibility(View.GONE);
				ivProHeader.setVisibility(View.VISIBLE);
			}
		}

		layout.startAnimation(popInAnimation);

		// When the slide-out animation ends, the listener finishes the activity.
		slideOutAnimation
				.setAnimationListener(new DialogActivityCommon.AnimationEndListener(
						new DialogActivityCommon.AnimationEndMethod() {

							@Override
							public void method() {
								finish();
							}
						}));

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();

			}
		});
		// The touch listener gives press feedback while the click listener performs the action.
		no.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(no));
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent;
				if (needPlus) {
					intent = new Intent(NeedProDialogActivity.this,
							PremiumActivity.class);

				} else {
					intent = new Intent(NeedProDialogActivity.this,
							ProActivity.class);

				}

				// The dialog stays open behind the offer screen; only the no button finishes it.
				startActivity(intent);

			}
		});
		yes.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(yes));

	}

	@Override
	public void onPause() {
		super.onPause();

		// Stores the pause timestamp when the pincode has been validated.
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs",
				MODE_MULTI_PROCESS);
		// pincodeOK defaults to true, so a missing flag still records the pause time.
		if (prefs.getBoolean("pincodeOK", true)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("lastPause", Calendar.getInstance()
					.getTimeInMillis());

			AppTools.apply(editor);

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	public static void showNeedProDialog(Context ctx, Boolean premiumToo) {

		Intent needProDialog = new Intent(ctx, NeedProDialogActivity.class);

		needProDialog.putExtra(EXTRA_PREMIUM, premiumToo);

		// NEW_TASK lets a Context that is not an Activity start this dialog.
		needProDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(needProDialog);

	}
}
