/*
 * Wraps an already inflated header view: it looks up the title and subtitle TextViews and keeps
 * the view itself as a ConstraintLayout root. No inflate method exists, so instances come only
 * from bind on a view created elsewhere.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleBinding implements HasRootView {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    private final ConstraintLayout rootView;

    private TitleSubtitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View view) {
        // The title is checked before the subtitle, and whichever is missing first is named in the
        // exception. The root cast comes only after both are found.
        int viewId = ViewIds.headerTitle;
        TextView titleView = ViewBindings.findChildViewById(view, viewId);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.headerSubtitle;
        TextView subtitleView = ViewBindings.findChildViewById(view, viewId);
        if (subtitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        return new TitleSubtitleBinding((ConstraintLayout) view, titleView, subtitleView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
