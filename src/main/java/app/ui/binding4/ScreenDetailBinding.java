/*
 * Gives typed access to the detail screen's app bar, action button, collapsing toolbar, content
 * group, text and image views, progress bar, three lists, toolbar and content layout. bind checks
 * thirteen IDs in declaration order against an inflated view and throws a NullPointerException
 * naming the first one absent. The root itself is not looked up but cast to CoordinatorLayout.
 * Both inflate overloads create the layout from LayoutIds.screenDetail and finish in bind, and
 * getRoot exposes the CoordinatorLayout through HasRootView.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class ScreenDetailBinding implements HasRootView {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final BkButton actionButton;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * A ConstraintLayout Group found under ViewIds.contentGroup. Setting its visibility applies to
     * the views it references in the layout, and it is looked up and null-checked like the
     * widgets.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * These are three separate RecyclerViews. summaryList is the one found under ViewIds.mainList,
     * the constant FormScreenBinding uses for its options list.
     */
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final RecyclerView summaryList;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Typed as CoordinatorLayout, and getRoot is declared with that type, so callers get it
     * without casting.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The constructor is private, so only bind creates instances, and only after every argument
     * has been found.
     */
    private ScreenDetailBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull BkButton actionButton,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull Group group,
            @NonNull TextView titleText,
            @NonNull ImageView imageView,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView itemsList,
            @NonNull RecyclerView historyList,
            @NonNull RecyclerView summaryList,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout contentLayout
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.collapsingToolbar = collapsingToolbar;
        this.group = group;
        this.titleText = titleText;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.itemsList = itemsList;
        this.historyList = historyList;
        this.summaryList = summaryList;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ScreenDetailBinding bind(@NonNull View view) {
        // Each lookup assigns the generic result of findChildViewById straight to its typed local,
        // so a view of the wrong class throws ClassCastException on that line. A missing view
        // throws a NullPointerException carrying the resource name. For example, a layout without
        // detailTitle fails after appBar, actionButton, collapsingToolbar and contentGroup were
        // all found.
        int viewId = ViewIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, viewId);
        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.actionButton;
        BkButton actionButton = ViewBindings.findChildViewById(view, viewId);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.collapsingToolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(view, viewId);
        if (collapsingToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.contentGroup;
        Group group = ViewBindings.findChildViewById(view, viewId);
        if (group == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.detailTitle;
        TextView titleText = ViewBindings.findChildViewById(view, viewId);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.detailImage;
        ImageView imageView = ViewBindings.findChildViewById(view, viewId);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, viewId);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.itemsList;
        RecyclerView itemsList = ViewBindings.findChildViewById(view, viewId);
        if (itemsList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.historyList;
        RecyclerView historyList = ViewBindings.findChildViewById(view, viewId);
        if (historyList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // summaryList uses the shared ViewIds.mainList constant rather than an ID named after it.
        viewId = ViewIds.mainList;
        RecyclerView summaryList = ViewBindings.findChildViewById(view, viewId);
        if (summaryList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, viewId);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.detailSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(view, viewId);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        viewId = ViewIds.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, viewId);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // The root cast to CoordinatorLayout runs last, after all children were found.
        return new ScreenDetailBinding(
                (CoordinatorLayout) view,
                appBar,
                actionButton,
                collapsingToolbar,
                group,
                titleText,
                imageView,
                progressBar,
                itemsList,
                historyList,
                summaryList,
                toolbar,
                subtitleText,
                contentLayout);
    }

    @NonNull
    public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout gets no parent layout params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated detached so inflate returns the layout's root for bind. addView then attaches
        // it when asked, which requires a non-null parent.
        View view = inflater.inflate(LayoutIds.screenDetail, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
