package com.cysarex.utils.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 
 * This class manages behavior of focus, keyboard
 * 
 */
public class KeyboardTools {

	private InputMethodManager imm;

	/**
	 * This class is use to get the context of application/activity
	 * 
	 * @param context
	 *            : the context of the application/activity
	 */
	public KeyboardTools(Context context) {
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * This method is use to pass the focus and so the keyboard to a view
	 * 
	 * @param v
	 *            : View object
	 * @param millisecond
	 *            : time before focus - 0 means instantaneously
	 */
	public void getFocusAndKeyboard(final View v, int millisecond) {
		// Any exception is swallowed, so a failure to focus or show the keyboard is silent.
		try {
			if (millisecond > 0) {
				// Handler is bound to the calling thread's Looper, so call this from a thread with
				// one, normally the UI thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						v.requestFocus();
						imm.showSoftInput(v, 0);
					}
				}, millisecond);
			} else {
				v.requestFocus();
				imm.showSoftInput(v, 0);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * This method is use to remove the focus and keyboard
	 * 
	 * @param v
	 *            : View object
	 * @param millisecond
	 *            : time before removal - 0 means instantaneously
	 */
	public void removeFocusAndKeyboard(final View v, int millisecond) {
		try {
			// A delay of 0 or below runs at once; otherwise the view may be gone when the runnable
			// fires.
			if (millisecond > 0) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						v.clearFocus();
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
				}, millisecond);
			} else {
				v.clearFocus();
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
			}
		} catch (Exception e) {

		}
	}
}
