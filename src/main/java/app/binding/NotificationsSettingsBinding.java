/*
 * Binds the notification settings layout activity_notifications_settings_alerts to typed fields:
 * an app bar, a collapsing toolbar, a toolbar, three MaterialSwitch toggles and two texts. Either
 * inflate overload builds the view tree and passes its root to bind. bind resolves each child by
 * id in a fixed order, throws on the first one missing, and hands the views to the private
 * constructor. contentLayout is the root itself, so it and getRoot refer to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class NotificationsSettingsBinding implements ViewBinding {
    /**
     * Filled from R.id.appBarLayout2, not from an id named after the field.
     */
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialSwitch msEmail;

    @NonNull
    public final MaterialSwitch msFeed;

    @NonNull
    public final MaterialSwitch msNotification;

    /**
     * Filled from R.id.mtbNotificationsAlerts.
     */
    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView tvChannel;

    /**
     * Exposed only through getRoot; it ends up as the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private NotificationsSettingsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull AppBarLayout appBarLayout,
            @NonNull CollapsingToolbarLayout collapsingToolbar,
            @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialSwitch msEmail,
            @NonNull MaterialSwitch msFeed,
            @NonNull MaterialSwitch msNotification,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView textView4,
            @NonNull TextView tvChannel
    ) {
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.msEmail = msEmail;
        this.msFeed = msFeed;
        this.msNotification = msNotification;
        this.toolbar = toolbar;
        this.textView4 = textView4;
        this.tvChannel = tvChannel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Delegates with no parent and no attaching, so the returned root gets no parent-derived
     * layout params until the caller adds it to a container.
     */
    @NonNull
    public static NotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationsSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the return value as the layout's root rather than the parent; parent
        // is still used for layout params when it is non-null.
        View root = inflater.inflate(R.layout.activity_notifications_settings_alerts, parent, false);
        // Attaching is done by hand, which needs a non-null parent whenever attachToParent is
        // true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its id first, so when a view is missing the exception below names exactly
     * that view.
     */
    @NonNull
    public static NotificationsSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBarLayout2;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // Taken from the root rather than looked up by id; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.msEmail;
            MaterialSwitch msEmail = ViewBindings.findChildViewById(rootView, id);
            if (msEmail == null) {
                break missingId;
            }

            id = R.id.msFeed;
            MaterialSwitch msFeed = ViewBindings.findChildViewById(rootView, id);
            if (msFeed == null) {
                break missingId;
            }

            id = R.id.msNotification;
            MaterialSwitch msNotification = ViewBindings.findChildViewById(rootView, id);
            if (msNotification == null) {
                break missingId;
            }

            id = R.id.mtbNotificationsAlerts;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.tvChannel;
            TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvChannel == null) {
                break missingId;
            }

            // The root is cast a second time here, so rootLayout and contentLayout hold the same
            // object.
            return new NotificationsSettingsBinding(
                    (ConstraintLayout) rootView,
                    appBarLayout,
                    collapsingToolbar,
                    contentLayout,
                    msEmail,
                    msFeed,
                    msNotification,
                    toolbar,
                    textView4,
                    tvChannel
            );
        }
        // For example, if appBarLayout2 and collapsing_toolbar are found but msEmail is not, id
        // holds R.id.msEmail, the message names it, and the later switches are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
