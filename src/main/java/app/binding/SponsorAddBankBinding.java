package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binding for the sponsor add-bank view; addBankLayout is the root itself, not a separate child.
 */
public final class SponsorAddBankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addBankLayout;

    @NonNull
    public final TextView sponsorAddBankDesc;

    @NonNull
    public final TextView sponsorAddBankError;

    @NonNull
    public final BkButton sponsorshipCtaAddBank;

    private SponsorAddBankBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addBankLayout, @NonNull TextView sponsorAddBankDesc,
            @NonNull TextView sponsorAddBankError, @NonNull BkButton sponsorshipCtaAddBank) {
        this.rootView = rootView;
        this.addBankLayout = addBankLayout;
        this.sponsorAddBankDesc = sponsorAddBankDesc;
        this.sponsorAddBankError = sponsorAddBankError;
        this.sponsorshipCtaAddBank = sponsorshipCtaAddBank;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The addBankLayout cast runs before any lookup, so a non-ConstraintLayout root fails with
     * ClassCastException before a missing-view check can report anything.
     */
    @NonNull
    public static SponsorAddBankBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            // addBankLayout and rootView end up as the same ConstraintLayout instance.
            ConstraintLayout addBankLayout = (ConstraintLayout) rootView;

            // Description, error text and button are required in this order; the first missing one
            // is the one reported.
            id = R.id.sponsor_add_bank_desc;
            TextView sponsorAddBankDesc = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAddBankDesc == null) {
                break missingId;
            }

            id = R.id.sponsor_add_bank_error;
            TextView sponsorAddBankError = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAddBankError == null) {
                break missingId;
            }

            id = R.id.sponsorship_cta_add_bank;
            BkButton sponsorshipCtaAddBank = ViewBindings.findChildViewById(rootView, id);
            if (sponsorshipCtaAddBank == null) {
                break missingId;
            }

            return new SponsorAddBankBinding((ConstraintLayout) rootView, addBankLayout, sponsorAddBankDesc, sponsorAddBankError, sponsorshipCtaAddBank);
        }
        // Reached only via break, with id naming the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
