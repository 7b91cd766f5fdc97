package com.cysarex.holders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.ui.start.NeedProDialogActivity;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.tools.StringTools;
import com.cysarex.utils.ui.FontsTools;

/**
 * Holds one account row in a selection list and writes the user's choice into a shared boolean
 * array indexed by cursor position.
 */
@SuppressLint("NewApi")
public class SelectionAccountHolder {

	LinearLayout container;
	TextView accountName;
	CheckBox check;
	ImageView proLogo;
	TextView selectionTxt;
	boolean[] selection;
	Context ctx;
	public LinearLayout bankNameContainer;
	TextView bankNameFirst;
	TextView bankName;

	private final CharArrayBuffer charBufferCategory;

	private final ColorStateList defaultNameColors;

	public SelectionAccountHolder(View v, boolean[] selection, Context ctx) {

		// container view
		container = (LinearLayout) v.findViewById(R.id.accountContainer);

		// account name
		accountName = (TextView) v.findViewById(R.id.accountName);
		defaultNameColors = accountName.getTextColors();

		// checkbox
		check = (CheckBox) v.findViewById(R.id.accountChecked);

		proLogo = (ImageView) v.findViewById(R.id.pro_logo);

		selectionTxt =  (TextView) v.findViewById(R.id.accountBlTxt);
		
		bankNameFirst = (TextView) v.findViewById(R.id.bankNameFirst);
		
		bankName = (TextView) v.findViewById(R.id.bankName);

		bankNameContainer = (LinearLayout) v.findViewById(R.id.titleBankSeparator);
		
		this.ctx = ctx;

		this.selection = selection;
		FontsTools.applyFont(this.ctx, "fonts/HelveticaNeueLTS_45_light.otf",
				bankName);
		FontsTools.applyFont(this.ctx, "fonts/HelveticaNeueLTS_65_medium.otf",
				bankNameFirst);
		FontsTools.applyFont(this.ctx, "fonts/HelveticaNeueLTS_65_medium.otf",
				selectionTxt);
		FontsTools.applyFont(this.ctx, "fonts/HelveticaNeueLTS_65_medium.otf",
				accountName);
		this.charBufferCategory = new CharArrayBuffer(40);
	}

	public void populateView(final Cursor c) {

		// on ecrit le nom de l'account
		accountName.setText(StringTools.truncString(c.getString(2), 25));

		// on recupere si le compte sync est pro
		final boolean proFlag = c.getInt(14) == 1 ? true : false;

		// on recupere la position pour savoir si le box est coche
		final int position = c.getPosition();

		// Copies column 4 into a reused 40-char buffer rather than allocating a String; text past
		// the buffer's capacity grows the buffer instead of being dropped.
		c.copyStringToBuffer(4, charBufferCategory);
		bankName.setText(charBufferCategory.data, 0,
				charBufferCategory.sizeCopied);

		if (proFlag) {

			proLogo.setVisibility(View.VISIBLE);
		} else {

			proLogo.setVisibility(View.GONE);
		}

		// A name ending with " (1)" has those last four characters removed.
		if (bankName.getText().toString().endsWith(" (1)")) {

			bankName.setText(bankName.getText().toString()
					.substring(0, bankName.getText().toString().length() - 4));
		}
		
		// The first character is shown separately in the medium font and the rest uppercased in
		// the light font, so an empty bank name throws here.
		bankNameFirst.setText(bankName.getText().subSequence(0, 1));
		
		String banktrunkedname=bankName.getText().subSequence(1, bankName.getText().length()).toString();
		
		bankName.setText(banktrunkedname.toUpperCase());
		
		// on remplit le checkbox
		check.setChecked(selection[position]);
		accountName.setTextColor(defaultNameColors);
		
		// si le compte est pro et que l'utilisateur n'a pas l'offre Pro il n'a
		// pas le droit de le selectionner donc check devient unchecked
		if (proFlag && !PremiumTools.isPro(ctx)) {
			
			// Pro accounts stay unchecked for non-Pro users whatever the selection array holds,
			// but the array entry itself is left as it was.
			check.setChecked(false);
			
			accountName
					.setTextColor(ctx.getResources()
							.getColor(R.color.grey_deactivated));
		}

		// si on clique sur le check on update le tableau
		check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Only this branch writes to selection, so a blocked Pro account never changes the
				// array; the view click already toggled the box, which is why it is reset to false
				// below.
				if (!(proFlag) || (proFlag && PremiumTools.isPro(ctx))) {
					
					selection[position] = ((CheckBox) view).isChecked();
				} else {

					Intent iNeedPro = new Intent(ctx,
							NeedProDialogActivity.class);
					ctx.startActivity(iNeedPro);
					check.setChecked(false);
				}

			}
		});

		// si on clique sur le container on update le tableau
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!(proFlag) || (proFlag && PremiumTools.isPro(ctx))) {
					// Tapping the row flips the checkbox itself, then copies the new state into
					// the array indexed by the cursor position captured at bind time.
					check.setChecked(!check.isChecked());
					selection[position] = check.isChecked();
				} else {

					Intent iNeedPro = new Intent(ctx,
							NeedProDialogActivity.class);
					ctx.startActivity(iNeedPro);
				}
			}
		});

	}
}
