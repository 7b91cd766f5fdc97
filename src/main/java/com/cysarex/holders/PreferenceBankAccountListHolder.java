/*
 * Shows an account's name from cursor column 2 in a preferences list row; the second text view is
 * looked up and given its font but not filled by populateView.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.ui.FontsTools;

public class PreferenceBankAccountListHolder {
		TextView title;
		TextView title2;
		Context ctx;
		
	public PreferenceBankAccountListHolder(View v,Context ctx) {
		this.title = (TextView) v.findViewById(R.id.preference_account_name);
		this.title2 = (TextView) v.findViewById(R.id.account_infos_delete);
		this.ctx = ctx;
		
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",title);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",title2);
	}
	public void populateView(Cursor c) {
		// Same "(1)" trim as ExportHolder: the last 4 characters are dropped when the name ends
		// with " (1)".
		if(c.getString(2).endsWith(" (1)")){
			// For example "Main (1)" keeps its first 4 characters, "Main".
			this.title.setText(c.getString(2).substring(0,c.getString(2).length()-4));
		}else
			this.title.setText(c.getString(2));
	}

}
