/*
 * Fills a balance-alert row with its account name, threshold amount, alert wording and bank name.
 * Column 2 holds a lower threshold and column 1 an upper one; -1 in column 2 means only the upper
 * threshold applies. The account name is cut to 25 characters by StringTools.truncString, and the
 * bank name from column 4 gets a " (1)" trimming and a first-letter split through a reused
 * 40-character buffer.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.FontsTools;

public class DalroTiaHolder {

    TextView bankNameFirst;
    TextView alertAccountName;
	TextView alertAmount;
	TextView alertTxt;
    TextView bankName;
	Context ctx;
    public LinearLayout bankNameContainer;
	
	 private final CharArrayBuffer charBufferCategory ;
	
	public DalroTiaHolder(View v, Context c){

        alertAccountName = (TextView) v.findViewById(R.id.alertAccountName);
		alertAmount = (TextView) v.findViewById(R.id.alertAmount);
		alertTxt = (TextView) v.findViewById(R.id.alertBlTxt);
        bankNameFirst = (TextView) v.findViewById(R.id.bankNameFirst);
        bankName = (TextView) v.findViewById(R.id.bankName);
        bankNameContainer = (LinearLayout) v.findViewById(R.id.titleSeparator);

		ctx=c;
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_45_light.otf", bankName);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", bankNameFirst);
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", alertTxt);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", alertAccountName);
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_75_bold.otf", alertAmount);
		charBufferCategory = new CharArrayBuffer(40);

		
	}
	
	public void populateView(Cursor c){

        //Recovering amounts
        int all = c.getInt(2);
        int alh = c.getInt(1);

        //Format text
        alertAccountName.setText(StringTools.truncString(c.getString(3), 25));

        //Format alert text and amount
        if(all == -1){
            String toDisplay = NumberTools.convertIntToEuro(alh);
            alertAmount.setText(toDisplay);
            alertTxt.setText(ctx.getString(R.string.alert_balance_superior));
        } else{
            String toDisplay = NumberTools.convertIntToEuro(all);
            alertAmount.setText(toDisplay);
            alertTxt.setText(ctx.getString(R.string.alert_balance_inferior));
        }

            c.copyStringToBuffer(4, charBufferCategory);
            bankName.setText(charBufferCategory.data, 0, charBufferCategory.sizeCopied);
        // A trailing " (1)" is removed, so "Bank (1)" becomes "Bank".
        if (bankName.getText().toString().endsWith(" (1)"))
        {
            bankName.setText(bankName.getText().toString().substring(0, bankName.getText().toString().length() - 4));
        }
        // The name is split into a first letter and an uppercased rest; it must not be empty, or
        // subSequence(0, 1) throws.
        bankNameFirst.setText(bankName.getText().subSequence(0, 1));
        String banktrunkedname = bankName.getText().subSequence(1, bankName.getText().length()).toString();
        bankName.setText(banktrunkedname.toUpperCase());
	}


}
