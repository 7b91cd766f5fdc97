/*
 * Binds an offer row layout, made of an image, info text, title and separator, to typed fields.
 * Only bind is provided, so the caller inflates the view; bind then resolves four children by id
 * in order and throws on the first missing one.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class OfferBinding implements ViewBinding {
    @NonNull
    public final ImageView imageViewOffer;

    @NonNull
    public final TextView textViewInfo;

    @NonNull
    public final TextView textViewTitle;

    /**
     * Filled from R.id.view_separator.
     */
    @NonNull
    public final View separator;

    /**
     * Exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private OfferBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageViewOffer,
            @NonNull TextView textViewInfo,
            @NonNull TextView textViewTitle,
            @NonNull View separator
    ) {
        this.rootLayout = rootLayout;
        this.imageViewOffer = imageViewOffer;
        this.textViewInfo = textViewInfo;
        this.textViewTitle = textViewTitle;
        this.separator = separator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Each step sets id before it searches, so a failure reports the first missing child. The root
     * must be a ConstraintLayout, or the cast at the return throws ClassCastException.
     */
    @NonNull
    public static OfferBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view_offer;
            ImageView imageViewOffer = ViewBindings.findChildViewById(rootView, id);
            if (imageViewOffer == null) {
                break missingId;
            }

            id = R.id.text_view_info;
            TextView textViewInfo = ViewBindings.findChildViewById(rootView, id);
            if (textViewInfo == null) {
                break missingId;
            }

            id = R.id.text_view_title;
            TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitle == null) {
                break missingId;
            }

            id = R.id.view_separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            return new OfferBinding((ConstraintLayout) rootView, imageViewOffer, textViewInfo,
                    textViewTitle, separator);
        }
        // For example, if image_view_offer is found but text_view_info is not, the message names
        // text_view_info and the title and separator are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
