/*
 * Binds one receiver-account row in a transfer list and turns a tap on it into a selection. bind
 * first resets every optional decoration. It then shows the group header, separator and rounded
 * corners from the row position and the presenter's internal and external counts, builds a
 * description from the fields the account has, and sets the click handler by whether the account
 * allows transfers. A tap on an enabled account copies its identifiers into the presenter, grows
 * the check button, and calls the presenter's startProgress when that animation ends.
 */
package com.cysarex.ui.transfer.account.receiver;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.date.FontLoader;
import app.date.TextNormalizer;
import app.util.ErrorReporter;
import app.views.AnimationListenerAdapter;

import contract.AlertBalanceInfoAccount;

import com.cysarex.R;

import java.util.Locale;

import transfer.TransferAccount;

public class AccountReceiverViewHolder extends RecyclerView.ViewHolder
{
	private final TextView headerView;
	private final TextView addView;
	private final RelativeLayout separatorView;
	private final LinearLayout lineView;
	private final TextView nameView;
	private final TextView descriptionView;
	private final TextView checkView;
	private final View topCornerView;
	private final View bottomCornerView1;
	private final View bottomCornerView2;
	private final ProgressBar loaderView;
	private final Context context;
	private AlertBalanceInfoAccount presenter;
	/**
	 * Current side length in pixels of the check button while it animates; it starts from the
	 * button's layout width.
	 */
	private Integer pendingSize = 0;
	/**
	 * Set by the first selection and never cleared, since bind leaves it alone, so this holder
	 * ignores later taps on enabled rows even after being rebound to another account.
	 */
	private boolean submitted = false;

