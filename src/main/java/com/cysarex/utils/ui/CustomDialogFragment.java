package com.cysarex.utils.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import com.cysarex.billing.PremiumActivity;
import com.cysarex.billing.ProActivity;
import com.cysarex.ui.accounts.DetailTransactionActivity;
import com.cysarex.ui.home.CGUActivity;
import com.cysarex.ui.home.ConnexionActivity;
import com.cysarex.ui.preferences.ExportActivity;
import com.cysarex.ui.preferences.PreferencesActivity;
import com.cysarex.ui.preferences.alerts.dalrotia.DalroTiaActivity;
import com.cysarex.ui.preferences.alerts.alerttransaction.AlertTransactionActivity;
import com.cysarex.ui.preferences.bankaccount.PreferenceEditAccountsActivity;
import com.cysarex.ui.preferences.functionalities.PreferenceFunctionalitiesActivity;
import com.cysarex.ui.preferences.myaccount.PreferenceMyAccountActivity;
import com.cysarex.ui.support.SupportActivity;

/**
 * 
 * This class is use to manage Dialog box.
 * Instances are created with the newInstance method.
 *
 */
@SuppressLint("ValidFragment")
public class CustomDialogFragment extends DialogFragment {

	int mNum;
	private Dialog dialog;
	private Context context;

	public CustomDialogFragment() {
	}

	public CustomDialogFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	/**
	 * The context must be the activity matching the "type" argument, because onCreateDialog casts
	 * it to that activity class.
	 */
	public static CustomDialogFragment newInstance(Bundle b, Context context) {
		CustomDialogFragment f = new CustomDialogFragment(context);
		f.setArguments(b);
		return f;
	}

	/**
	 * num picks style and theme, contextId picks the activity that builds the dialog, dialogId is
	 * passed to that activity.
	 */
	public static Bundle newBundle(int num, int contextId, int dialogId) {
		Bundle b = new Bundle();
		b.putInt("CustomDialogFragment.num", num);
		b.putInt("CustomDialogFragment.type", contextId);
		b.putInt("CustomDialogFragment.id", dialogId);
		return b;
	}

	/**
	 * Chooses the dialog style and theme from the "num" argument.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNum = getArguments().getInt("CustomDialogFragment.num");

		// Unlisted num values keep STYLE_NORMAL with Theme_Holo; value 5 changes only the theme
		// and keeps the normal style.
		int style = DialogFragment.STYLE_NORMAL, theme = android.R.style.Theme_Holo;

		switch (mNum) {

		case 1:
			style = DialogFragment.STYLE_NO_TITLE;
			break;
		case 2:
			style = DialogFragment.STYLE_NO_FRAME;
			break;
		case 3:
			style = DialogFragment.STYLE_NO_INPUT;
			break;
		case 4:
			style = DialogFragment.STYLE_NORMAL;
			break;
		case 5:
			theme = android.R.style.Theme_Holo_Light_Dialog;
			break;
		}
		setStyle(style, theme);
	}

	/**
	 * Called when the fragment resumes
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Only the SupportActivity case stores the dialog, so for other activities the field stays
		// null here.
		if(context instanceof SupportActivity){
			((SupportActivity) context).onPrepareDialog(1, dialog);
		}
	}

	/**
	 * Builds the dialog by delegating to the calling activity selected by the
	 * "type" argument, using the "id" argument as dialog id.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) throws IllegalStateException{
		int dialogId = this.getArguments().getInt("CustomDialogFragment.id");
		int contextId = this.getArguments().getInt("CustomDialogFragment.type");
		// Types 4 (that version's sign-up screen, no longer in the app) and 5 and any unlisted
		// value fall through and return null. A type that does not match
		// the real class of context throws ClassCastException.
		switch (contextId) {
		case 1:
			return ((DalroTiaActivity)context).onCreateDialog(dialogId);
		case 2:
			return((AlertTransactionActivity)context).onCreateDialog(dialogId); 
		case 3:
			return((ConnexionActivity)context).onCreateDialog(dialogId);
		case 6:
			return((DetailTransactionActivity)context).onCreateDialog(dialogId);
		case 7:
			return((ExportActivity)context).onCreateDialog(dialogId);
		case 8:
			return((PreferenceEditAccountsActivity)context).onCreateDialog(dialogId);
		case 9:
			return((PreferencesActivity)context).onCreateDialog(dialogId);
		case 10:
			return((PremiumActivity)context).onCreateDialog(dialogId);
		case 11:
			// Kept in the field so onResume can hand the same dialog to
			// SupportActivity.onPrepareDialog.
			dialog =((SupportActivity)context).onCreateDialog(dialogId);
			return dialog;
		case 12:
			return ((PreferenceFunctionalitiesActivity)context).onCreateDialog(dialogId);
		case 13:
			return ((PreferenceMyAccountActivity)context).onCreateDialog(dialogId);
		case 14:
			return ((CGUActivity)context).onCreateDialog(dialogId);
		case 15:
			return ((ProActivity)context).onCreateDialog(dialogId);
		}
		return null;
	}
}
