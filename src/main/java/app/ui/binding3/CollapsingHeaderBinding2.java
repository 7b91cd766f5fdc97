/*
 * Binds a collapsing-header layout, a coordinator root with an app bar, toolbar, button,
 * animation, progress bar and four text views, to typed final fields. Both inflate overloads end
 * in bind, which is the single place where child views are found. bind checks ten ids one after
 * another and stops at the first missing one. Callers get either a binding whose fields are all
 * non-null, or a NullPointerException naming the missing resource. Instances hold no state besides
 * these view references and expose the root through getRoot.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class CollapsingHeaderBinding2 implements HasRootView {
    /**
     * Kept private and returned by getRoot. It is the same view passed to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BkButton actionButton;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    private CollapsingHeaderBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull BkButton actionButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull LottieAnimationView loadingAnimation, @NonNull MaterialToolbar toolbar,
            @NonNull ProgressBar progressBar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView bodyText,
            @NonNull TextView footerText) {
        this.root = root;
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.collapsingToolbar = collapsingToolbar;
        this.loadingAnimation = loadingAnimation;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static CollapsingHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params generated
        // from a container. The caller must add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CollapsingHeaderBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, and attaching is done by addView instead. That means
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutRes.collapsingHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CollapsingHeaderBinding2 bind(@NonNull View rootView) {
        // Lookups run in the order appBar, action button, collapsing toolbar, animation, toolbar,
        // progress bar, then the title, subtitle, body and footer texts. id is overwritten before
        // each lookup, so after a failure it still holds the id that failed. For example, if the
        // progress bar is absent, id stays at collapsingHeaderProgress and the later text ids are
        // never checked.
        int id = PrimaryResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = PrimaryResourceIds.collapsingHeaderActionButton;
            // The result is assigned to a BkButton variable, so the generic lookup casts it to
            // that type. A view with this id but of another class would throw ClassCastException
            // here rather than the missing-view exception.
            BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                id = PrimaryResourceIds.collapsingToolbar;
                CollapsingToolbarLayout collapsingToolbar =
                        ViewBindings.findChildViewById(rootView, id);
                if (collapsingToolbar != null) {
                    id = PrimaryResourceIds.collapsingHeaderAnimation;
                    LottieAnimationView loadingAnimation =
                            ViewBindings.findChildViewById(rootView, id);
                    if (loadingAnimation != null) {
                        id = PrimaryResourceIds.collapsingHeaderToolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = PrimaryResourceIds.collapsingHeaderProgress;
                            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = PrimaryResourceIds.collapsingHeaderTitle;
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = PrimaryResourceIds.collapsingHeaderSubtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = PrimaryResourceIds.collapsingHeaderBody;
                                        TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                        if (bodyText != null) {
                                            id = PrimaryResourceIds.collapsingHeaderFooter;
                                            TextView footerText =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                // The root is cast to CoordinatorLayout only after
                                                // all ten children are found. A root of another type
                                                // surfaces only when every child is present.
                                                return new CollapsingHeaderBinding2(
                                                        (CoordinatorLayout) rootView, appBar,
                                                        actionButton, collapsingToolbar,
                                                        loadingAnimation, toolbar, progressBar,
                                                        titleText, subtitleText, bodyText,
                                                        footerText);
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
        // Reached whenever any lookup returns null. getResourceName gives the package:type/entry
        // name of the last id tried, and it throws Resources.NotFoundException if that id is not a
        // known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
