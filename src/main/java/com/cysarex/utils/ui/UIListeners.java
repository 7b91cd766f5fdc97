package com.cysarex.utils.ui;

import android.content.Context;
import android.view.View;

import com.cysarex.ui.start.NeedProDialogActivity;

/**
 * Click listeners shared by several screens.
 */
public class UIListeners {

	/**
	 * For users without premium: a tap on the other users' average offers the premium plans.
	 */
	public static View.OnClickListener getPremiumOtherAverageListener(final Context context) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NeedProDialogActivity.showNeedProDialog(context, true);
			}
		};
	}
}
