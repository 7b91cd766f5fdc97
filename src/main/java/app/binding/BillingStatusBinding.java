/*
 * Wraps a card whose one required child is a RecyclerView. inflate builds the view tree from a
 * fixed layout and hands its root to bind. bind finds the list and fails fast with a
 * NullPointerException naming the id when the list is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class BillingStatusBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView billingStatusList;

    private BillingStatusBinding(@NonNull CardView rootView,
            @NonNull RecyclerView billingStatusList) {
        this.rootView = rootView;
        this.billingStatusList = billingStatusList;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static BillingStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // that suit the parent without attaching it. Attaching happens on the next lines, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_sheet_opportunity_billing_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BillingStatusBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            // The field is called billingStatusList but the id is rvBillingStatus, so renaming
            // either one does not rename the other.
            id = R.id.rvBillingStatus;
            RecyclerView billingStatusList = ViewBindings.findChildViewById(rootView, id);
            if (billingStatusList == null) {
                break missingId;
            }

            return new BillingStatusBinding((CardView) rootView, billingStatusList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
