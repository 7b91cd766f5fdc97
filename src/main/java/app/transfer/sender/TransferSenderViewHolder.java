/*
 * Binds one account row in the transfer sender list: group header and corner decorations, name and
 * description text, colors, loader, and a click handler. A transferable row, on its first click,
 * forwards the account's fields to TransferSenderItemActions and grows the check view over 200 ms
 * into its active size. A non-transferable row only reports the click. The holder shares its check
 * size and clicked flag across binds. Because of that, bind restores the check view to the
 * defaults captured in the constructor before it applies new data.
 */
package app.transfer.sender;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.date.FontLoader;
import app.date.TextNormalizer;
import app.util.ErrorReporter;
import app.views.AnimationListenerAdapter;

import com.cysarex.R;

import transfer.VmTransferAccount;

public class TransferSenderViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private final TextView headerView;
    private final RelativeLayout separatorView;

    private final LinearLayout lineView;
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView checkView;
    private final View topCornerView;
    private final View bottomCornerView;
    private final  View lastCornerView;

    private final ProgressBar loaderView;
    private TransferSenderItemActions actions;
    /**
     * Current side length of the check view while the grow animation runs. It is seeded from the
     * view's width when the animation starts.
     */
    private Integer checkSize = 0;
    /**
     * Set on the first accepted selection and cleared nowhere in this class, so each holder
     * forwards at most one selection.
     */
    private boolean clicked = false;
    private final int checkDefaultWidth;
    private final int checkDefaultHeight;
    private final CharSequence checkDefaultText;

    /**
     * The check view's width, height and text are read after inflation, before any bind or
     * animation changes them. They serve as the baseline that bind restores.
     */
    TransferSenderViewHolder(View itemView, Context context, TransferSenderItemActions actions) {
        super(itemView);
        this.context = context;
        this.actions = actions;
        headerView = itemView.findViewById(R.id.transfer_sender_account_item_header);
        separatorView = itemView.findViewById(R.id.transfer_sender_account_item_separator);
        lineView = itemView.findViewById(R.id.transfer_sender_account_item_line);
        nameView = itemView.findViewById(R.id.transfer_sender_account_item_name);
        descriptionView = itemView.findViewById(R.id.transfer_sender_account_item_description);
        checkView = itemView.findViewById(R.id.transfer_sender_account_item_check);
        topCornerView = itemView.findViewById(R.id.transfer_sender_account_item_top_corner);
        bottomCornerView = itemView.findViewById(R.id.transfer_sender_account_item_bottom_corner_1);
        lastCornerView = itemView.findViewById(R.id.transfer_sender_account_item_bottom_corner_2);
        loaderView = itemView.findViewById(R.id.transfer_sender_account_item_loader);

        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", headerView);
        FontLoader.applyFont("fonts/Inter-Regular-SemiBold.ttf", nameView);
        FontLoader.applyFont("fonts/Inter-Regular.ttf", descriptionView);
        FontLoader.applyFont("fonts/Bankin-font.ttf", checkView);
        checkDefaultWidth = checkView.getLayoutParams().width;
        checkDefaultHeight = checkView.getLayoutParams().height;
        checkDefaultText = checkView.getText();
    }

    /**
     * Swaps in the active background and then runs a custom Animation that resizes the check view
     * every frame. When the animation ends, actions.onAnimationEnd is notified. Any exception is
     * reported to ErrorReporter and not rethrown.
     */
    private void animateCheck(View checkView) {
        try {
            checkSize = checkView.getLayoutParams().width;

            checkView.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_active));

            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // A starting width of zero or below, for example a wrap_content or
                    // match_parent layout value, skips every frame, so the view never grows.
                    if (checkSize != null && checkSize > 0) {
                        Integer checkMaxSize = context.getResources().getDimensionPixelSize(R.dimen.transfer_check_button_active_size);
                        if (checkSize >= checkMaxSize) {
                            checkSize = checkMaxSize;
                            ((TextView) checkView).setText(R.string.icon_check);
                        } else {
                            // The size follows the interpolated time. For example, with a maximum
                            // of 48 px, time 0.5 gives 24 and time 1.0 gives 48, which also sets
                            // the check icon. The floor of 1 keeps checkSize above zero, because a
                            // 0 at time 0 would fail the guard and freeze every later frame.
                            checkSize = (int) (checkMaxSize * interpolatedTime);
                            if (checkSize < 1) checkSize = 1;
                            if (checkSize >= checkMaxSize) ((TextView) checkView).setText(R.string.icon_check);
                        }
                        // Width and height are set to the same value, so the check stays square
                        // while it grows. requestLayout applies the new size.
                        checkView.getLayoutParams().height = checkSize;
                        checkView.getLayoutParams().width = checkSize;
                        checkView.requestLayout();
                    }
                }
            };

            anim.setDuration(200);
            anim.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    actions.onAnimationEnd();
                }
            });

            checkView.startAnimation(anim);
        } catch (Exception e) {
            ErrorReporter.INSTANCE.onError(e);
        }
    }

    private void onRowClicked(View view) {
        actions.onItemClicked();
    }

    /**
     * The account's values are pushed to actions before the animation starts. onSelectionDone is
     * called right after startAnimation returns, so it runs before the 200 ms animation finishes.
     */
    private void onAccountChosen(VmTransferAccount account, View view) {
        if(!clicked) {
            clicked = true;
            actions.setAccountId(account.getBankId());
            actions.setBalance(account.getId());
            actions.setUpdatedAt(account.getItemId());
            actions.setDescription(account.getName());
            actions.setAccountName(account.getBankName());
            animateCheck(checkView);
            actions.onSelectionDone();
        }
    }

    public void bind(final VmTransferAccount account, final Integer position, final Boolean isNewGroup) {
        // Every decoration view is hidden and the check view is reset to its default background,
        // size and text first. A recycled holder may still show the previous account's header,
        // corners or grown check.
        headerView.setVisibility(View.GONE);
        separatorView.setVisibility(View.GONE);
        topCornerView.setVisibility(View.GONE);
        bottomCornerView.setVisibility(View.GONE);
        lastCornerView.setVisibility(View.GONE);
        checkView.setBackground(ContextCompat.getDrawable(context, R.drawable.transfer_check_button_default));
        checkView.getLayoutParams().width = checkDefaultWidth;
        checkView.getLayoutParams().height = checkDefaultHeight;
        checkView.setText(checkDefaultText);
        checkView.requestLayout();

        // A row that starts a group shows the bank name as a header when the account has one, plus
        // a top corner. The bottom corner is added only when the position is above 0. A row that
        // continues a group shows the separator instead.
        if (isNewGroup) {
            if (account.hasBankName()) {
                headerView.setText(account.getBankName());
                headerView.setVisibility(View.VISIBLE);
            }

            if (position > 0) {
                bottomCornerView.setVisibility(View.VISIBLE);
            }
            topCornerView.setVisibility(View.VISIBLE);
        } else {
            separatorView.setVisibility(View.VISIBLE);
        }

        // Marks the last row, for example position 4 when getItemCount returns 5. The isNewGroup
        // and position arguments are unboxed, so a null for either throws NullPointerException.
        if ((position + 1) == actions.getItemCount()) {
            lastCornerView.setVisibility(View.VISIBLE);
        }

        nameView.setText(TextNormalizer.normalize(account.getName()));
        // Chooses the description in this order: amount and IBAN together through the string
        // resource, IBAN alone, amount alone, then the placeholder resource when neither is
        // present.
        if (account.hasIban() && account.hasFormattedAmount()) {
            descriptionView.setText(context.getString(
                    R.string.transfer_account_description,
                    account.getFormattedAmount(),
                    account.getFormattedIban()));
        } else if (account.hasIban()) {
            descriptionView.setText(account.getFormattedIban());
        } else if (account.hasFormattedAmount()) {
            descriptionView.setText(account.getFormattedAmount());
        } else {
            descriptionView.setText(R.string.transfer_placeholder_iban);
        }

        //set listener depending on whether the account is transferable
        if (!account.isTransferEnabled()) {
            // Colors are set in both branches because a recycled row keeps whatever color its
            // previous bind applied.
            nameView.setTextColor(ContextCompat.getColor(context, R.color.lightBlueGrey));
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.lightBlueGrey));
            lineView.setOnClickListener(this::onRowClicked);

            loaderView.setVisibility(View.GONE);
        } else {
            nameView.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
            descriptionView.setTextColor(ContextCompat.getColor(context, R.color.charcoalGrey));
            // The listener is replaced on every bind, so the lambda captures this account rather
            // than the one bound before it.
            lineView.setOnClickListener(view -> this.onAccountChosen(account, view));

            // The loader is shown only on transferable rows, and only while actions.isLoading
            // returns true at bind time.
            loaderView.setVisibility(actions.isLoading() ? View.VISIBLE : View.GONE);
        }
    }
}
