/*
 * Holds typed references to the views of the list screen layout: the toolbar and app bar, title
 * and subtitle texts, the recycler view, a loading indicator and a retry button. inflate creates
 * the layout and passes its root to bind. bind finds each of the seven children by id and returns
 * a binding only when all are present; otherwise it throws, naming the first missing one in lookup
 * order.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ListScreenBinding implements ViewBinding {

    /**
     * The root must be a CoordinatorLayout, because bind casts to it without checking.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BkButton retryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar loadingIndicator;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private; bind is its only caller, so every view passed here has already been found.
     */
    private ListScreenBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull BkButton retryButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar loadingIndicator, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.loadingIndicator = loadingIndicator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned view is the layout
        // root rather than the parent; addView then attaches it when asked. attachToParent true
        // with a null parent throws at addView.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run in field order, from appBar to toolbar. If both the retry button and the
        // toolbar were absent, only the retry button would be named, because the first failure
        // ends the block.
        missingId: {
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.retryButton;
            BkButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ViewIds.loadingIndicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ListScreenBinding((CoordinatorLayout) rootView, appBar, retryButton,
                    titleText, subtitleText, recyclerView, loadingIndicator, toolbar);
        }
        // Reached only through a break, so id holds the id of the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
