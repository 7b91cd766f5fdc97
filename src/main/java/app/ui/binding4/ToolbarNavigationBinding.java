/*
 * Binds the toolbar navigation layout: two nested section bindings built from subviews, plus back
 * and next image buttons. bind locates each section's view, checks it, and hands it to
 * IconHeaderBinding.bind or ImageTitleBinding.bind. It then looks up the two buttons and throws on
 * the first missing ID. Both inflate overloads create the layout from LayoutIds.toolbarNavigation
 * and end in bind.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class ToolbarNavigationBinding implements HasRootView {
    /**
     * These two fields are nested bindings, not widgets. The views inside each section are reached
     * through these objects.
     */
    @NonNull
    public final IconHeaderBinding headerSection;
    @NonNull
    public final ImageTitleBinding bodySection;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    private final ConstraintLayout rootView;

    private ToolbarNavigationBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull IconHeaderBinding headerSection,
            @NonNull ImageTitleBinding bodySection,
            @NonNull ImageButton backButton,
            @NonNull ImageButton nextButton
    ) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.bodySection = bodySection;
        this.backButton = backButton;
        this.nextButton = nextButton;
    }

    @NonNull
    public static ToolbarNavigationBinding bind(@NonNull View view) {
        // The untyped holder serves only the two section lookups, whose results are passed on as
        // plain views. The buttons are assigned straight to typed locals.
        View bindedView;
        int viewId;
        viewId = ViewIds.headerSection;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // The header view is handed to its nested bind before the body section is even looked up.
        IconHeaderBinding headerSection = IconHeaderBinding.bind(bindedView);
        viewId = ViewIds.bodySection;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ImageTitleBinding bodySection = ImageTitleBinding.bind(bindedView);
        viewId = ViewIds.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(view, viewId);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.nextButton;
        ImageButton nextButton = ViewBindings.findChildViewById(view, viewId);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        return new ToolbarNavigationBinding((ConstraintLayout) view, headerSection, bodySection, backButton, nextButton);
    }

    @NonNull
    public static ToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless overload: no layout params from a parent, and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarNavigationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated detached so the layout's own root reaches bind. With attach true, parent must
        // be non-null for addView.
        View view = inflater.inflate(LayoutIds.toolbarNavigation, parent, false);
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
