/*
 * Gives typed access to the activity_subscription layout under a CoordinatorLayout root: an app
 * bar with a toolbar, three text call-to-action views, a RecyclerView list and an included card.
 * inflate builds the tree, and bind resolves each id in turn, wrapping the card's view in a
 * SubscriptionCardBinding before constructing the holder. A null lookup aborts with a
 * NullPointerException naming the id, so no partly bound instance is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivitySubscriptionBinding implements HasRootView {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView invoiceCta;

    @NonNull
    public final TextView manageCta;

    @NonNull
    public final RecyclerView subscriptionList;

    @NonNull
    public final TextView refreshSubscriptionCta;

    /**
     * Not found by id: bind sets it to the root view, so it is the same object that getRoot
     * returns.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Holds the binding returned for the card view, not the card view itself.
     */
    @NonNull
    public final SubscriptionCardBinding subscriptionCard;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments must follow this order at the call in bind. The three TextView parameters are
     * adjacent, so swapping two of them would compile and bind the wrong call-to-action views.
     */
    private ActivitySubscriptionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull TextView invoiceCta,
            @NonNull TextView manageCta, @NonNull RecyclerView subscriptionList,
            @NonNull TextView refreshSubscriptionCta, @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull SubscriptionCardBinding subscriptionCard, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.invoiceCta = invoiceCta;
        this.manageCta = manageCta;
        this.subscriptionList = subscriptionList;
        this.refreshSubscriptionCta = refreshSubscriptionCta;
        this.coordinatorLayout = coordinatorLayout;
        this.subscriptionCard = subscriptionCard;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent, and bind
        // looks up children beneath that root.
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        // A true flag with a null parent makes this addView call throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Each null lookup breaks out with id set to that resource, so the error names the first
        // missing view in this order, from app_bar_layout through toolbar.
        missingId: {
            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.invoice_cta;
            TextView invoiceCta = ViewBindings.findChildViewById(rootView, id);
            if (invoiceCta == null) {
                break missingId;
            }

            id = R.id.manage_cta;
            TextView manageCta = ViewBindings.findChildViewById(rootView, id);
            if (manageCta == null) {
                break missingId;
            }

            id = R.id.recycler_view_subscription;
            RecyclerView subscriptionList = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionList == null) {
                break missingId;
            }

            id = R.id.refresh_subscription_cta;
            TextView refreshSubscriptionCta = ViewBindings.findChildViewById(rootView, id);
            if (refreshSubscriptionCta == null) {
                break missingId;
            }

            // The root cast happens after five lookups and before the card and toolbar lookups. A
            // root of another type therefore throws ClassCastException here even if a later id is
            // missing.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            id = R.id.subscription_card;
            // Looked up as a plain View because this method only needs to check that it is
            // present; the typed wrapping happens on the next line.
            View subscriptionCard = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionCard == null) {
                break missingId;
            }
            // This call runs before the toolbar lookup, so any exception it raises surfaces ahead
            // of a missing toolbar id.
            SubscriptionCardBinding binding_subscriptionCard = SubscriptionCardBinding.bind(subscriptionCard);

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivitySubscriptionBinding((CoordinatorLayout) rootView, appBarLayout,
                    invoiceCta, manageCta, subscriptionList, refreshSubscriptionCta,
                    coordinatorLayout, binding_subscriptionCard, toolbar);
        }
        // Reached only through break; the numeric id becomes its package:type/name resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
