/*
 * Binds one budget row: a progress bar and labels for spent, budget and remaining amounts.
 * populateView reads id, name, expenses and budget from columns 0 to 3 into fields, stores the
 * budget in the caller's array at the cursor position, then runs changeScale, which calls
 * changeProgress, which calls changeInfoOnBudget; all three read the fields rather than the
 * cursor. changeProgress also appends the row id to the caller's list on every call. changeMargin
 * stands apart and shifts one margin of any view.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.ui.FontsTools;

import java.util.ArrayList;

public class BudgetListHolder {



    /**
     * Values of the last row bound; changeScale and the methods it calls read these, so they
     * reflect whatever populateView stored most recently.
     */
    private float currentBudget;
    private float expenses;
    private int interval;
    private long id ;
    private final Context ctx;
    private final TextView mBudgetName;
    private final TextView mTotalExpenses;
    private final TextView mTotalBudget;
    private final TextView mRemindBudget;
    private final TextView mRemindInfo;
    private final ProgressBar llBudgetSize;
    public BudgetListHolder(View v , Context c ) {
        llBudgetSize = (ProgressBar) v.findViewById(R.id.fieldChangeBudget);
        mBudgetName = (TextView) v.findViewById(R.id.budgetName);
        mTotalExpenses = (TextView) v.findViewById(R.id.total_expense);
        mTotalBudget = (TextView) v.findViewById(R.id.total_budget);
        mRemindBudget = (TextView) v.findViewById(R.id.remind_budget);
        mRemindInfo = (TextView) v.findViewById(R.id.remind_info);
        ctx=c;
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", mTotalBudget);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_75_bold.otf", mTotalExpenses);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_75_bold.otf", mRemindBudget);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", mRemindInfo);
        FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", mBudgetName);
    }

    public void populateView(Cursor c , float[] budgetsInCurrentTransactions, ArrayList<Long> budgetsIdUpdated) {
        id = c.getInt(0);
        currentBudget = c.getFloat(3);
        // The array must be at least as long as the cursor, or this index throws
        // ArrayIndexOutOfBoundsException.
        budgetsInCurrentTransactions[c.getPosition()] = currentBudget;
        expenses = c.getFloat(2);
        mBudgetName.setText(c.getString(1));


        changeScale(false, budgetsIdUpdated);

    }

    public void changeScale(boolean actualise, ArrayList<Long> budgetsIdUpdated) {

        // Progress is expenses over the budget, in thousandths, capped at 1000. For
        // example, 150 spent of 200 gives 750. A budget of 0 makes float division
        // give Infinity, the cast gives Integer.MAX_VALUE, and the cap makes it 1000.
        interval = Math.round(currentBudget);
        changeProgress(Math.min(1000,(int) ( (expenses / currentBudget) * 1000.0F)),budgetsIdUpdated);

    }

    /**
     * type picks the side (0 to 3; anything else leaves the margins as they were); with isCenter
     * half the view's current width is subtracted, so margin 100 on a 40-pixel-wide view gives 80,
     * and a view not yet laid out has width 0.
     */
    public void changeMargin(View view, int margin, int type, boolean isCenter){

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int marginFinal = margin;
        if(isCenter){
            marginFinal = margin - view.getWidth()/2;
        }
        //0: left, 1: top, 2: right, 3: bottom
        switch (type){
            case 0 :
                mlp.setMargins(marginFinal, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                break;
            case 1 :
                mlp.setMargins(mlp.leftMargin, marginFinal, mlp.rightMargin, mlp.bottomMargin);
                break;
            case 2 :
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, marginFinal, mlp.bottomMargin);
                break;
            case 3 :
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, marginFinal);
                break;
            default :
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);
                break;
        }

        view.setLayoutParams(mlp);
        view.invalidate();
    }

    public void changeProgress(int progress ,ArrayList<Long> budgetsIdUpdated) {
        // The bounds are saved before the drawable is swapped and set back on the new one, so it
        // draws at the bar's existing size.
        Rect bounds = llBudgetSize.getProgressDrawable().getBounds();
        //Int determining the width of the progressBar corresponding to the budget
        int progressColor = Math.round((currentBudget/(interval) * 1000.0F));


        // Green while under the cap or when spending equals the budget exactly, so 200 of 200 is
        // green and 250 of 200 is red.
        if (progress < 1000 || currentBudget == expenses) {
            this.llBudgetSize.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_green));
        } else {
            this.llBudgetSize.setProgressDrawable(ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_red));
        }
        llBudgetSize.getProgressDrawable().setBounds(bounds);
        // setProgress skips a value equal to the current one, so going through 0 makes the final
        // value apply to the newly set drawable.
        llBudgetSize.setProgress(0);
        changeInfoOnBudget(progress, progressColor);
        llBudgetSize.setProgress(Math.min(progress, progressColor));
        budgetsIdUpdated.add(id);
    }

    public void changeInfoOnBudget(int progress, int progressColor) {

        float remind1 = currentBudget - expenses;
        if (currentBudget != -1) {
            // Amounts below 10 get two decimals and others none, so 7.5 keeps its cents while 150
            // does not.
            mTotalExpenses.setText(NumberTools.convertFloatToEuro(expenses, (expenses < 10) ? 2 : 0));
            mTotalBudget.setText(ctx.getResources().getString(R.string.of) + " " + NumberTools.convertFloatToEuro(currentBudget, (currentBudget < 10) ? 2 : 0));
            // An overspend is shown as a positive amount with the exceeding wording in red, so 250
            // spent of 200 shows 50 as exceeding.
            if (remind1 < 0) {
                remind1 = remind1 * -1;
                mRemindInfo.setText(ctx.getString(R.string.exceeding));
                mRemindBudget.setTextColor(ctx.getResources().getColor(R.color.price_red));
            } else {
                mRemindInfo.setText(ctx.getString(R.string.reminding));
                mRemindBudget.setTextColor(ctx.getResources().getColor(R.color.price_green));
            }
            mRemindInfo.setVisibility(View.VISIBLE);
            mRemindBudget.setText(NumberTools.convertFloatToEuro(remind1, (remind1 < 10) ? 2 : 0));
        } else {
            remind1 = remind1 * -1;
            mTotalExpenses.setText("");
            mTotalBudget.setText(ctx.getString(R.string.budget_undefined));
            mRemindInfo.setVisibility(View.GONE);
            mRemindBudget.setText(ctx.getString(R.string.hidden_number));
            mRemindBudget.setTextColor(ctx.getResources().getColor(android.R.color.black));
        }
    }
}
