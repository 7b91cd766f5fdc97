/*
 * Binds an offer header layout's image and title to typed fields. bind is the only factory: it
 * resolves the two children by id on a view the caller has already inflated and throws on the
 * first one missing.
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

public final class OfferHeaderBinding implements ViewBinding {
    @NonNull
    public final ImageView imageViewOfferHeader;

    @NonNull
    public final TextView textViewTitleHeader;

    @NonNull
    private final ConstraintLayout rootLayout;

    private OfferHeaderBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView imageViewOfferHeader,
            @NonNull TextView textViewTitleHeader
    ) {
        this.rootLayout = rootLayout;
        this.imageViewOfferHeader = imageViewOfferHeader;
        this.textViewTitleHeader = textViewTitleHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The root must be a ConstraintLayout because the return casts it. When both views are
     * missing, only image_view_offer_header is reported, because the lookup stops there.
     */
    @NonNull
    public static OfferHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view_offer_header;
            ImageView imageViewOfferHeader = ViewBindings.findChildViewById(rootView, id);
            if (imageViewOfferHeader == null) {
                break missingId;
            }

            id = R.id.text_view_title_header;
            TextView textViewTitleHeader = ViewBindings.findChildViewById(rootView, id);
            if (textViewTitleHeader == null) {
                break missingId;
            }

            return new OfferHeaderBinding((ConstraintLayout) rootView, imageViewOfferHeader,
                    textViewTitleHeader);
        }
        // getResourceName expands the stored id into the resource's full name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
