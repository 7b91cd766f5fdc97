/*
 * Binds a CoordinatorLayout-rooted screen that holds one required BkBottomSheet. The one-argument
 * inflate delegates with no parent and no attaching. The three-argument inflate inflates a fixed
 * layout and calls bind. bind finds the sheet and then exposes the root twice, as rootView and as
 * coordinator.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;

public final class TransactionDetailsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final BkBottomSheet bottomSheet;

    @NonNull
    public final CoordinatorLayout coordinator;

    private TransactionDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull BkBottomSheet bottomSheet, @NonNull CoordinatorLayout coordinator) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.coordinator = coordinator;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no parent-based layout params for the root, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attaching nothing lets the root's layout params fit the parent.
        // The parent must be non-null when attachToParent is true, because addView is called on
        // it.
        View root = inflater.inflate(R.layout.activity_transaction_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TransactionDetailsBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            id = R.id.bottom_sheet_fragment;
            BkBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            // The coordinator cast comes after the sheet lookup. A missing sheet is therefore
            // reported by NullPointerException before a wrong root type could raise
            // ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            return new TransactionDetailsBinding((CoordinatorLayout) rootView, bottomSheet,
                    coordinator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
