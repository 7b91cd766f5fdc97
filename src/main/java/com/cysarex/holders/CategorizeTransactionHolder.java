package com.cysarex.holders;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.data.model.Category;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.CustomCatEditText;
import com.cysarex.utils.ui.FontsTools;

import java.util.HashMap;

/**
 * Binds one category row. pos fixes which cursor row this holder shows.
 */
public class CategorizeTransactionHolder extends CustomCatHolder {

    public ImageView img;
    TextView title;
    ImageView next;
	Context ctx;
    private final CharArrayBuffer charBufferTitle;
    public CategorizeTransactionHolder(View v, Context c, int pos) {
        this.pos = pos;
        title = (TextView) v.findViewById(R.id.category_txt);
        img = (ImageView) v.findViewById(R.id.category_img);
        next = (ImageView) v.findViewById(R.id.next);
		mLineContainer = (LinearLayout) v.findViewById(R.id.layout_cat);
		mLineCCContainer = (LinearLayout) v.findViewById(R.id.layout_custom_cat_edition);
		bValidate = (Button) v.findViewById(R.id.button_ok_custom_cat_edition);
		bValidate = (Button) v.findViewById(R.id.button_ok_custom_cat_edition);
		bDelete = (Button) v.findViewById(R.id.button_delete_custom_cat_edition);
		ivDelete = (ImageView) v.findViewById(R.id.checkbox_delete_custom_cat_edition);
		etEditionField = (CustomCatEditText) v.findViewById(R.id.edittext_edition_field_custom_cat_edition);
         layoutImgCat = (RelativeLayout) v.findViewById(R.id.category_img_layout);
        // The row is shared with the analysis tab: it shows its own views instead of the tab's icon.
        v.findViewById(R.id.olderCategoryRow).setVisibility(View.VISIBLE);
        v.findViewById(R.id.category_icon).setVisibility(View.GONE);
        charBufferTitle = new CharArrayBuffer(20);
		ctx=c;
		FontsTools.applyFont(ctx, "fonts/HelveticaNeueLTS_65_medium.otf", title);
		
	}

    public void populateView(Cursor cursor, Category currentParentCategory, HashMap<String, Integer> catImage, int categoryId, int categoryParentId ) {
        // The cursor is kept in the inherited field for the custom category editing.
        c = cursor;

        //Moving to the cursor position
        c.moveToPosition(pos);

		//Recovering the name of the category and setting the category view
        c.copyStringToBuffer(1, charBufferTitle);
        title.setText(charBufferTitle.data, 0, charBufferTitle.sizeCopied);
		
		//Image display depending on what is the parent category : initial or not and the type of the category : custom or not
		if(currentParentCategory.id == 0 && c.getInt(3) == 0){
            layoutImgCat.setVisibility(View.VISIBLE);
            Drawable d = ctx.getResources().getDrawable(catImage.get(c.getString(0)));
			img.setImageDrawable(d);
        } else if(c.getInt(3) == 1 && c.getInt(4) == 0){
            layoutImgCat.setVisibility(View.VISIBLE);
            Drawable d = ctx.getResources().getDrawable(R.drawable.cat_custom);
            img.setImageDrawable(d);
        } else {
            layoutImgCat.setVisibility(View.GONE);
        }

		//If category is the given category or its parent, display it blue, else depending if its custom or not
		if((c.getInt(0) == categoryId ) || (c.getInt(0) == categoryParentId)){
			title.setTextColor(ctx.getResources().getColor(R.color.blue_cgu));
		} else{
		    //Custom categories are greyed out unless the user is premium or pro
            if(c.getInt(3) == 1 && !PremiumTools.isPremium(ctx) && !PremiumTools.isPro(ctx))
                title.setTextColor(ctx.getResources().getColor(R.color.grey_deactivated));
            else{
                title.setTextColor(ctx.getResources().getColor(R.color.black_details));
            }
		}
		
		//Display or not the next arrow icon depending of the position of the parent category
		if(currentParentCategory.id != 0){
			next.setVisibility(View.GONE);
		}else{
			next.setVisibility(View.VISIBLE);
		}
	}

	
}
