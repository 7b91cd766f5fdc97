/*
 * Binds one row of an account picker that closes its screen on selection. populateView shows the
 * account name and the bank name split into a first letter and an upper-case rest, checks the
 * radio button only for the account whose id (column 0) equals accountIdSelected, and installs
 * click listeners. A click on the radio button or anywhere on the row returns the displayed name
 * and the account id as the result and finishes the activity, so ctx must be an Activity.
 */
package com.cysarex.holders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.FontsTools;

public class SelectionAccountAddDalroTiaHolder {
	LinearLayout container;
	TextView accountName;
	RadioButton check;
	TextView selectionTxt;
	TextView bankNameFirst;
	TextView bankName;
	public LinearLayout bankNameContainer;
	private Context ctx;
	private final CharArrayBuffer charBufferCategory;	
	
	public SelectionAccountAddDalroTiaHolder(View v,Context ctx) {
		this.container =(LinearLayout) v.findViewById(R.id.accountContainer);
		this.accountName = (TextView) v.findViewById(R.id.accountName);
		this.check = (RadioButton) v.findViewById(R.id.accountChecked);
		this.selectionTxt = (TextView)v.findViewById(R.id.accountBlTxt);
		this.bankNameFirst = (TextView)v.findViewById(R.id.bankNameFirst);
		this.bankName = (TextView)v.findViewById(R.id.bankName);
		this.bankNameContainer = (LinearLayout)v.findViewById(R.id.titleBankSeparator);
		this.ctx = ctx;
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_45_light.otf",bankName);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",bankNameFirst);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",selectionTxt);
		FontsTools.applyFont(this.ctx,"fonts/HelveticaNeueLTS_65_medium.otf",accountName);
		// 40 is a starting size; copyStringToBuffer reallocates data for longer bank names.
		this.charBufferCategory = new CharArrayBuffer(40);
	} 
	
	public void populateView(Cursor c,int accountIdSelected) {
		//set accountName
		this.accountName.setText(StringTools.truncString(c.getString(2),25));
					
		//set bank Name initial
		c.copyStringToBuffer(4,charBufferCategory);
		this.bankName.setText(charBufferCategory.data,0,charBufferCategory.sizeCopied);
		
		// A bank name ending in " (1)" loses those 4 characters; then its first letter goes to
		// bankNameFirst and the rest, upper-cased, to bankName, so "north bank" shows as "n" and
		// "ORTH BANK". The name must not be empty.
		if(this.bankName.getText().toString().endsWith(" (1)")){
			this.bankName.setText(this.bankName.getText().toString().subSequence(0, this.bankName.getText().toString().length()-4));
		}
		this.bankNameFirst.setText(this.bankName.getText().subSequence(0,1));
	    String banktrunkedname = this.bankName.getText().subSequence(1,this.bankName.getText().length()).toString();
	    this.bankName.setText(banktrunkedname.toUpperCase());
	    // Set both ways so a recycled row does not keep an earlier tick.
	    if(c.getInt(0)==accountIdSelected)
	    	this.check.setChecked(true);
	    else
	    	this.check.setChecked(false);
	    // Read into a final local so the listeners keep this row's id after the cursor moves on.
	    final int accountId = c.getInt(0);
	    this.check.setOnClickListener(new View.OnClickListener(){
	        public void onClick(View v) {
	          Intent resultIntent = new Intent();
	          // The name sent back is the text shown, as returned by StringTools.truncString, not
	          // the raw column 2 value.
	          resultIntent.putExtra("AccountName",accountName.getText());
	          resultIntent.putExtra("AccountId",accountId);
	          ((Activity)ctx).setResult(Activity.RESULT_OK,resultIntent);
	          ((Activity)ctx).finish();
	        }
	      });
	    this.container.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				Intent resultIntent = new Intent();
		          resultIntent.putExtra("AccountName",accountName.getText());
		          resultIntent.putExtra("AccountId",accountId);
		          ((Activity)ctx).setResult(Activity.RESULT_OK, resultIntent);
		          ((Activity)ctx).finish();
			}
		});
	}
}