	AccountReceiverViewHolder(View view, Context context, AlertBalanceInfoAccount presenter)
	{
		super(view);
		this.context = context;
		this.presenter = presenter;

		headerView = view.findViewById(R.id.transfer_receiver_account_item_header);
		addView = view.findViewById(R.id.transfer_receiver_account_item_add);
		separatorView = view.findViewById(R.id.transfer_receiver_account_item_separator);
		lineView = view.findViewById(R.id.transfer_receiver_account_item_line);
		nameView = view.findViewById(R.id.transfer_receiver_account_item_name);
		descriptionView = view.findViewById(R.id.transfer_receiver_account_item_description);
		checkView = view.findViewById(R.id.transfer_receiver_account_item_check);
		topCornerView = view.findViewById(R.id.transfer_receiver_account_item_top_corner);
		bottomCornerView1 = view.findViewById(R.id.transfer_receiver_account_item_bottom_corner_1);
		bottomCornerView2 = view.findViewById(R.id.transfer_receiver_account_item_bottom_corner_2);
		loaderView = view.findViewById(R.id.transfer_receiver_account_item_loader);

		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", headerView);
		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", addView);
		FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", nameView);
		FontLoader.applyFont("fonts/Inter-Regular.ttf", descriptionView);
		FontLoader.applyFont("fonts/Bankin-font.ttf", checkView);

		// ORing keeps the paint flags already on the view and only adds the underline.
		addView.setPaintFlags(addView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	/**
	 * Swaps in the active background and grows the view to the active check size over 200 ms,
	 * showing the check icon at full size. Any exception goes to the error reporter instead of
	 * propagating.
	 */
	private void showCheckAnimation(final View view)
	{
		try
		{
			pendingSize = view.getLayoutParams().width;
			view.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_active));

			Animation animation = new Animation()
			{
				@Override
				protected void applyTransformation(float interpolatedTime, Transformation transformation)
				{
					// A non-positive starting width, such as a match or wrap layout-params
					// constant, skips every frame, so the view keeps its size and gets no icon,
					// though the end listener still fires.
					if ((pendingSize != null) && (pendingSize > 0))
					{
						Integer defaultSize = context.getResources().getDimensionPixelSize(R.dimen.transfer_check_button_active_size);

						// A button already at or above the target is clamped at once; otherwise
						// the size follows the interpolated time. With a 60 px target, time 0.5
						// gives 30 px and time 1.0 gives 60 px, which sets the icon and sends
						// later frames down this clamp branch.
						if (pendingSize >= defaultSize)
						{
							pendingSize = defaultSize;
							((TextView) view).setText(R.string.icon_check);
						}
						else
						{
							pendingSize = (int) (defaultSize * interpolatedTime);

							// Time 0 would give a size of 0, which fails the greater-than-zero
							// guard on every later frame and would freeze the animation, so the
							// size is floored at 1.
							if (pendingSize < 1)
							{
								pendingSize = 1;
							}

							if (pendingSize >= defaultSize)
							{
								((TextView) view).setText(R.string.icon_check);
							}
						}

						view.getLayoutParams().height = pendingSize;
						view.getLayoutParams().width = pendingSize;
						view.requestLayout();
					}
				}
			};
			animation.setDuration(200);
			animation.setAnimationListener(new AnimationListenerAdapter()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					presenter.startProgress();
				}
			});
			view.startAnimation(animation);
		}
		catch (Exception exception)
		{
			ErrorReporter.INSTANCE.onError(exception);
		}
	}

	private void onAccountClick(View view)
	{
		presenter.onAddAccountClicked();
	}

	/**
	 * Stores the account's id, item id, IBAN and name in the presenter before starting the
	 * animation whose end calls startProgress, then reports the tap through onLoadRequested.
	 */
	private void onSelectAccount(TransferAccount account, View view)
	{
		if (!submitted)
		{
			submitted = true;
			presenter.setUserId(account.getId());
			presenter.setAccountId(account.getItemId());
			presenter.setAccountIban(account.getIban());
			presenter.setAccountHolder(account.getName());
			showCheckAnimation(checkView);
			presenter.onLoadRequested();
		}
	}

	private static void dismissDialog(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}

	private void showIbanPopup(View view)
	{
		new AlertDialog.Builder(context)
				.setView(R.layout.transfer_iban_popup)
				.setPositiveButton(R.string.okay, AccountReceiverViewHolder::dismissDialog)
				.show();
	}

	public void bind(TransferAccount account, Integer position, Boolean isFirst)
	{
		// Holders are recycled, so every optional view is hidden and the check button gets its
		// default background back before this row's state is applied; otherwise a reused row could
		// keep a header, corner or active check from an earlier account.
		headerView.setVisibility(View.GONE);
		addView.setVisibility(View.GONE);
		separatorView.setVisibility(View.GONE);
		topCornerView.setVisibility(View.GONE);
		bottomCornerView1.setVisibility(View.GONE);
		bottomCornerView2.setVisibility(View.GONE);
		checkView.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_default));

		if (isFirst)
		{
			headerView.setVisibility(View.VISIBLE);

			// Only a group whose first row is past position 0 shows bottomCornerView1.
			if (position > 0)
			{
				bottomCornerView1.setVisibility(View.VISIBLE);
			}

			// The header format is filled with the presenter's count for the row's kind, and only
			// the external group shows the add link.
			if (account.isInternal())
			{
				headerView.setText(String.format(Locale.getDefault(), context.getString(R.string.transfer_receiver_account_internal), presenter.getInternalCount()));
			}
			else
			{
				headerView.setText(String.format(Locale.getDefault(), context.getString(R.string.transfer_receiver_account_external), presenter.getExternalCount()));
				addView.setVisibility(View.VISIBLE);
			}

			topCornerView.setVisibility(View.VISIBLE);

		}
		else
		{
			separatorView.setVisibility(View.VISIBLE);
		}

		// Marks the last row of the whole list: with 3 internal and 2 external accounts, position
		// 4 gives 4 + 1 == 5.
		if (((position + 1) == (presenter.getInternalCount() + presenter.getExternalCount())))
		{
			bottomCornerView2.setVisibility(View.VISIBLE);
		}

		nameView.setText(TextNormalizer.normalize(account.getName()));

		// All three fields use the three-argument string, any two use the two-argument string in
		// the order shown, a single field is shown as it is, and none shows the IBAN placeholder.
		if (account.hasBankName() && account.hasIban() && account.hasFormattedAmount())
		{
			descriptionView.setText(context.getString(R.string.transfer_account_description_3, account.getFormattedAmount(), account.getBankName(), account.getFormattedIban()));
		}
		else if (account.hasBankName() && account.hasIban())
		{
			descriptionView.setText(context.getString(R.string.transfer_account_description, account.getBankName(), account.getFormattedIban()));
		}
		else if (account.hasIban() && account.hasFormattedAmount())
		{
			descriptionView.setText(context.getString(R.string.transfer_account_description, account.getFormattedAmount(), account.getFormattedIban()));
		}
		else if (account.hasBankName() && account.hasFormattedAmount())
		{
			descriptionView.setText(context.getString(R.string.transfer_account_description, account.getFormattedAmount(), account.getBankName()));
		}
		else if (account.hasBankName())
		{
			descriptionView.setText(account.getBankName());
		}
		else if (account.hasIban())
		{
			descriptionView.setText(account.getFormattedIban());
		}
		else if (account.hasFormattedAmount())
		{
			descriptionView.setText(account.getFormattedAmount());
		}
		else
		{
			descriptionView.setText(R.string.transfer_placeholder_iban);
		}

		// Disabled accounts are greyed out, a tap calls the presenter's onAddAccountClicked, and
		// the loader is hidden. Enabled accounts are selected on tap and show the loader only
		// while the presenter reports isSelectable.
		if (!account.isTransferEnabled())
		{
			nameView.setTextColor(ContextCompat.getColor(context, R.color.lightBlueGrey));
			descriptionView.setTextColor(ContextCompat.getColor(context, R.color.lightBlueGrey));
			lineView.setOnClickListener(this::onAccountClick);
			loaderView.setVisibility(View.GONE);
		}
		else
		{
			nameView.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
			descriptionView.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
			lineView.setOnClickListener(view -> onSelectAccount(account, view));
			loaderView.setVisibility(presenter.isSelectable() ? View.VISIBLE : View.GONE);
		}

		addView.setOnClickListener(this::showIbanPopup);
	}
}
