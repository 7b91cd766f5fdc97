/*
 * Binds a screen layout that holds an app bar, a toolbar and a fragment container, so an activity
 * can inflate it and reach those children through fields. inflate builds the view tree from the
 * layout and hands the root to bind. bind looks up each required child in a fixed order and
 * throws, naming the first one missing. getRoot returns the CoordinatorLayout that inflate
 * produced.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;

public final class IbanSettingsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FragmentContainerView navHost;

    @NonNull
    public final Toolbar toolbar;

    private IbanSettingsBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
            @NonNull FragmentContainerView navHost, @NonNull Toolbar toolbar) {
        this.root = root;
        this.appBar = appBar;
        this.navHost = navHost;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static IbanSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from one and is returned
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IbanSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that match it.
        // Attaching happens separately below, which is why attachToParent true needs a non-null
        // parent; a null parent would fail on addView.
        View root = inflater.inflate(R.layout.activity_iban_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IbanSettingsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookup order is app bar, nav host, then toolbar. When several are absent, the first null
        // result ends the block, and id then names exactly that child in the message below.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.nav_host_fragment;
            FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
            if (navHost == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must itself be a CoordinatorLayout, or this cast throws ClassCastException.
            return new IbanSettingsBinding((CoordinatorLayout) rootView, appBar, navHost, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
