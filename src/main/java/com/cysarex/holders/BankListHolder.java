/*
 * Fills one row of a bank-choice list and its section header from a cursor. populateView takes the
 * name from column 3 when the request type is 4 or the cursor position appears in bpnIndexes, and
 * from column 2 otherwise, copying it through one reused character buffer. The header text comes
 * from a string resource split into an uppercased first letter and an uppercased remainder.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.ui.FontsTools;

import java.util.ArrayList;

public class BankListHolder  {

	TextView title;
    LinearLayout addProAcc;
    Context ctx;
    public LinearLayout titleContainer;
    LinearLayout container;
    TextView titleBankCountryFirst;
    ImageView imgNext;
    TextView titleBankCountry;
    private final CharArrayBuffer charBufferTitle = new CharArrayBuffer(20);


    public BankListHolder(View v, Context c){
		title = (TextView) v.findViewById(R.id.bankName);
		container = (LinearLayout) v.findViewById(R.id.bank_container);
        titleContainer = (LinearLayout) v.findViewById(R.id.titleBankSeparator);
        titleBankCountryFirst = (TextView) v.findViewById(R.id.bankCountryNameFirst);
        titleBankCountry = (TextView) v.findViewById(R.id.bankCountryName);
        imgNext = (ImageView) v.findViewById(R.id.arrowYellow);
		ctx=c;
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_45_light.otf", titleBankCountry);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", titleBankCountryFirst);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", title);
        // setMinimumHeight takes pixels, so the 42 is not scaled for screen density.
        v.setMinimumHeight(42);
	}

	public void populateView(Cursor c, int mRequestType, ArrayList<Integer> bpnIndexes, int frenchBank) {

    	if (c.isLast()) {
        	
        }

		if (mRequestType == 4) {
			c.copyStringToBuffer(3, charBufferTitle);
		}else if (bpnIndexes.contains(c.getPosition())) {
			c.copyStringToBuffer(3, charBufferTitle);
	        if (charBufferTitle.equals("")){
				c.copyStringToBuffer(3, charBufferTitle);
	        }


         }else{
			c.copyStringToBuffer(2, charBufferTitle);
        }
		//Setting up bank name
		title.setVisibility(View.VISIBLE);
        imgNext.setVisibility(View.VISIBLE);
		title.setText(charBufferTitle.data, 0, charBufferTitle.sizeCopied);

        // The choose_bank_account string must have at least one character; "choose" would give "C"
        // and "HOOSE".
        titleBankCountryFirst.setText(ctx.getResources().getString(R.string.choose_bank_account).substring(0,1).toUpperCase());
        titleBankCountry.setText(ctx.getResources().getString(R.string.choose_bank_account).substring(1).toUpperCase());
	}

}
