/*
 * Fills one account row from a cursor that is already on an account record: the account name, the
 * balance, the bank name split into a leading letter and an uppercased remainder, a last-update or
 * warning line, and a pro logo. The constructor looks up the views, applies fonts and allocates
 * two character buffers that every populateView call reuses for the name columns. populateView
 * reads columns 2, 3, 4, 8, 9 and 14 by index, so the query's column order is part of its
 * contract.
 */
package com.cysarex.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.FontsTools;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("NewApi")
public class AccountHolder {

    TextView bankNameFirst;
    TextView bankName;
	TextView lastUpdate;
	TextView solde;
	TextView title;
	Context ctx;
    ImageView proLogo;
    public LinearLayout bankNameContainer;
    LinearLayout accountContainer;

    //Date formats
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private final DateFormat dateFormatDisplay = new SimpleDateFormat("dd/MM/yyyy");
	
	/**
	 * Reused by every populateView call for the bank name column (index 4); only the first
	 * sizeCopied characters of data are current.
	 */
	private final CharArrayBuffer charBufferCategory ;
	private final CharArrayBuffer charBufferTitle;
	
	public AccountHolder(View v, Context c){

		title = (TextView) v.findViewById(R.id.accountName);
		solde = (TextView) v.findViewById(R.id.solde);
		lastUpdate = (TextView) v.findViewById(R.id.accountLastUpdate);
		accountContainer = (LinearLayout) v.findViewById(R.id.account_container);
		 bankNameContainer = (LinearLayout) v.findViewById(R.id.titleSeparator);
         bankName = (TextView) v.findViewById(R.id.bankName);
         bankNameFirst = (TextView) v.findViewById(R.id.bankNameFirst);
		proLogo = (ImageView) v.findViewById(R.id.proLogo);

		ctx=c;
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_45_light.otf", bankName);
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", bankNameFirst);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", title);
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", lastUpdate);
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", solde);



	charBufferCategory = new CharArrayBuffer(40);
	charBufferTitle = new CharArrayBuffer(20);

	}

    @SuppressLint("NewApi")
    public void populateView(Cursor c, boolean hide_bank_account_balance){

        //Recovering account error code
        int errorCode = c.getInt(8);

		//Recovering account balance
		float amountNum = c.getFloat(3);

        //Recovering account type
        Boolean proAccount = c.getInt(14) == 1;

		// Colours are reset first so that greying or orange set by an earlier call on this holder
		// does not carry over to the next row.
		title.setTextColor(ctx.getResources().getColor(R.color.black_details));
		solde.setTextColor(ctx.getResources().getColor(R.color.black_amount));
		lastUpdate.setTextColor(ctx.getResources().getColor(R.color.grey_update));

		if (hide_bank_account_balance) {
			solde.setText("...");
		} else {
            solde.setText(NumberTools.convertFloatToEuro(amountNum));

			// Negative balances stay black and zero or positive ones turn green; the hidden branch
			// above keeps the black set just before it.
			if (amountNum<0) {
                solde.setTextColor(ctx.getResources().getColor(R.color.black_amount));
            } else if(amountNum>=0) {
                solde.setTextColor(ctx.getResources().getColor(R.color.price_green));
            } else {
                solde.setTextColor(ctx.getResources().getColor(R.color.price_red));
            }
		}

		//Recovering and setting account name
		c.copyStringToBuffer(2, charBufferTitle);
		// Only sizeCopied characters are shown, because data may still hold leftover characters
		// from a longer earlier name.
		title.setText(charBufferTitle.data, 0, charBufferTitle.sizeCopied);

		//Recovering and setting bank name
		c.copyStringToBuffer(4, charBufferCategory);
        bankName.setText(charBufferCategory.data, 0, charBufferCategory.sizeCopied);

        // A name ending with " (1)" loses those four characters, for example "Bank (1)" becomes
        // "Bank".
        if (bankName.getText().toString().endsWith(" (1)"))
        {
            bankName.setText(bankName.getText().toString().substring(0, bankName.getText().toString().length() - 4));
        }

        // The first character goes to its own view and the rest is uppercased, so "Bank" shows as
        // "B" and "ANK"; an empty bank name makes subSequence(0, 1) throw.
        bankNameFirst.setText(bankName.getText().subSequence(0, 1));
        String banktrunkedname = bankName.getText().subSequence(1, bankName.getText().length()).toString();
        bankName.setText(banktrunkedname.toUpperCase());
		lastUpdate.setTextColor(ctx.getResources().getColor(R.color.grey_update));

        //Showing an attention message for error codes 402 and 429
        if(errorCode == 402 || errorCode == 429){
            lastUpdate.setText(ctx.getResources().getString(R.string.error_bank_account_attention));
            lastUpdate.setTextColor(ctx.getResources().getColor(R.color.warning_orange));
        } else{
            //Setting update text
            Calendar calendar = Calendar.getInstance();
            // Both days use the yyyy-MM-dd pattern so that column 9 can be compared as plain text;
            // the stored date must use that pattern for the today and yesterday labels to match.
            String today = dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, -1);
            String yesterday = dateFormat.format(calendar.getTime());

            //Recovering and setting account last update
            String lastRefreshDate = c.getString(9);
            // With a null date the text is left unchanged, so it keeps whatever an earlier call
            // set.
            if (lastRefreshDate!=null){
                String dateUpdate;
                if(lastRefreshDate.equals(today)){
                    dateUpdate = ctx.getString(R.string.updated_today);
                } else if(lastRefreshDate.equals(yesterday)){
                    dateUpdate = ctx.getString(R.string.updated_yesterday);
                } else{
                    dateUpdate = ctx.getString(R.string.updated_on);
                    // Older dates go through Date.valueOf, which accepts only the yyyy-mm-dd form
                    // and throws IllegalArgumentException otherwise, are written as dd/MM/yyyy
                    // into the [DATE] slot, and turn the line orange.
                    dateUpdate = dateUpdate.replace("[DATE]", dateFormatDisplay.format(Date.valueOf(lastRefreshDate)));
                    lastUpdate.setTextColor(ctx.getResources().getColor(R.color.warning_orange));
                }
                lastUpdate.setText(dateUpdate);
            }
        }

		//Integrating pro logo if the account is pro
        if (proAccount) {
				proLogo.setVisibility(View.VISIBLE);
				// For a pro account seen by a user who is not pro, the showProBalance preference
				// (true when absent) decides; when false the row is greyed and the balance masked
				// even if hide_bank_account_balance was false.
				if (PremiumTools.isPro(ctx) == false) {
					SharedPreferences preferences = ctx.getSharedPreferences("CysarexPrefs", Context.MODE_MULTI_PROCESS);
					Boolean showProBalance = preferences.getBoolean("showProBalance", true);
				if (!showProBalance) {
					title.setTextColor(ctx.getResources().getColor(R.color.grey_deactivated));
					solde.setTextColor(ctx.getResources().getColor(R.color.grey_deactivated));
					solde.setText("...");
					lastUpdate.setTextColor(ctx.getResources().getColor(R.color.grey_deactivated));
				} 
			}
		} else {
			// INVISIBLE rather than GONE keeps the logo's space in the layout.
			proLogo.setVisibility(View.INVISIBLE);
		}

	}


}
