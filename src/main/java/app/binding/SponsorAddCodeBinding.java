/*
 * Binds a ConstraintLayout-rooted code-entry view with two text views, an EditText and a BkButton
 * that sit below the root. bind is the only factory, so callers inflate the layout elsewhere and
 * pass its root. Lookups run in a fixed order and stop at the first missing child, whose id goes
 * into the thrown message.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binding for the sponsor code entry view; addCodeLayout is the root layout itself.
 */
public final class SponsorAddCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout addCodeLayout;

    @NonNull
    public final TextView sponsorAddCodeDesc;

    @NonNull
    public final TextView sponsorAddCodeError;

    @NonNull
    public final EditText sponsorCodeEdit;

    @NonNull
    public final BkButton validateButton;

    private SponsorAddCodeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout addCodeLayout, @NonNull TextView sponsorAddCodeDesc,
            @NonNull TextView sponsorAddCodeError, @NonNull EditText sponsorCodeEdit,
            @NonNull BkButton validateButton) {
        this.rootView = rootView;
        this.addCodeLayout = addCodeLayout;
        this.sponsorAddCodeDesc = sponsorAddCodeDesc;
        this.sponsorAddCodeError = sponsorAddCodeError;
        this.sponsorCodeEdit = sponsorCodeEdit;
        this.validateButton = validateButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SponsorAddCodeBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            // The root is cast first and is not looked up, because findChildViewById searches only
            // below the root and could never return it. A root of another type therefore throws
            // ClassCastException before any missing-view check runs.
            ConstraintLayout addCodeLayout = (ConstraintLayout) rootView;

            id = R.id.sponsor_add_code_desc;
            TextView sponsorAddCodeDesc = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAddCodeDesc == null) {
                break missingId;
            }

            id = R.id.sponsor_add_code_error;
            TextView sponsorAddCodeError = ViewBindings.findChildViewById(rootView, id);
            if (sponsorAddCodeError == null) {
                break missingId;
            }

            // Field is sponsorCodeEdit but the resource is sponsor_code_edit; the two names must be kept
            // paired by hand.
            id = R.id.sponsor_code_edit;
            EditText sponsorCodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (sponsorCodeEdit == null) {
                break missingId;
            }

            // The button field is validateButton while its id is sponsorship_cta_validate_code, so
            // searching the layout for the field name will not find it.
            id = R.id.sponsorship_cta_validate_code;
            BkButton validateButton = ViewBindings.findChildViewById(rootView, id);
            if (validateButton == null) {
                break missingId;
            }

            // addCodeLayout and the cast root are the same ConstraintLayout instance.
            return new SponsorAddCodeBinding((ConstraintLayout) rootView, addCodeLayout, sponsorAddCodeDesc, sponsorAddCodeError, sponsorCodeEdit, validateButton);
        }
        // Resolves the id of the first missing child to its package:id/entry name. For example, a
        // layout lacking the error text gives a message ending in id/sponsor_add_code_error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
