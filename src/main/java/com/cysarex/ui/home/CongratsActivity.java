/*
 * Runs a congratulations screen where the user can type a sponsorship code, which is sent for
 * checking as soon as it is six characters long. The text watcher shows a progress dialog,
 * registers the activity as listener and starts a UseSCode request. onRequestFinished matches the
 * returned id, unregisters, and colours the code green on success or red on failure. A separate
 * overlay fades in when the security area is tapped and fades out on a tap or on Back, with
 * overlayOpen telling onKeyDown which one to do. The add-bank button replaces the whole task with
 * the dashboard.
 */
package com.cysarex.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.common.activities.core.LauncherActivity;
import com.cysarex.data.requestmanager.BankinRequestManager;
import com.cysarex.data.requestmanager.BankinRequestResponseManager;
import com.cysarex.ui.start.DashboardActivity;
import com.cysarex.utils.ui.FontsTools;

/**
 * Congratulations screen where a sponsorship code can be entered.
 * 
 */
public class CongratsActivity extends Activity implements BankinRequestManager.OnRequestFinishedListener {
	/**
	 * Value stored in mRequestType so onRequestFinished knows the finished request was a code
	 * check; it is the only request type this screen sends.
	 */
	private static final int REQUEST_USE_SCODE = 1;

	/**
	 * Id returned by the request manager for the pending request; callbacks with any other id are
	 * ignored, and it is set to -1 once matched.
	 */
	private int mRequestId;
	private int mRequestType;
	private Button mBtnAddBank;
	private ProgressDialog mProgressDialog;
	private BankinRequestManager mRequestManager;
	private EditText mEditSponsorshipCode;
	private ScrollView overlay;
	private LinearLayout overlayLayout, securityLayout;
	/**
	 * True from the fade-in until closeOverlay runs.
	 */
	private boolean overlayOpen = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.congrats);
		mRequestManager = BankinRequestManager.from(this);
		bindViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK){
        	if (overlayOpen)
        		closeOverlay();
        	else {
        		Intent intent = new Intent(this, LauncherActivity.class);
 				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
 				startActivity(intent);
        	}
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
		return handled;
	}

	/**
	 * Must run after setContentView, since every lookup here searches the congrats layout.
	 */
	public void bindViews() {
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
				// The overlay fades from transparent to opaque over 200 ms. It is made visible
				// before the animation starts so the fade can be seen.
				Animation fadeIn = new AlphaAnimation(0, 1);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                fadeIn.setStartOffset(0);
                fadeIn.setDuration(200);
                overlay.setVisibility(View.VISIBLE);
                overlay.startAnimation(fadeIn);
                overlayOpen = true;
			}
		});
		TextView mCongratsSlogan1 = (TextView) findViewById(R.id.congrats_slogan_1);
		TextView mCongratsSlogan2 = (TextView) findViewById(R.id.congrats_slogan_2);
		mEditSponsorshipCode = (EditText) findViewById(R.id.sponsorship_code);
		mBtnAddBank = (Button) findViewById(R.id.congrats_add_bank);
		TextView mCongratsNotMandatory = (TextView) findViewById(R.id.congrats_scode_not_mandatory);

		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf", mCongratsSlogan1);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_35_thin.otf", mCongratsSlogan2);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_75_bold.otf", mEditSponsorshipCode);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTS_56_italic.otf", mCongratsNotMandatory);

		// Forces capital letters and asks the keyboard not to offer suggestions while the code is
		// typed.
		mEditSponsorshipCode.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

		mEditSponsorshipCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, and only an exact length of six sends a request. For
                // example, typing the sixth character sends one request, and deleting back to five
                // restores the default black colour. Any later edit that leaves six characters
                // sends a new request and overwrites mRequestId, so the earlier reply is then
                // ignored.
                if (mEditSponsorshipCode.length() == 6) {
					mProgressDialog = ProgressDialog.show(CongratsActivity.this, "", getResources().getText(R.string.congrats_verify_scode), true, true);
					mRequestManager.addOnRequestFinishedListener(CongratsActivity.this);
					mRequestId = mRequestManager.UseSCode(mEditSponsorshipCode.getText().toString());
					mRequestType = REQUEST_USE_SCODE;
				} else {
					mEditSponsorshipCode.setTextColor(getResources().getColor(R.color.black_details));
				}
            }
		});
		
		mBtnAddBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both extras are set to true. CLEAR_TASK together with NEW_TASK removes this
				// screen and everything below it before the dashboard starts.
				Intent intent = new Intent(CongratsActivity.this, DashboardActivity.class);
				intent.putExtra("waitForBanks", true);
				intent.putExtra("needUpdate", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Fades the overlay out over 200 ms and hides it only in onAnimationEnd, so it stays on screen
	 * during the fade. overlayOpen is cleared at once, not when the fade ends.
	 */
	public void closeOverlay() {
		Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(0);
        fadeOut.setDuration(200);
        overlay.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
            	overlay.setVisibility(View.INVISIBLE);
            }

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}
        });
        overlayOpen = false;
	}

	@Override
	public void onRequestFinished(int requestId, int resultCode, Bundle payload) {
		if (mRequestId == requestId) {
			mRequestId = -1;
			mRequestManager.removeOnRequestFinishedListener(this); // no more callbacks
			// Any exception from dismissing is swallowed so the result handling below still runs.
			try {
				mProgressDialog.dismiss();
			} catch (Exception e){}
			// isValidResponse also receives this activity and the wrong-code message. A false
			// result turns the code red.
			if (BankinRequestResponseManager.isValidResponse(resultCode, payload, this, R.string.congrats_wrong_scode)) {
				if (mRequestType == REQUEST_USE_SCODE) {
					mProgressDialog.dismiss();
					// On success the code turns green, the field loses focus and the soft keyboard
					// is hidden using the field's window token.
					mEditSponsorshipCode.setTextColor(getResources().getColor(R.color.price_green));
					mEditSponsorshipCode.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(mEditSponsorshipCode.getWindowToken(), 0);
				}
			} else {
				mEditSponsorshipCode.setTextColor(getResources().getColor(R.color.price_red));
			}
		}
	}
}
