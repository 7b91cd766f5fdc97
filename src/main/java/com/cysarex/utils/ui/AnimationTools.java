/*
 * Builds view animations that callers start themselves. The eight slide methods only choose which
 * of slide's four parent-relative offsets is 1 or -1. Both slide and rotate finish through
 * withDuration, so every animation sets its length the same way.
 */
package com.cysarex.utils.ui;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Small view animations: slides in from or out to one side of the parent, and a rotation around
 * the view's centre. Each one keeps its end state.
 */
public class AnimationTools {

	/**
	 * Both pivots are 0.5 of the view's own width and height, so a call from 0 to 360 turns the
	 * view in place around its middle.
	 */
	public static Animation rotate(float fromDegrees, float toDegrees, long durationMillis) {
		Animation animation = new RotateAnimation(fromDegrees, toDegrees,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		return withDuration(animation, durationMillis);
	}

	public static Animation inFromTopAnimation(long durationMillis) {
		return slide(0f, 0f, -1f, 0f, durationMillis);
	}

	public static Animation outToTopAnimation(long durationMillis) {
		return slide(0f, 0f, 0f, -1f, durationMillis);
	}

	public static Animation inFromBottomAnimation(long durationMillis) {
		return slide(0f, 0f, 1f, 0f, durationMillis);
	}

	public static Animation outToBottomAnimation(long durationMillis) {
		return slide(0f, 0f, 0f, 1f, durationMillis);
	}

	public static Animation inFromLeftAnimation(long durationMillis) {
		return slide(-1f, 0f, 0f, 0f, durationMillis);
	}

	public static Animation outToLeftAnimation(long durationMillis) {
		return slide(0f, -1f, 0f, 0f, durationMillis);
	}

	public static Animation inFromRightAnimation(long durationMillis) {
		return slide(1f, 0f, 0f, 0f, durationMillis);
	}

	public static Animation outToRightAnimation(long durationMillis) {
		return slide(0f, 1f, 0f, 0f, durationMillis);
	}

	/**
	 * Offsets are fractions of the parent's size: -1 is one parent width to the left or one parent
	 * height up, and 0 is the view's laid-out place. For example, fromY -1 and toY 0 drops the
	 * view in from just above the parent.
	 */
	private static Animation slide(float fromX, float toX, float fromY, float toY, long durationMillis) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
				Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
		return withDuration(animation, durationMillis);
	}

	private static Animation withDuration(Animation animation, long durationMillis) {
		animation.setDuration(durationMillis);
		// Without this, the view would snap back to where it started when the animation ends.
		animation.setFillAfter(true);
		return animation;
	}
}
