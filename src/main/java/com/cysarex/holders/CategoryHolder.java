/*
 * Binds a category row with its amount and budget progress bar, and reports back to the caller
 * through mEarnings and catIds. populateView moves the shared cursor to this holder's pos itself,
 * then picks the icon, colours, bar visibility and bar colour from the ratio of amount (column 2)
 * to budget (column 3). The edit and delete views bound in the constructor are driven by
 * CustomCatHolder, whose switch methods reuse c and pos.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.app.AppTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomCatEditText;
import com.cysarex.utils.ui.FontsTools;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryHolder extends CustomCatHolder{
    private TextView title;
    private TextView solde;
	private ProgressBar progress;
	private View mainView;
	private int currentProgress;	
	private final CharArrayBuffer charBufferTitle;
	public ImageView img;
	public RelativeLayout layoutImgCat;
		
	/*
	 * ViewHolder pour la liste des catégories
	 * @param v View 
	 */
	public CategoryHolder(View v,int currentProgress,Context ctx, int pos) {
		this.pos = pos;
		this.title = (TextView) v.findViewById(R.id.category_txt);	
		this.solde = (TextView) v.findViewById(R.id.solde);
		this.progress = (ProgressBar) v.findViewById(R.id.progress);
		this.mainView =v;
		this.ctx = ctx;
		this.currentProgress = currentProgress;
		this.charBufferTitle = new CharArrayBuffer(20);	
		
		//bind custom cat
		this.mLineContainer = (LinearLayout) v.findViewById(R.id.layout_cat);
		this.mLineCCContainer =(LinearLayout) v.findViewById(R.id.layout_custom_cat_edition);
		this.bValidate = (Button) v.findViewById(R.id.button_ok_custom_cat_edition);
		this.bValidate = (Button) v.findViewById(R.id.button_ok_custom_cat_edition);
		this.bDelete =(Button)  v.findViewById(R.id.button_delete_custom_cat_edition);
		this.ivDelete =(ImageView)  v.findViewById(R.id.checkbox_delete_custom_cat_edition);
		this.etEditionField= (CustomCatEditText) v.findViewById(R.id.edittext_edition_field_custom_cat_edition);
		this.img = (ImageView) v.findViewById(R.id.category_img);
		this.layoutImgCat= (RelativeLayout) v.findViewById(R.id.category_img_layout);

		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",title);
		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",solde);
	}
	public void populateView(Cursor c,TextView mEarnings,ArrayList<Integer>catIds,HashMap<String,Integer> catImage){

		float amountNum = 0;
		this.c= c;
		this.c.moveToPosition(pos);
		
		// If reading column 2 throws, amountNum stays 0 and the row takes the greyed,
		// non-clickable branch below.
		try{
			amountNum = c.getFloat(2);
		}catch(Exception e){
		}
		float budgetSize = c.getFloat(3);

		
		String amountStr = NumberTools.convertFloatToEuro(amountNum);
		this.solde.setText(amountStr);
		this.c.copyStringToBuffer(1,charBufferTitle);
		String cat_id = c.getString(0);
		Drawable res;
		// Column 7 above 0 marks a custom category: it gets the generic custom icon instead of the
		// one mapped from its id string in catImage, and never shows the bar.
		if(c.getInt(7) > 0)
			res = this.ctx.getResources().getDrawable(R.drawable.cat_custom);
		else
			res = this.ctx.getResources().getDrawable(catImage.get(cat_id));

		img.setImageDrawable(res);			

		
		if(amountNum > 0){
			// The bar is hidden for custom categories and for users who are neither premium nor
			// have the hasBudgetAccess preference set.
			if(this.c.getInt(7) > 0 || (!PremiumTools.isPremium(ctx) && !AppTools.getBooleanPreference(ctx,"hasBudgetAccess"))){
				this.progress.setVisibility(View.INVISIBLE);
			}
			else{
				this.progress.setVisibility(View.VISIBLE);
			}
			this.title.setTextColor(this.ctx.getResources().getColor(R.color.black_details));
			this.solde.setTextColor(this.ctx.getResources().getColor(R.color.black_amount));
		}
		else{
			this.progress.setVisibility(View.INVISIBLE);
			this.title.setTextColor(this.ctx.getResources().getColor(R.color.grey_deactivated));
			this.solde.setTextColor(this.ctx.getResources().getColor(R.color.grey_deactivated));
			this.mainView.setClickable(false);

		}
		this.title.setText(charBufferTitle.data,0,charBufferTitle.sizeCopied);
		int id = this.c.getInt(0);

		if(id == 2){
			mEarnings.setText(amountStr);
		}
		// Percent of budget used, floored and capped at 100: 45 of 60 gives 75; 90 of 60 gives
		// 150, capped to 100. A zero budget gives Infinity, capped to 100, or NaN for 0/0, which
		// the cast turns into 0.
		int progression = Math.min(100, (int)Math.floor((amountNum/budgetSize)*100));
		// Bounds are saved before the drawable is swapped and put back on the new one below, so it
		// keeps the bar's size.
		Rect rect = this.progress.getProgressDrawable().getBounds();
		this.progress.setProgress(progression);

		// With a max of 100: below 95 is green, 95 to 99 orange, and 100 orange only when the
		// amount equals the budget exactly, otherwise red.
		if(progression < progress.getMax()*0.95F)
			this.progress.setProgressDrawable(this.ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_green));
		else if (progression < progress.getMax()*1F){
			this.progress.setProgressDrawable(this.ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_orange));
		}
		else{
			if(amountNum == budgetSize)
				this.progress.setProgressDrawable(this.ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_orange));
			else
				this.progress.setProgressDrawable(this.ctx.getResources().getDrawable(R.drawable.custom_progress_bar_horizontal_red));
		}
		this.progress.setProgress(0);
		this.progress.getProgressDrawable().setBounds(rect);
		
		// A budgeted category in the first six cursor positions whose id is not yet in catIds is
		// left at 0 and its id recorded; every other row, including that one on later binds, gets
		// its progression now.
		if(!catIds.contains(id) && this.c.getPosition()<6){
			if(budgetSize>0){
				catIds.add(id);
			}
			
		}else{
			this.progress.setProgress(progression);
		}
	}
}
