/*
 * Collects a four-digit code from a ten-button keypad and either sets it up or checks it against
 * the stored one. With the "settingUp" extra, the first entry is held in pinConfirm and a second
 * entry must match it. The matching code is saved encrypted to "CysarexAppPrefs", with
 * "needPincode" set in "CysarexPrefs". Otherwise the stored code is decrypted and compared with
 * the entry: a match sets "pincodeOK" and "lastActivity" and closes the screen, while repeated
 * misses stop the background service and disconnect. Every digit press goes through updatePin,
 * whose switch on the length of pin decides which slot to fill and when to act.
 */
package com.cysarex.ui.start;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cysarex.R;
import com.cysarex.data.backgroundservice.BankinBackgroundService;
import com.cysarex.utils.analytics.TrackedActivity;
import com.cysarex.utils.app.AppResumeManager;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.EncryptionTools;
import com.cysarex.utils.ui.FontsTools;

import greendroid.widget.ActionBar;
import greendroid.widget.ActionBar.OnActionBarListener;

import java.util.Calendar;

public class PincodeActivity extends TrackedActivity implements
		OnActionBarListener {

	/**
	 * Keypad buttons; bindViews wires each one to pass its own digit to updatePin.
	 */
	private Button mBtnPress1;
	private Button mBtnPress2;
	private Button mBtnPress3;
	private Button mBtnPress4;
	private Button mBtnPress5;
	private Button mBtnPress6;
	private Button mBtnPress7;
	private Button mBtnPress8;
	private Button mBtnPress9;
	private Button mBtnPress0;
	/**
	 * The four entry buttons serve only as display slots: each shows PINCODE_TEXT once its digit
	 * is typed, and resetScreen blanks them.
	 */
	private Button mBtnEntry1;
	private Button mBtnEntry2;
	private Button mBtnEntry3;
	private Button mBtnEntry4;
	/**
	 * Prompt line; its text and color tell the user to enter or confirm a code, or that the code
	 * was wrong.
	 */
	private TextView mTxVwInfo;

	/**
	 * Mask character shown in a slot in place of each typed digit, so the digits themselves are
	 * never displayed.
	 */
	private final String PINCODE_TEXT = "\u25cf";
	/**
	 * Digits typed so far for the current entry, from 0 to 4 characters; its length picks the slot
	 * that updatePin fills next.
	 */
	private String pin;

	/** Contains the first entered Pin, until it is not confirmed */
	private String pinConfirm;

	/** If we are setting up pincode */
	private boolean settingUp = false;

	/** Count the number of time wrong pincode has been entered */
	private int wrongAttemptCount;

	/**
	 * When not setting up a pincode, the actionBar items and back pressed
	 * are disabled
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is in setup mode only when the launching intent carries "settingUp" as true;
		// a missing extras bundle means verification mode.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getBoolean("settingUp")) {
			settingUp = true;
		} else {
			// In verification mode "pincodeOK" is cleared first, so onPause stops recording
			// "lastPause" until a correct code sets it back to true.
			SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
			Editor edit = prefs.edit();
			edit.putBoolean("pincodeOK", false);
			AppTools.apply(edit);
		}
		getGDActionBar().setTitle(getString(R.string.pincode_pref));
		// Assumes the first child of the action bar is an ImageButton and sets its icon; any other
		// kind of first child would make this cast throw ClassCastException.
		ImageButton abHome = (ImageButton) getGDActionBar().getChildAt(0);
		abHome.setImageResource(R.drawable.gd_action_bar_home);

		// Normal type keeps the action bar items in setup mode; Empty type is used while
		// verifying.
		if (settingUp)
			getGDActionBar().setType(ActionBar.Type.Normal);
		else
			getGDActionBar().setType(ActionBar.Type.Empty);

		getGDActionBar().setOnActionBarListener(this);
		// Starts with no digits, no pending first entry and no wrong attempts; each new instance
		// starts a fresh count.
		pin = "";
		pinConfirm = "";
		wrongAttemptCount = 0;
		bindViews();
	}

	@Override
	public int createLayout() {
		return R.layout.pincode;
	}

	/**
	 * Update time for pause
	 */
	@Override
	protected void onPause() {
		SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
		// "pincodeOK" defaults to true when absent, so the pause time is saved unless verification
		// mode has cleared the flag and no correct code has been entered yet.
		if (prefs.getBoolean("pincodeOK", true)) {
			Editor edit = prefs.edit();
			edit.putLong("lastPause", Calendar.getInstance().getTimeInMillis());
			AppTools.apply(edit);
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the screen drops a partly typed code and the pending first entry; the
		// count of wrong attempts is kept, so leaving the screen does not lift the lockout.
		mBtnEntry1.setText("");
		mBtnEntry2.setText("");
		mBtnEntry3.setText("");
		mBtnEntry4.setText("");
		pin = "";
		pinConfirm = "";
		mTxVwInfo.setText(R.string.pincode_enter);
	}

	@Override
	public void onActionBarItemClicked(int position) {
		switch (position) {
		// Position -1 returns to DashboardActivity; FLAG_ACTIVITY_CLEAR_TOP closes activities
		// above an existing dashboard in the task instead of stacking a new copy on top. Other
		// positions do nothing.
		case -1:
			Intent homeIntent = new Intent(this, DashboardActivity.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen only in setup mode; super is not called, so while verifying the
		// press does nothing.
		if (settingUp) {
			finish();
		}
	}

	/**
	 * Bind Ui of this class
	 */
	public void bindViews() {
		// The layout is shared with the lock screen: this screen shows its own keypad instead of the lock's.
		findViewById(R.id.lockKeypad).setVisibility(View.GONE);
		findViewById(R.id.olderKeypad).setVisibility(View.VISIBLE);

		mBtnPress1 = (Button) findViewById(R.id.press1);
		mBtnPress2 = (Button) findViewById(R.id.press2);
		mBtnPress3 = (Button) findViewById(R.id.press3);
		mBtnPress4 = (Button) findViewById(R.id.press4);
		mBtnPress5 = (Button) findViewById(R.id.press5);
		mBtnPress6 = (Button) findViewById(R.id.press6);
		mBtnPress7 = (Button) findViewById(R.id.press7);
		mBtnPress8 = (Button) findViewById(R.id.press8);
		mBtnPress9 = (Button) findViewById(R.id.press9);
		mBtnPress0 = (Button) findViewById(R.id.press0);

		mBtnEntry1 = (Button) findViewById(R.id.entry1);
		mBtnEntry2 = (Button) findViewById(R.id.entry2);
		mBtnEntry3 = (Button) findViewById(R.id.entry3);
		mBtnEntry4 = (Button) findViewById(R.id.entry4);

		mTxVwInfo = (TextView) findViewById(R.id.headerTextPinCode);
		FontsTools.applyFont(this, "fonts/HelveticaNeueLTStd_55_Roman.otf",
				mTxVwInfo);
		// Each digit button forwards its digit as a one-character string, so all input reaches the
		// entry logic through updatePin.
		mBtnPress1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("1");
			}
		});
		mBtnPress2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("2");
			}
		});
		mBtnPress3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("3");
			}
		});
		mBtnPress4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("4");
			}
		});
		mBtnPress5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("5");
			}
		});
		mBtnPress6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("6");
			}
		});
		mBtnPress7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("7");
			}
		});
		mBtnPress8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("8");
			}
		});
		mBtnPress9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("9");
			}
		});
		mBtnPress0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updatePin("0");
			}
		});
		// Initial prompt; onResume sets it again on every return.
		mTxVwInfo.setText(R.string.pincode_enter);
	}

	/**
	 * Blanks only the four slots; callers reset pin and pinConfirm themselves, as each branch
	 * needs.
	 */
	public void resetScreen() {
		mBtnEntry1.setText("");
		mBtnEntry2.setText("");
		mBtnEntry3.setText("");
		mBtnEntry4.setText("");
	}

	public void updatePin(String key) {
		// The length of pin before the press selects the case: 0 to 2 just fill a slot, while 3
		// completes the code. A length of 4 or more matches no case, so presses after a successful
		// entry, which leaves pin full while the screen finishes, are ignored.
		switch (pin.length()) {
		case 0:
			mBtnEntry1.setText(PINCODE_TEXT);
			pin += key;
			// Explicit styling info since it can change if pin is wrong
			mTxVwInfo.setTextColor(Color.WHITE);
			// While a first setup entry is waiting for confirmation, the "second" prompt is left
			// in place; otherwise the prompt, possibly a red error, is reset.
			if (pinConfirm.equals(""))
				mTxVwInfo.setText(R.string.pincode_enter);
			break;
		case 1:
			mBtnEntry2.setText(PINCODE_TEXT);
			pin += key;
			break;
		case 2:
			mBtnEntry3.setText(PINCODE_TEXT);
			pin += key;
			break;
		case 3:
			mBtnEntry4.setText(PINCODE_TEXT);
			pin += key;
			// Setup example: typing 1234 stores "1234" in pinConfirm and asks again; typing 1243
			// then fails the match, shows the red setup error and clears both, so the user starts
			// over with a new first entry.
			if (settingUp) {
				if (pinConfirm.equals("")) {
					mTxVwInfo.setText(R.string.pincode_second);
					pinConfirm = pin;
					pin = "";
					resetScreen();
				} else {
					if (!pin.equals(pinConfirm)) {
						mTxVwInfo.setText(R.string.pincode_setting_wrong);
						mTxVwInfo.setTextColor(Color.RED);
						pin = "";
						pinConfirm = "";
						resetScreen();
					} else {
						SharedPreferences prefs = getSharedPreferences(
								"CysarexPrefs", Context.MODE_MULTI_PROCESS);
						SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs",
								Context.MODE_MULTI_PROCESS);
						Editor editor = prefs.edit();
						// The encrypted code goes to "CysarexAppPrefs". "lastActivity" and
						// "needPincode" go to "CysarexPrefs", the file that the protected
						// activities read.
						AppTools.apply(appPrefs.edit().putString("PinCode", EncryptionTools.encryptPassword(pin, this)));
						editor.putLong("lastActivity",
								System.currentTimeMillis());
						AppTools.apply(editor);
						AppTools.apply(prefs.edit().putBoolean("needPincode", true));
						Toast.makeText(this, getText(R.string.pincode_activated),
								Toast.LENGTH_LONG).show();
						finish();
					}
				}
			} else {
				SharedPreferences prefs = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
				SharedPreferences appPrefs = getSharedPreferences("CysarexAppPrefs",
						Context.MODE_MULTI_PROCESS);

				// Verification reads the encrypted code from "CysarexAppPrefs"; with none stored
				// there is nothing to check, so the screen closes at once.
				String pincode = appPrefs.getString("PinCode", null);
				if (pincode == null || pincode.equals("")) {
					finish();
					// Leaves the switch so the comparison below is skipped after finish.
					break;
				}
				// The stored value is decrypted and compared as a string with the four typed
				// digits.
				pincode = EncryptionTools.decryptPassword(pincode, this);
				if (pincode.equals(pin)) {
					// A correct code records the activity time and sets both "needPincode" and
					// "pincodeOK" in "CysarexPrefs"; the latter lets onPause save "lastPause"
					// again.
					SharedPreferences prefsLastActivity = getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
					Editor editorLastActivity = prefsLastActivity.edit();
					editorLastActivity.putLong("lastActivity",
							System.currentTimeMillis());
					AppTools.apply(editorLastActivity);
					AppTools.apply(prefs.edit().putBoolean("needPincode", true));
					AppTools.apply(prefs.edit().putBoolean("pincodeOK", true));
					finish();
				} else {
					// Too many wrong attempts: stop the service and disconnect
					if (wrongAttemptCount > 3) {
						// The test runs before the increment below, so counts 0 to 3 only show the
						// error: the fifth wrong entry and each one after it stop the service and
						// disconnect.
						Intent intent = new Intent(this,
								BankinBackgroundService.class);
						stopService(intent);
						AppResumeManager.disconnect(this);
					}
					// After a miss only pin is cleared; the red message stays until the next first
					// digit restores the white color, and the 300 ms vibration adds feedback.
					mTxVwInfo.setText(R.string.pincode_wrong);
					mTxVwInfo.setTextColor(Color.RED);
					pin = "";
					resetScreen();
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(300);
					wrongAttemptCount++;
				}
			}
			break;
		}
	}
}
