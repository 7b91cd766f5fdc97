/*
 * Fills an alert row for a transaction threshold: column 2 holds the amount, shown through
 * convertIntToEuro, and column 3 chooses the comparison word placed into the [COMPAR] slot of one
 * shared message. The constructor only finds views and sets fonts; alertTitle gets a font but no
 * text here.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.ui.FontsTools;

/**
 * Holder handling updates of Views corresponding to alerts concerning transactions
 */
public class AlertTransactionHolder {

	TextView alertAmount;
	TextView alertText;
    TextView alertTitle;
    Context ctx;
	
	public AlertTransactionHolder(View v, Context c){
		alertAmount = (TextView) v.findViewById(R.id.alertAmount);
		alertText = (TextView) v.findViewById(R.id.alertTrText);
		alertTitle = (TextView) v.findViewById(R.id.alertAccountName);
        ctx = c;
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", alertText);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", alertTitle);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_75_bold.otf", alertAmount);
	}
	
	public void populateView(Cursor c){

        //Recovering amounts
        int atla = c.getInt(2);
        int ntaf = c.getInt(3);

        //Display text with the right compar
        if (ntaf == -1){
            alertAmount.setText(NumberTools.convertIntToEuro(atla));
            alertText.setText(ctx.getString(R.string.alert_transaction_compar).replace("[COMPAR]", ctx.getString(R.string.inferior)));
        } else{
            alertAmount.setText(NumberTools.convertIntToEuro(atla));
            alertText.setText(ctx.getString(R.string.alert_transaction_compar).replace("[COMPAR]", ctx.getString(R.string.superior)));
        }
	}


}
