/*
 * Shows an account's name, taken from cursor column 2, in an export list row; the info view only
 * gets its font here.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.ui.FontsTools;

public class ExportHolder {
		TextView title;
		TextView info;
		Context ctx;
		
	public ExportHolder(View v,Context ctx) {
		this.title = (TextView) v.findViewById(R.id.export_account_name);
		this.info = (TextView) v.findViewById(R.id.export_infos);
		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",title);
		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",info);
	}
	public void populateView(Cursor c) {
		// Names ending with " (1)" lose those last 4 characters.
		if(c.getString(2).endsWith(" (1)")){
			// For example "Savings (1)", 11 characters, becomes substring(0, 7), "Savings".
			this.title.setText(c.getString(2).substring(0,c.getString(2).length()-4));
		}else
			this.title.setText(c.getString(2));
	}

}
