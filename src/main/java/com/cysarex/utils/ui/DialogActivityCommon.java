package com.cysarex.utils.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

/**
 * Helpers shared by the dialog-like screens (rate, share, need-pro): a listener that runs one
 * method when an animation ends, and a touch listener that shows a button pressed.
 */
public class DialogActivityCommon {

	/** The method to run at the end of an animation. */
	public interface AnimationEndMethod {
		void method();
	}

	public static class AnimationEndListener implements Animation.AnimationListener {

		private final AnimationEndMethod endMethod;

		public AnimationEndListener(AnimationEndMethod endMethod) {
			this.endMethod = endMethod;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			endMethod.method();
		}
	}

	/** Dims the button while a finger is on it. The touch is not consumed, so clicks still fire. */
	public static class ButtonPressedListener implements View.OnTouchListener {

		private static final float PRESSED_ALPHA = 0.6f;
		private final View button;

		public ButtonPressedListener(View button) {
			this.button = button;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				button.setAlpha(PRESSED_ALPHA);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				button.setAlpha(1f);
				break;
			default:
				break;
			}
			return false;
		}
	}
}
