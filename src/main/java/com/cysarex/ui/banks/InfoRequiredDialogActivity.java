/*
 * Asks the user for an extra value that a bank requires for the item whose id arrives as "itemId".
 * The launching intent supplies the title and the keyboard type: numeric when the extra equals
 * "NUMERIC", text otherwise. Yes sends non-empty text through BankinRequestManager and keeps the
 * returned request id. onRequestFinished matches that id, detaches the listener and finishes with
 * RESULT_OK or RESULT_CANCELED, depending on BankinRequestResponseManager's check. No cancels at
 * once, and every key press is consumed.
 */
package com.cysarex.ui.banks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.data.service.BankinService;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.ui.DialogActivityCommon;
import com.facebook.Session;

import java.util.Calendar;

public class InfoRequiredDialogActivity extends Activity implements BankinRequestManager.OnRequestFinishedListener {
	private static final String LOG_TAG = BankinService.class.getSimpleName();
	private static final String INPUT_TYPE_NUM = "NUMERIC";
	private Animation slideOut;
	private LinearLayout layout;
	private BankinRequestManager mRequestManager;
	private Intent intent;
	private int mItemId;
	private static final String ITEMID = "itemId";

	private Bundle savedInstanceState;
	/**
	 * Id of the pending request; onRequestFinished and onResume set it to -1 once nothing is
	 * pending.
	 */
	private int mRequestId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.savedInstanceState = savedInstanceState;
		mRequestManager = BankinRequestManager.from(this);
		// Registered here and again in onResume while the request runs; removed in
		// onRequestFinished.
		mRequestManager.addOnRequestFinishedListener(this);

		setContentView(R.layout.info_required_dialog);
		Animation popInAnimation = AnimationUtils.loadAnimation(this, R.anim.dialog_pop_in);
		slideOut = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);
		final Animation slideOutFinal = AnimationUtils.loadAnimation(this, R.anim.dialog_slide_out);
		final Button no = (Button) findViewById(R.id.dialog_no);
		final TextView tvTitle = (TextView) findViewById(R.id.title_info_required_dialog);
		final EditText etField= (EditText) findViewById(R.id.field_info_required_dialog);
		final Button yes = (Button) findViewById(R.id.dialog_yes);
		layout = (LinearLayout) findViewById(R.id.info_required_dialog_root);

		intent = getIntent();
		Bundle data = intent.getExtras();
		
		// Requires the launching intent to carry extras.
		if (data.getString("com.accountInfoRequested.keyboardType", "").equals(INPUT_TYPE_NUM)) {
			etField.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		else {
			etField.setInputType(InputType.TYPE_CLASS_TEXT);
		}

		mItemId = data.getInt(ITEMID);
		
		// Falls back to a default French prompt when no title is supplied.
		String title = data.getString("com.accountInfoRequested.title", "Des informations supplémentaires sont requises par votre banque :");

		tvTitle.setText(title);


		// Start the pop-in animation

		layout.startAnimation(popInAnimation);

		// This listener does nothing on end, because the No handler calls finish itself right
		// after starting the animation.
		slideOutFinal.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {@Override public void method(){}}));

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				layout.startAnimation(slideOutFinal);
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});

		no.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(no));


		// Ends the activity when slideOut completes; onRequestFinished also calls finish straight
		// after starting it.
		slideOut.setAnimationListener(new DialogActivityCommon.AnimationEndListener(new DialogActivityCommon.AnimationEndMethod() {
			@Override
			public void method() {
				finish();
			}}));

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input shows the need_a_code toast and sends nothing.
				if (!(etField.getText().toString().equals("")))
				{
					mRequestId = mRequestManager.checkInfoRequiredAddBankAccount(mItemId, etField.getText().toString());
				}
				else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.need_a_code), Toast.LENGTH_LONG).show();
				}
				

			}
		});

		yes.setOnTouchListener(new DialogActivityCommon.ButtonPressedListener(yes));

	}


	@Override
	public void onResume() {
		super.onResume();

		AppResumeManager.checkResume(this);

		// Let's register this listener as a request finished listener, in
		// order to update the UI and retrieve response data
		// according to the final state.
		if (mRequestId != -1) {
			// The request is still in progress, attach listener to get
			// informed about its status
			if (mRequestManager.isRequestInProgress(mRequestId)) {
				mRequestManager.addOnRequestFinishedListener(this);
				setProgressBarIndeterminateVisibility(true);
			} else
				mRequestId = -1;
		}


	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so Back never closes the dialog; only the buttons or the end
		// of the request do.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stores the pause time in "lastPause" only while "pincodeOK" is true or absent.
		SharedPreferences settings = getSharedPreferences("CysarexPrefs", MODE_MULTI_PROCESS);
		if (settings.getBoolean("pincodeOK", true)) {
			SharedPreferences.Editor editor;
			editor = settings.edit();
			editor.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
			AppTools.apply(editor);
		}

	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Writes the active Facebook session's state into the saved bundle.
		Session session = Session.getActiveSession();
		Session.saveSession(session, outState);
	}
	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {

		// Results for other request ids are ignored.
		if (mRequestId == requestId) {
			// Cleanup
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this);

			// Both outcomes slide out and finish; only the result code sent back with the original
			// intent differs.
			boolean success = BankinRequestResponseManager.isValidResponse(resultCode, payload, this);
			if (success) {
				layout.startAnimation(slideOut);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				layout.startAnimation(slideOut);
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		}
	}
}
