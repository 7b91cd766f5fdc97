/*
 * Fills one transaction row of a list from the current Cursor row. The constructor looks up the
 * child views once, applies fonts and builds the reusable date format and title buffer;
 * populateView then reads fixed column indexes (0, 2–5, 7–9, 11–15) plus the named column "cn". A
 * row whose column 0 is "-1" is only hidden. Any other row gets amount, colours, background, date
 * label, month shift, note icon and optional ad image, mostly set on both branches so nothing from
 * an earlier call survives.
 */
package com.cysarex.holders;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysarex.R;
import com.cysarex.ui.accounts.TransactionAdActivity;
import com.cysarex.utils.tools.DateTools;
import com.cysarex.utils.tools.NumberTools;
import com.cysarex.utils.tools.PremiumTools;
import com.cysarex.utils.ui.FontsTools;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TransactionHolder {
	private final LinearLayout layout;
	private final TextView title;
	private final TextView amount;
	private final TextView detail;
	private final TextView date;
	public LinearLayout dateContainer;
	private final TextView currentMonth;
	private final ImageView next;
	private final TextView dateFirst;
	/**
	 * Set by populateView for normal rows only; on a loading row both keep whatever the previous
	 * call stored.
	 */
	public boolean isToday;
	public int isUpdated;
	private final ImageView imgNote;
	private final ImageView ad;

	/**
	 * Fixed per holder; when true the month-shift label in currentMonth is never touched by
	 * populateView.
	 */
	private final boolean comeFromAccounts;

	/**
	 * Reused on every populateView call: column 4 is copied into it and shown from data up to
	 * sizeCopied, so no String is built for the title.
	 */
	private final CharArrayBuffer charBufferTitle;
	private final DateFormat dateFormat;
	
	private final Context _context;

	public TransactionHolder(View v, boolean comeFromAccounts, Context context) {

		// container view
		layout = (LinearLayout) v.findViewById(R.id.layout_transaction);

		// title view
		title = (TextView) v.findViewById(R.id.title);

		// amount view
		amount = (TextView) v.findViewById(R.id.amount);

		// detail
		detail = (TextView) v.findViewById(R.id.detail);

		// date
		date = (TextView) v.findViewById(R.id.date);

		dateContainer = (LinearLayout) v.findViewById(R.id.date_container);

		currentMonth = (TextView) v.findViewById(R.id.next_month);

		next = (ImageView) v.findViewById(R.id.next_in_tr);

		dateFirst = (TextView) v.findViewById(R.id.dateFirst);

		imgNote = (ImageView) v.findViewById(R.id.imgNoteTr);
		
		ad = (ImageView) v.findViewById(R.id.tr_ad);

		// si on vient de la page ou on voit les transactions du compte sinon
		// c'est de la page all transactions
		this.comeFromAccounts = comeFromAccounts;

		// Used only to build the today and yesterday strings, which are matched against the
		// DateTools output by plain string equality.
		this.dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		charBufferTitle = new CharArrayBuffer(20);

		_context = context;

		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_65_medium.otf", title);
		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_65_medium.otf", amount);
		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_65_medium.otf", detail);
		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_65_medium.otf", dateFirst);
		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_45_light.otf", date);
		FontsTools.applyFont(_context,
				"fonts/HelveticaNeueLTS_65_medium.otf", currentMonth);

	}

	public void populateView(final Cursor c) {
		
		// Read before the loading-bar test and captured by the ad click listener below.
		final String adUrl = c.getString(14);
		
		// get preferences
		SharedPreferences settings = _context.getSharedPreferences(
				"CysarexPrefs", 4);

		// test si c'est une barre de chargement
		boolean bLoadingBar = c.getString(0).equals("-1");

		// Loading rows stop here, so no text, colour or listener is updated for them.
		if (bLoadingBar) {
			layout.setVisibility(View.GONE);
			dateContainer.setVisibility(View.GONE);
		} else {

			layout.setVisibility(View.VISIBLE);
			dateContainer.setVisibility(View.VISIBLE);

			// si la transaction est negative
			boolean bIsDebit = c.getString(5).equals("d");

			// Only debits get a sign; credits show the converted amount as is.
			String sign = bIsDebit ? "-" : "";

			// on recupere le bon montant et signe avec l'auto converting

			float fAmount = c.getFloat(2);

			amount.setText(sign + NumberTools.convertFloatToEuro(fAmount));

			// on ecrit la date
			long dateTime = c.getLong(3);

			// on recupere les variables pour la date.
			Calendar zeCalendar = Calendar.getInstance();
			String sToday = dateFormat.format(zeCalendar.getTime());
			// Yesterday is found by moving the same Calendar back one day after today has been
			// formatted, so the order of these two steps matters.
			zeCalendar.add(Calendar.DATE, -1);
			String sYesterday = dateFormat.format(zeCalendar.getTime());
			String sDate = DateTools.UnixTimeInSecondsToStringDate(dateTime);

			isUpdated = c.getInt(12);
			isToday = sDate.equals(sToday);

			// test juste pour avoir le fond
			layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.field_account));

			if (bIsDebit) {

				// sortie on met color noire.
				amount.setTextColor(_context.getResources().getColor(
						R.color.black_amount));
				// Debits are drawn at size 15 and credits at 17, in black and green respectively.
				amount.setTextSize(15);

				next.setImageDrawable(_context.getResources().getDrawable(R.drawable.next_orange));

				// Column 12 equal to 1, or a date matching today, picks the highlighted
				// background; any other row gets the plain one again.
				if (isUpdated == 1 || isToday)
					layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.field_account_updated_debit));
				else	
					layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.field_account));
			} else {

				// entree colo vert.
				amount.setTextColor(_context.getResources().getColor(
						R.color.price_green));
				amount.setTextSize(17);

				next.setImageDrawable(_context.getResources().getDrawable(R.drawable.next_green));

				if (isUpdated == 1 || isToday)
					layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.field_account_updated_credit));
				else
					layout.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.field_account));
			}

			c.copyStringToBuffer(4, charBufferTitle);
			title.setText(charBufferTitle.data, 0, charBufferTitle.sizeCopied);

			// si l'opération est exclue de la balance et que la preference est
			// check
			if (c.getInt(9) == 0 || ((c.getInt(7) == Integer.parseInt("282") || c.getInt(7) == Integer.parseInt("326")) && settings.getBoolean("hideInternalTranferts",true))) {

				// change la couleur quand on est dans le settings, et qu'il
				// faut supprimer les operations de la balance
				title.setTextColor(_context.getResources().getColor(
						R.color.grey_deactivated));
				// Greyed when column 9 is 0, or when column 7 is 282 or 326 and
				// hideInternalTranferts is set (true if the key is missing). This overrides the
				// debit or credit colour set above, so it must come after it.
				amount.setTextColor(_context.getResources().getColor(
						R.color.grey_deactivated));
				detail.setTextColor(_context.getResources().getColor(
						R.color.grey_deactivated));
				detail.setTextColor(_context.getResources().getColor(
						R.color.grey_deactivated));
				next.setImageDrawable(_context.getResources().getDrawable(R.drawable.next));
			} else {
				// In this branch the amount keeps the debit or credit colour chosen earlier; only
				// title and detail are reset.
				title.setTextColor(_context.getResources().getColor(
						R.color.black_details));
				detail.setTextColor(_context.getResources().getColor(
						R.color.grey_balance));
			}

			// Looked up by name, unlike the other columns, so the cursor's query must include a
			// column called "cn".
			detail.setText(c.getString(c.getColumnIndex("cn")));

			// Each label is split so its first character goes in dateFirst and the rest in date;
			// any other date puts its first two characters in dateFirst and the remainder in date.
			if (sDate.equals(sToday)) {
				date.setText(_context.getString(R.string.today).subSequence(1,
						_context.getString(R.string.today).length()));
				dateFirst.setText(_context.getString(R.string.today)
						.subSequence(0, 1));
			} else if (sDate.equals(sYesterday)) {
				date.setText(_context.getString(R.string.yesterday)
						.subSequence(1, _context.getString(R.string.yesterday).length()));
				dateFirst.setText(_context.getString(R.string.yesterday)
						.subSequence(0, 1));
			} else {
				date.setText(sDate.subSequence(2, sDate.length()));
				dateFirst.setText(sDate.subSequence(0, 2));
			}

			// si on vient depuis "All transactions" et que la transaction est
			// classé on as de delify
			if (!comeFromAccounts) {

				// Column 8 is a month offset: 0 hides the label. Otherwise the date in seconds is
				// turned into milliseconds, shifted by that many months (2 moves it two months
				// later, -1 one month earlier) and passed back in seconds.
				long delifyMonth = c.getLong(8);
				if (delifyMonth == 0) {

					currentMonth.setVisibility(View.GONE);
				} else {

					currentMonth.setVisibility(View.VISIBLE);
					// on trouve la vrai date
					Calendar calDate = Calendar.getInstance();
					calDate.setTimeInMillis(1000L * dateTime);
					calDate.add(Calendar.MONTH, (int) delifyMonth);

					currentMonth.setText("-> "
							+ DateTools
									.UnixTimeInSecondsToMonthDate((calDate
											.getTimeInMillis()) / 1000));
				}
			}
			
			String note = c.getString(11);
			
			// An empty note shows note_off; any text switches the icon to note_on.
			if (!note.equals("")) {

				imgNote.setImageDrawable(_context.getResources().getDrawable(
						R.drawable.note_on));
			} else {
				imgNote.setImageDrawable(_context.getResources().getDrawable(
						R.drawable.note_off));
			}
			
			final String urlImage = c.getString(13);

			// si il y a une url pour l'image et que on a pas masque ou
			// que l'utilisateur est pas premium
			if (!urlImage.equals("") && (!settings.getBoolean("hideSpecialOffer", false) || !PremiumTools.isPremium(_context))) {
				
				// Reached when column 13 holds an image URL and either hideSpecialOffer is off or
				// the user is not premium. A positive column 15 opens adUrl straight in a VIEW
				// intent; otherwise TransactionAdActivity receives it as the "adUrl" extra.
				final boolean directLink = c.getInt(15) > 0 ? true : false;
				
				ad.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (directLink) {

							_context.startActivity(new Intent(
									"android.intent.action.VIEW",
									Uri.parse(adUrl)));
						} else {

							Intent iTransactionAdWebview = new Intent(
									_context,
									TransactionAdActivity.class);
							iTransactionAdWebview.putExtra("adUrl",
									adUrl);
							_context.startActivity(iTransactionAdWebview);
						}

					}
				});

				// This setter is static, so disabling bitmap scaling here applies to every later
				// UrlImageViewHelper load, not just this row.
				UrlImageViewHelper.setUseBitmapScaling(false);
				UrlImageViewHelper.setUrlDrawable(ad,
						urlImage);
				ad.setVisibility(View.VISIBLE);
			} else
				ad.setVisibility(View.GONE);
			

		}

	}
}
