/*
 * Binds a screen layout with a ConstraintLayout root, a coordinator, an app bar with a collapsing
 * toolbar, a Compose host, a scroll view, a submit button and three included sections. The
 * included sections are wrapped in their own binding types. Both inflate overloads funnel into
 * bind, which looks up each required id in a fixed order. For the three included sections, bind
 * finds the container view and then delegates to that section's binding type. Callers get either a
 * binding with every field non-null, or a NullPointerException naming the first id whose view was
 * absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class ScrollableToolbarBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Unlike the plain view fields, the three section fields hold nested bindings. Each is built
     * by the nested type's bind from the view found under its own id.
     */
    @NonNull
    public final TextButtonDividerBinding sectionOne;

    @NonNull
    public final ShimmerPlaceholderBinding sectionTwo;

    @NonNull
    public final CardRowsBinding sectionThree;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final NestedScrollView scrollView;

    private ScrollableToolbarBinding(@NonNull ConstraintLayout root,
            @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ComposeView composeView, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull TextButtonDividerBinding sectionOne,
            @NonNull ShimmerPlaceholderBinding sectionTwo,
            @NonNull CardRowsBinding sectionThree, @NonNull MaterialButton submitButton,
            @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView scrollView) {
        this.root = root;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.composeView = composeView;
        this.coordinatorLayout = coordinatorLayout;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attachment, so the caller must add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollableToolbarBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only feeds layout params to the inflater. When attachToParent is true it must be
        // non-null, because addView is then called on it directly.
        View root = inflater.inflate(LayoutRes.scrollableToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollableToolbarBinding bind(@NonNull View rootView) {
        // The order of lookups decides which id is reported: app bar, collapsing toolbar, Compose
        // view, coordinator, the three sections, submit button, toolbar, then scroll view. Each
        // step reassigns id before its lookup, so id names the view that failed.
        int id = PrimaryResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = PrimaryResourceIds.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar =
                    ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar != null) {
                id = PrimaryResourceIds.scrollableToolbarComposeView;
                ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
                if (composeView != null) {
                    id = PrimaryResourceIds.scrollableToolbarCoordinator;
                    CoordinatorLayout coordinatorLayout =
                            ViewBindings.findChildViewById(rootView, id);
                    if (coordinatorLayout != null) {
                        id = PrimaryResourceIds.scrollableToolbarSectionOne;
                        // Only the section's container is checked here. Its inner views are
                        // resolved by the nested bind call on the next line, which runs before any
                        // later id is looked up.
                        View sectionOneView = ViewBindings.findChildViewById(rootView, id);
                        if (sectionOneView != null) {
                            TextButtonDividerBinding sectionOne =
                                    TextButtonDividerBinding.bind(sectionOneView);
                            // Because each nested bind runs as soon as its container is found,
                            // anything it throws for its own children surfaces before sectionTwo,
                            // sectionThree or the remaining views are checked.
                            id = PrimaryResourceIds.scrollableToolbarSectionTwo;
                            View sectionTwoView = ViewBindings.findChildViewById(rootView, id);
                            if (sectionTwoView != null) {
                                ShimmerPlaceholderBinding sectionTwo =
                                        ShimmerPlaceholderBinding.bind(sectionTwoView);
                                id = PrimaryResourceIds.scrollableToolbarSectionThree;
                                View sectionThreeView = ViewBindings.findChildViewById(rootView, id);
                                if (sectionThreeView != null) {
                                    CardRowsBinding sectionThree =
                                            CardRowsBinding.bind(sectionThreeView);
                                    id = PrimaryResourceIds.scrollableToolbarSubmitButton;
                                    MaterialButton submitButton =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (submitButton != null) {
                                        id = PrimaryResourceIds.scrollableToolbarToolbar;
                                        MaterialToolbar toolbar =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            id = PrimaryResourceIds.scrollableToolbarScrollView;
                                            NestedScrollView scrollView =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (scrollView != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // all ten lookups and the three nested binds
                                                // succeed.
                                                return new ScrollableToolbarBinding(
                                                        (ConstraintLayout) rootView, appBar,
                                                        collapsingToolbar, composeView,
                                                        coordinatorLayout, sectionOne, sectionTwo,
                                                        sectionThree, submitButton, toolbar,
                                                        scrollView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last id tried, so the message names that missing view. Failures
        // raised inside a nested bind leave through that call instead and never reach this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
