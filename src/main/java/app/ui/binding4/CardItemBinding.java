/*
 * Holds typed references to the card layout's card, image and title views. bind looks up these
 * children of an already inflated view and fails fast on the first one missing. inflate creates
 * the layout from LayoutIds.cardItem, optionally adds it to a parent, and then goes through bind.
 * The root is kept private and exposed through getRoot for HasRootView.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements HasRootView {
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;
    /**
     * This is the view handed to bind, cast to ConstraintLayout. It is not one of the looked-up
     * children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private CardItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardView,
            @NonNull ImageView imageView,
            @NonNull TextView titleView
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        // Lookups run in a fixed order: card, image, title. The first missing ID throws with its
        // resource name, so later IDs go unchecked. A found view of the wrong class fails with
        // ClassCastException at its assignment.
        int viewId = ViewIds.itemCard;
        MaterialCardView cardView = ViewBindings.findChildViewById(view, viewId);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.itemImage;
        ImageView imageView = ViewBindings.findChildViewById(view, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.itemTitle;
        TextView titleView = ViewBindings.findChildViewById(view, viewId);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        return new CardItemBinding((ConstraintLayout) view, cardView, imageView, titleView);
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating with attachToRoot false lets parent supply layout params but returns the
        // layout's own root rather than parent. Attaching is then done by hand, so parent must be
        // non-null when attach is true.
        View view = inflater.inflate(LayoutIds.cardItem, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
