package com.cysarex.holders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.ui.FontsTools;

/**
 * Row holder for editing account names and hidden flags in preferences.
 */
public class PreferenceEditAccountsHolder {
	public TextView acctEdit;
	TextView acctBalance;
	public CheckBox acctHidden;
	Context ctx;
	
	public PreferenceEditAccountsHolder(View v,Context ctx) {
		// The row's layout is shared with the accounts list's: this holder shows its own views instead of that one's.
		v.findViewById(R.id.accountRow).setVisibility(View.GONE);
		v.findViewById(R.id.olderAccountRow).setVisibility(View.VISIBLE);
		this.acctEdit = (TextView) v.findViewById(R.id.edit_account_name);	
		this.acctBalance = (TextView) v.findViewById(R.id.edit_accounts_balance);
		this.acctHidden =(CheckBox) v.findViewById(R.id.checkbox_hidden);
		this.ctx = ctx;
		final TextView balanceTxt = (TextView)v.findViewById(R.id.edit_account_balance_text);
		final TextView hiddenTxt = (TextView)v.findViewById(R.id.edit_accounts_hidden_text);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_45_light.otf",balanceTxt);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_45_light.otf",hiddenTxt);

		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_75_bold.otf",acctBalance);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_45_light.otf",acctEdit);
	}
	public void populateView(Cursor c) {
		String accountName = c.getString(2);
		// The balance is read as a double from column 3, so the cents are kept when it is
		// formatted (a float loses them on balances of six figures and more).
		double balance = c.getDouble(3);
				
		int isHidden =c.getInt(11);
		this.acctBalance.setText(NumberTools.convertFloatToEuro(balance));
		this.acctEdit.setText(accountName);
		// Only the value 1 in column 11 counts as hidden.
		this.acctHidden.setChecked(isHidden == 1);
	}

}
