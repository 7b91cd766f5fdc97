/*
 * Holds the shared state and view switching for a category row that can turn into an inline editor
 * and, from there, into delete mode. isEditing tracks whether the editor container replaces the
 * normal line, isDeleting whether the delete button replaces the validate button; each switch has
 * an animated variant and an instant one that ends in the same state. Subclasses fill the view
 * fields and set c and pos when they bind, which switchLines and switchLinesAnimation need before
 * they can load the name into the edit field.
 */
package com.cysarex.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cysarex.utils.ui.AnimationTools;
import com.cysarex.utils.ui.CustomCatEditText;

@SuppressLint("NewApi")
public class CustomCatHolder {

	public Context ctx;
	public Cursor c;
	//delete 
	public Boolean isDeleting =false;
	//editing
	public Boolean isEditing =false;
	
	public LinearLayout mLineContainer;
	public LinearLayout mLineCCContainer;
	public Button bDelete;
	public Button bValidate;
	public CustomCatEditText etEditionField;
	public ImageView ivDelete;
	public RelativeLayout layoutImgCat;
	
	/**
	 * -1 until a subclass constructor sets the row position.
	 */
	public int pos= -1;
	/*
	 * Switch de la ligne en mode delete et animation 
	 */
	public void switchDeleteModeAnimation(){
		if(!this.isDeleting){
			this.isDeleting = true;
			// setFillAfter keeps the icon at -90 degrees after the 150 ms rotation, which is how
			// delete mode stays visible; the reverse branch turns it back to 0.
			Animation animation = AnimationTools.rotate(0, -90, 150);
			animation.setFillAfter(true);
			
			this.etEditionField.setEnabled(false);
			this.ivDelete.startAnimation(animation);
			this.bValidate.startAnimation(AnimationTools.outToBottomAnimation(150));
			this.bValidate.setVisibility(View.GONE);
			this.bDelete.setVisibility(View.VISIBLE);
			this.bDelete.startAnimation(AnimationTools.inFromTopAnimation(150));

			
		}else{
			this.isDeleting = false;
			Animation animation = AnimationTools.rotate(-90,0 , 150);
			animation.setFillAfter(true);
			this.etEditionField.setEnabled(true);
			this.ivDelete.startAnimation(animation);
			
			this.bDelete.startAnimation(AnimationTools.outToTopAnimation(150));
			this.bDelete.setVisibility(View.GONE);
			this.bValidate.setVisibility(View.VISIBLE);
			this.bValidate.startAnimation(AnimationTools.inFromBottomAnimation(150));
		
		}
	}
	/*
	 * Switch de la ligne en mode delete
	 */
public void switchDeleteMode(){
		
		
		if(!this.isDeleting){
			this.isDeleting = true;

			this.etEditionField.setEnabled(false);
			

			// A 1 ms rotation with fill-after puts the icon at its end angle at once, matching the
			// animated variant without a visible turn.
			Animation animation = AnimationTools.rotate(0, -90, 1);
			animation.setFillAfter(true);
			this.ivDelete.startAnimation(animation);


			this.bValidate.setVisibility(View.GONE);
			this.bDelete.setVisibility(View.VISIBLE);

			
		}else{
			this.isDeleting = false;

			this.etEditionField.setEnabled(true);

			Animation animation = AnimationTools.rotate(-90,0 , 1);
			animation.setFillAfter(true);
			this.ivDelete.startAnimation(animation);
			this.bDelete.setVisibility(View.GONE);
			this.bValidate.setVisibility(View.VISIBLE);
		
		}
	}
	/*
	 * Retour de la ligne en mode normal
	 */
	public void switchBackLines(){
		this.isEditing = false;
		// Leaves delete mode first, so the edit field is re-enabled and the validate button
		// returns before the editor is hidden.
		if(this.isDeleting)
			this.switchDeleteMode();

		this.mLineCCContainer.setVisibility(View.GONE);
		this.mLineContainer.setVisibility(View.VISIBLE);
	}
	/*
	 * Retour de la ligne en mode normal et animation 
	 */
	public void switchBackLinesAnimation(){
		this.isEditing = false;
		if(this.isDeleting)
			this.switchDeleteMode();
		
		this.mLineCCContainer.startAnimation(AnimationTools.outToRightAnimation(150));
		this.mLineCCContainer.setVisibility(View.GONE);
		this.mLineContainer.setVisibility(View.VISIBLE);
		this.mLineContainer.startAnimation(AnimationTools.inFromLeftAnimation(150));
		
	}
	/*
	 * Sets the animation of custom Cat display and maintain the mode
	 */
	public void switchLinesAnimation(){
		// Needs c set by populateView; column 1 of the row at pos is the name put in the edit
		// field.
		this.c.moveToPosition(pos);
		this.isEditing = true;
		this.etEditionField.setText(this.c.getString(1));
		this.mLineContainer.startAnimation(AnimationTools.outToLeftAnimation(150));
		this.mLineContainer.setVisibility(View.GONE);
		this.mLineCCContainer.startAnimation(AnimationTools.inFromRightAnimation(150));
		this.mLineCCContainer.setVisibility(View.VISIBLE);
		
	}
	/*
	 * Sets the  custom Cat display and maintain the mode
	 */
	public void switchLines(){
		this.c.moveToPosition(pos);
		this.isEditing = true;
		this.etEditionField.setText(this.c.getString(1));
		this.mLineContainer.setVisibility(View.GONE);
		this.mLineCCContainer.setVisibility(View.VISIBLE);
		
	}


		
}
