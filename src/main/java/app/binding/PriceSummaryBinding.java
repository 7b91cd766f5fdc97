/*
 * Binds a ConstraintLayout summary block with text views for frequency, payment, price and saving,
 * plus the layout wrapping the saving text. bind resolves the five children by id in order and
 * returns a holder only when all exist. Otherwise it throws, naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class PriceSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView freqText;

    @NonNull
    public final TextView paymentText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView savingText;

    /**
     * Looked up by text_view_saving_layout; it is a LinearLayout separate from savingText.
     */
    @NonNull
    public final LinearLayout savingLayout;

    private PriceSummaryBinding(@NonNull ConstraintLayout root, @NonNull TextView freqText,
            @NonNull TextView paymentText, @NonNull TextView priceText,
            @NonNull TextView savingText, @NonNull LinearLayout savingLayout) {
        this.root = root;
        this.freqText = freqText;
        this.paymentText = paymentText;
        this.priceText = priceText;
        this.savingText = savingText;
        this.savingLayout = savingLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PriceSummaryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Each break leaves id on the failing lookup. For example, if the price and saving text
        // views are both missing, the block stops at text_view_price and that name appears in the
        // message.
        missingId: {
            id = R.id.text_view_freq;
            TextView freqText = ViewBindings.findChildViewById(rootView, id);
            if (freqText == null) {
                break missingId;
            }

            id = R.id.text_view_payment;
            TextView paymentText = ViewBindings.findChildViewById(rootView, id);
            if (paymentText == null) {
                break missingId;
            }

            id = R.id.text_view_price;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.text_view_saving;
            TextView savingText = ViewBindings.findChildViewById(rootView, id);
            if (savingText == null) {
                break missingId;
            }

            id = R.id.text_view_saving_layout;
            LinearLayout savingLayout = ViewBindings.findChildViewById(rootView, id);
            if (savingLayout == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; a different type fails this cast with
            // ClassCastException instead of the missing-view exception.
            return new PriceSummaryBinding((ConstraintLayout) rootView, freqText, paymentText,
                    priceText, savingText, savingLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that catch this see the fixed prefix followed by the package:type/name of the
        // absent child.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
