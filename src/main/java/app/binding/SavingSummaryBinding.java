/*
 * Binds a ConstraintLayout summary with frequency and payment texts and a ReverseTextView for the
 * saving amount. bind resolves the three children by id and returns the holder only if all are
 * present. Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.ReverseTextView;

public final class SavingSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView freqText;

    @NonNull
    public final TextView paymentText;

    /**
     * Found by the same text_view_saving id used in PriceSummaryBinding, but typed as
     * ReverseTextView here. The view this layout places under that id must be of that type, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ReverseTextView savingText;

    private SavingSummaryBinding(@NonNull ConstraintLayout root, @NonNull TextView freqText,
            @NonNull TextView paymentText, @NonNull ReverseTextView savingText) {
        this.root = root;
        this.freqText = freqText;
        this.paymentText = paymentText;
        this.savingText = savingText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SavingSummaryBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // With three checks, id ends as text_view_freq, text_view_payment or text_view_saving,
        // depending on which lookup first returns null.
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

            id = R.id.text_view_saving;
            ReverseTextView savingText = ViewBindings.findChildViewById(rootView, id);
            if (savingText == null) {
                break missingId;
            }

            return new SavingSummaryBinding((ConstraintLayout) rootView, freqText, paymentText,
                    savingText);
        }
        // getResourceName yields the readable package:type/name used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
