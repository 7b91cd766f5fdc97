/*
 * Binds the opportunity details screen activity_opportunity_details, whose CoordinatorLayout root
 * holds a BkBottomSheet and a Compose view, to typed fields. inflate creates the tree and calls
 * bind. bind finds the two children by id, fails on the first missing one, and reuses the root as
 * coordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;

public final class OpportunityDetailsBinding implements ViewBinding {
    /**
     * Filled from R.id.bottom_sheet_fragment.
     */
    @NonNull
    public final BkBottomSheet bottomSheet;

    @NonNull
    public final ComposeView composeView;

    /**
     * Same object as getRoot, set from the root view rather than looked up.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    private final CoordinatorLayout rootLayout;

    private OpportunityDetailsBinding(
            @NonNull CoordinatorLayout rootLayout,
            @NonNull BkBottomSheet bottomSheet,
            @NonNull ComposeView composeView,
            @NonNull CoordinatorLayout coordinatorLayout
    ) {
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.composeView = composeView;
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static OpportunityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so no parent-derived layout params are applied during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OpportunityDetailsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false keeps the inflated root as the return value; with attachToParent true, the
        // following addView needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_opportunity_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OpportunityDetailsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_sheet_fragment;
            BkBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

            return new OpportunityDetailsBinding((CoordinatorLayout) rootView, bottomSheet,
                    composeView, coordinatorLayout);
        }
        // If bottom_sheet_fragment is absent, the message names it and compose_view is never
        // searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
