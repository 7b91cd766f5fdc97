/*
 * Holds typed references to the views of the activity_sca_result layout so callers can reach them
 * without repeated id lookups. The inflate overloads build the view tree from that layout and pass
 * its root to bind. bind resolves the seven child views by id and constructs the immutable holder
 * only when every lookup has returned a view. If any lookup returns null, bind stops at that id
 * and throws a NullPointerException naming the resource, so a partly filled binding is never
 * returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityScaResultBinding implements HasRootView {

    /**
     * Kept private and exposed through getRoot; it is the same view passed to bind, after a cast
     * to CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final BkButton feedbackButton;

    @NonNull
    public final BkButton statusButton;

    @NonNull
    public final TextView statusDescription;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusTitle;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order must match the single call in bind; the two BkButton and two TextView
     * parameters share types, so swapping a pair would still compile but would bind the wrong
     * views.
     */
    private ActivityScaResultBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull BkButton feedbackButton,
            @NonNull BkButton statusButton, @NonNull TextView statusDescription,
            @NonNull ImageView statusIcon, @NonNull TextView statusTitle,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.feedbackButton = feedbackButton;
        this.statusButton = statusButton;
        this.statusDescription = statusDescription;
        this.statusIcon = statusIcon;
        this.statusTitle = statusTitle;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no layout params from a container and stays detached
     * until the caller adds getRoot() to a hierarchy.
     */
    @NonNull
    public static ActivityScaResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScaResultBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own root rather than
        // the parent, and bind receives that root; parent only supplies layout params here.
        View root = inflater.inflate(R.layout.activity_sca_result, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView is called on
        // null and throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScaResultBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Labeled block: each successful lookup falls through to the next, and any null breaks out
        // with id still holding the failing resource. For example, a layout without
        // sca_result_status_icon exits after four successful lookups with id set to that resource.
        missingId: {
            id = R.id.sca_result_app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.sca_result_feedback_button;
            BkButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.sca_result_status_button;
            BkButton statusButton = ViewBindings.findChildViewById(rootView, id);
            if (statusButton == null) {
                break missingId;
            }

            id = R.id.sca_result_status_description;
            TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
            if (statusDescription == null) {
                break missingId;
            }

            id = R.id.sca_result_status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.sca_result_status_title;
            TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = R.id.sca_result_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups succeed, so a root that is not a
            // CoordinatorLayout throws ClassCastException here rather than the missing-view error.
            return new ActivityScaResultBinding((CoordinatorLayout) rootView, appBarLayout,
                    feedbackButton, statusButton, statusDescription, statusIcon, statusTitle,
                    toolbar);
        }
        // Reached only through break; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
