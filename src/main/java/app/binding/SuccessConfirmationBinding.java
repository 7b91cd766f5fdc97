/*
 * Binds a success confirmation layout, made of a validation button, a card, title and info texts
 * and a dim view, to typed fields. bind is the only factory: it takes a view the caller has
 * inflated, resolves the five children by id in order and throws on the first one missing. The
 * root is kept as a plain View rather than cast to a layout class, so any root type is accepted.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

public final class SuccessConfirmationBinding implements ViewBinding {
    @NonNull
    public final BkButton buttonValidation;

    @NonNull
    public final CardView cardViewConfirmation;

    @NonNull
    public final TextView textViewSuccessInfo;

    @NonNull
    public final TextView textViewSuccessTitle;

    @NonNull
    public final View viewSuccessDim;

    /**
     * Typed as View, so getRoot returns exactly the view bind received, with no cast.
     */
    @NonNull
    private final View rootView;

    private SuccessConfirmationBinding(
            @NonNull View rootView,
            @NonNull BkButton buttonValidation,
            @NonNull CardView cardViewConfirmation,
            @NonNull TextView textViewSuccessInfo,
            @NonNull TextView textViewSuccessTitle,
            @NonNull View viewSuccessDim
    ) {
        this.rootView = rootView;
        this.buttonValidation = buttonValidation;
        this.cardViewConfirmation = cardViewConfirmation;
        this.textViewSuccessInfo = textViewSuccessInfo;
        this.textViewSuccessTitle = textViewSuccessTitle;
        this.viewSuccessDim = viewSuccessDim;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup stores its id first, so a break reports the first child that could not be found.
     */
    @NonNull
    public static SuccessConfirmationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.button_validation;
            BkButton buttonValidation = ViewBindings.findChildViewById(rootView, id);
            if (buttonValidation == null) {
                break missingId;
            }

            id = R.id.card_view_confirmation;
            CardView cardViewConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (cardViewConfirmation == null) {
                break missingId;
            }

            id = R.id.text_view_success_info;
            TextView textViewSuccessInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewSuccessInfo == null) {
                break missingId;
            }

            id = R.id.text_view_success_title;
            TextView textViewSuccessTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewSuccessTitle == null) {
                break missingId;
            }

            id = R.id.view_success_dim;
            View viewSuccessDim = ViewBindings.findChildViewById(rootView, id);
            if (viewSuccessDim == null) {
                break missingId;
            }

            // rootView is passed without a cast, so this return cannot fail with
            // ClassCastException.
            return new SuccessConfirmationBinding(rootView, buttonValidation, cardViewConfirmation,
                    textViewSuccessInfo, textViewSuccessTitle, viewSuccessDim);
        }
        // For example, if the button and card are found but text_view_success_info is not, the
        // message names that entry and the title and dim view are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
