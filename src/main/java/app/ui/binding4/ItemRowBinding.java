/*
 * Holds typed references to the row layout's two images and four text views. bind looks them up in
 * a fixed order on an already inflated view and reuses the root itself as the container field.
 * inflate creates the layout from LayoutIds.itemRow before delegating to bind. Only a
 * three-argument inflate is offered, so callers always choose a parent and an attach flag.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding implements HasRootView {
    /**
     * Refers to the same object as rootView. No separate container child is looked up.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageView logoView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView footerView;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Parameter order differs from field declaration order, with container after the two images.
     * bind passes its arguments in this constructor order, so any reorder here must be mirrored
     * there.
     */
    private ItemRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView iconView,
            @NonNull ImageView logoView,
            @NonNull ConstraintLayout container,
            @NonNull TextView labelView,
            @NonNull TextView valueView,
            @NonNull TextView subtitleView,
            @NonNull TextView footerView
    ) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.logoView = logoView;
        this.container = container;
        this.labelView = labelView;
        this.valueView = valueView;
        this.subtitleView = subtitleView;
        this.footerView = footerView;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        // The image lookups run first: a missing rowIcon throws before rowLogo is checked.
        int viewId = ViewIds.rowIcon;
        ImageView iconView = ViewBindings.findChildViewById(view, viewId);
        if (iconView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.rowLogo;
        ImageView logoView = ViewBindings.findChildViewById(view, viewId);
        if (logoView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // The root view doubles as the container
        ConstraintLayout container = (ConstraintLayout) view;

        // The container cast above happens before the text lookups. So a root that is not a
        // ConstraintLayout fails with ClassCastException even when text views are also missing.
        viewId = ViewIds.rowLabel;
        TextView labelView = ViewBindings.findChildViewById(view, viewId);
        if (labelView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.rowValue;
        TextView valueView = ViewBindings.findChildViewById(view, viewId);
        if (valueView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.rowSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(view, viewId);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.rowFooter;
        TextView footerView = ViewBindings.findChildViewById(view, viewId);
        if (footerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // container fills both the root and the container slots, so getRoot and the container
        // field return one and the same object.
        return new ItemRowBinding(container, iconView, logoView, container, labelView, valueView, subtitleView, footerView);
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates detached so the layout's own root is returned to bind. parent supplies the
        // layout params and must be non-null when attach is true.
        View view = inflater.inflate(LayoutIds.itemRow, parent, false);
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
