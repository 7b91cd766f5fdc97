/*
 * Binds one account row of the daily-notification settings list: the account name passed through
 * StringTools.truncString, a fixed alert label, the bank name split into a styled first letter and
 * an upper-case rest, and a checkbox. The checkbox state lives in the shared selection array,
 * indexed by cursor position, which both the checkbox and the whole row write on click.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.model.AccountDailyPush;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.FontsTools;

import java.util.ArrayList;

public class PreferenceDailyNotificationHolder {
    LinearLayout container;
	TextView alertAccountName;
	CheckBox check;
	TextView alertTxt;
	TextView bankNameFirst;
	TextView bankName;
	public LinearLayout bankNameContainer;
	/**
	 * Shared with the caller and indexed by cursor position, so it must hold at least as many
	 * entries as the cursor has rows.
	 */
	boolean[] selection;
	Context ctx;
	private final CharArrayBuffer charBufferCategory;	
	
	public PreferenceDailyNotificationHolder(View v,boolean[] selection,Context ctx) {
		this.container =(LinearLayout) v.findViewById(R.id.accountContainer);
		this.alertAccountName = (TextView) v.findViewById(R.id.alertAccountName);
		this.check = (CheckBox) v.findViewById(R.id.checkAlert);
		this.alertTxt = (TextView)v.findViewById(R.id.alertBlTxt);
		this.bankNameFirst = (TextView)v.findViewById(R.id.bankNameFirst);
		this.bankName = (TextView)v.findViewById(R.id.bankName);
		this.bankNameContainer = (LinearLayout)v.findViewById(R.id.titleBankSeparator);
		this.selection = selection;
		this.ctx = ctx;	
		
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_45_light.otf",bankName);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",bankNameFirst);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",alertTxt);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",alertAccountName);
		// 40 is a starting size; copyStringToBuffer reallocates data for longer bank names.
		this.charBufferCategory = new CharArrayBuffer(40);
	} 
	
	public void populateView(Cursor c, ArrayList<AccountDailyPush> mListAccountDailyPushSelected) {
		//set alertAccountName
		this.alertAccountName.setText(StringTools.truncString(c.getString(2),25));
		//set alert txt
		this.alertTxt.setText(this.ctx.getString(R.string.alert_daily_detail));
		
		// Captured now because the click listeners run later, when the cursor may sit on another
		// row.
		final int position = c.getPosition();
		
		//set bank Name initial
		c.copyStringToBuffer(4,charBufferCategory);
		this.bankName.setText(charBufferCategory.data,0,charBufferCategory.sizeCopied);
		
		if(this.bankName.getText().toString().endsWith(" (1)")){
			this.bankName.setText(this.bankName.getText().toString().subSequence(0, this.bankName.getText().toString().length()-4));
		}
		// Needs a non-empty bank name: "north bank (1)" becomes "north bank", then "n" here and
		// "ORTH BANK" below.
		this.bankNameFirst.setText(this.bankName.getText().subSequence(0,1));
	    String banktrunkedname = this.bankName.getText().subSequence(1,this.bankName.getText().length()).toString();
	    this.bankName.setText(banktrunkedname.toUpperCase());
	      
	    // The tick comes from the selection array that clicks write to, so a rebound row shows the
	    // current choice. The list keeps the confirmed values that saveModifications compares
	    // against, so it is not written here.
	    this.check.setChecked(selection[position]);
	    this.check.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	          CheckBox cb = (CheckBox) v;
	          selection[position] = cb.isChecked();
	        }
	      });
		// Clicking anywhere on the row toggles the box itself, then records the new state the same
		// way as a direct click.
		this.container.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				check.setChecked(!check.isChecked());
				selection[position] = check.isChecked();
			}
		});
	}
}
