/*
 * An EditText that catches the Back key before the input method does, hides the soft keyboard
 * itself and records the press in a flag that callers read and reset.
 */
package com.cysarex.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CustomCatEditText extends EditText {

	Context ctx;
	/**
	 * Stays true after a Back press until a caller resets it through the setter.
	 */
	boolean hasBackBeenPressed = false;
	
	public CustomCatEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		ctx = context;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InputMethodManager imm = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);

			hasBackBeenPressed = true;
			// Returning true consumes Back, so neither the input method nor the view receives it.
			return true;
		}
		// Only Back is consumed here; other keys go on to the input method and the view.
		return super.onKeyPreIme(keyCode, event);
	}
	
	public void sethasBackBeenPressed(boolean state){
		hasBackBeenPressed = state;
	}
	
	public boolean gethasBackBeenPressed(){
		return hasBackBeenPressed;
	}
	
}
