package com.cysarex.utils.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

/**
 * This class can be use to change the type of font
 *
 */
public class FontsTools {

	/**
	 * Helvetica fonts :
	 */

	// light
	public static final String HELVETICA_LIGHT = "fonts/Helvetica-Light.ttf";
	// thin
	public static final String HELVETICA_NEUE_35_THIN = "fonts/HelveticaNeueLTS_35_thin.otf";
	// light
	public static final String HELVETICA_NEUE_45_LIGHT = "fonts/HelveticaNeueLTS_45_light.otf";
	// roman
	public static final String HELVETICA_NEUE_55_ROMAN = "fonts/HelveticaNeueLTStd_55_Roman.otf";
	// italic
	public static final String HELVETICA_NEUE_56_ITALIC = "fonts/HelveticaNeueLTS_56_italic.otf";
	// medium roman
	public static final String HELVETICA_NEUE_65_MEDIUM = "fonts/HelveticaNeueLTS_65_medium.otf";
	// medium italic
	public static final String HELVETICA_NEUE_66_MEDIUM_ITALIC = "fonts/HelveticaNeueLTS_66_medium_italic.otf";
	// bold roman
	public static final String HELVETICA_NEUE_75_BOLD = "fonts/HelveticaNeueLTS_75_bold.otf";
	// bold italic
	public static final String HELVETICA_NEUE_76_BOLD_ITALIC = "fonts/HelveticaNeueLTS_76_bold_italic.otf";

	/**
	 * Arial font
	 */
	public static final String ARIAL = "fonts/Arial.ttf";

	/**
	 * Apply a new font to a TextView
	 * 
	 * @param ctx
	 *            : current context
	 * @param font
	 *            : type of font
	 * @param txtVw
	 *            : TextView.
	 */
	public static void applyFont(final Context ctx, final String font, final TextView txtVw) {
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), font);  
		txtVw.setTypeface(tf);
	}
	
	/**
	 * Apply a new font to a EditText
	 * 
	 * @param ctx
	 *            : current context
	 * @param font
	 *            : type of font
	 * @param editTxt
	 *            : EditText.
	 */
	public static void applyFont(final Context ctx, final String font, final EditText editTxt) {
		Typeface tf = Typeface.createFromAsset(ctx.getAssets(), font);  
		editTxt.setTypeface(tf);
	}
}
