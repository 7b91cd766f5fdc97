/*
 * Wraps an inflated card layout so callers reach its child views through typed final fields
 * instead of looking them up by id. inflate builds the view tree and passes it to bind. bind
 * resolves each required child in a fixed order. It either returns a fully populated binding or
 * throws, naming the first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class CardLayoutBinding implements HasRootView {
    @NonNull
    private final CardView root;

    @NonNull
    public final ConstraintLayout innerLayout;

    /**
     * Refers to the same CardView object as root, because bind passes the cast root view for both
     * arguments.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    private CardLayoutBinding(@NonNull CardView root, @NonNull ConstraintLayout innerLayout,
            @NonNull CardView cardView, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView titleText) {
        this.root = root;
        this.innerLayout = innerLayout;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is given parent but attachToRoot is false, so parent is used only to build
        // layout params. When attachToParent is true, parent must be non-null, because addView is
        // then called on it.
        View root = inflater.inflate(LayoutRes.cardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLayoutBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so a failed check leaves it naming the
        // missing view. For example, a missing content layout leaves id at cardContentLayout, and
        // that name appears in the exception.
        int id = PrimaryResourceIds.cardInnerLayout;
        ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
        if (innerLayout != null) {
            // The root is cast only after the inner layout is found. If that layout is missing,
            // the missing-view exception is thrown before any ClassCastException could arise.
            CardView cardRoot = (CardView) rootView;
            id = PrimaryResourceIds.cardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = PrimaryResourceIds.cardTitle;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    return new CardLayoutBinding(cardRoot, innerLayout, cardRoot, contentLayout, titleText);
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
