/*
 * Binds one category row of a detail list from a cursor row: column 1 is the title, column 2 the
 * amount, and columns 4 and 5 decide whether the custom-category badge shows. The constructor
 * looks up the row's views once, including the edit and delete controls that CustomCatHolder
 * switches, so populateView only writes values. populateView reads the cursor where the caller
 * left it and keeps it in c, which the inherited switchLines methods later move to pos.
 */
package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.ui.CustomCatEditText;
import com.cysarex.utils.ui.FontsTools;

public class CategoryDetailListHolder extends CustomCatHolder{
    TextView title;
    TextView solde;
	public ImageView img;	
	Context ctx;	
	private final CharArrayBuffer charBufferTitle;
			
	/*
	 * ViewHolder pour la liste des catégories
	 * @param v View 
	 */
	public CategoryDetailListHolder(View v,Context ctx,int pos) {
		this.pos = pos;
		this.title = (TextView) v.findViewById(R.id.category_txt);	
		this.solde = (TextView) v.findViewById(R.id.solde);
		this.ctx = ctx;
		// Reused on every bind so the title is copied without building a String; 20 is only a
		// starting size, as copyStringToBuffer allocates a bigger array when a title is longer.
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
		// The row is shared with the analysis tab: it shows its own views instead of the tab's icon.
		v.findViewById(R.id.olderCategoryRow).setVisibility(View.VISIBLE);
		v.findViewById(R.id.category_icon).setVisibility(View.GONE);
		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",title);
		FontsTools.applyFont(ctx,"fonts/HelveticaNeueLTS_65_medium.otf",solde);
	}
	public void populateView(Cursor c){
		this.c=c;
		float amountNum = c.getFloat(2);
		this.solde.setText(NumberTools.convertFloatToEuro(amountNum));
		
		// The badge shows only when column 5 is 1 and column 4 is 0; any other pair hides the
		// whole image layout, so a recycled row does not keep an earlier badge.
		if(this.c.getInt(5) == 1 && this.c.getInt(4) == 0){
			this.img.setImageDrawable(this.ctx.getResources().getDrawable(R.drawable.cat_custom));
			layoutImgCat.setVisibility(View.VISIBLE);
		}else{
			layoutImgCat.setVisibility(View.GONE);
		}
		
		this.c.copyStringToBuffer(1,charBufferTitle);
		this.title.setText(charBufferTitle.data,0,charBufferTitle.sizeCopied);
		// Only a positive amount is drawn in black; zero and negatives, such as -12.5, are greyed.
		if(amountNum > 0){
		    this.solde.setTextColor(this.ctx.getResources().getColor(R.color.black_amount));
			this.title.setTextColor(this.ctx.getResources().getColor(R.color.black_amount));		    
		}
		else{
		    this.solde.setTextColor(this.ctx.getResources().getColor(R.color.grey_deactivated));
			this.title.setTextColor(this.ctx.getResources().getColor(R.color.grey_deactivated));
		}
	}
}
