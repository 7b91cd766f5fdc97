/*
 * Binds an item layout rooted in a ConstraintLayout with a price text and a subscription text. The
 * root view itself fills both getRoot and the public layout field, so the two are the same object;
 * bind searches only for the two texts. inflate builds the view and optionally attaches it before
 * delegating to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;

public final class OpportunityOtherSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSubscription;

  private OpportunityOtherSubscriptionBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout layout, @NonNull TextView tvPrice,
      @NonNull TextView tvSubscription) {
    this.root = root;
    this.layout = layout;
    this.tvPrice = tvPrice;
    this.tvSubscription = tvSubscription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpportunityOtherSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards sends both values of the flag through the same
    // path into bind; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.item_opportunity_other_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpportunityOtherSubscriptionBinding bind(@NonNull View rootView) {
    // The root view doubles as the layout field; each lookup records its id so that a missing
    // view can be reported by name.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException ahead of a missing-view error.
    int id;
    missingId: {
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // If tvPrice is found but tvSubscription is not, id now holds R.id.tvSubscription, and that
      // resource name appears in the exception.
      id = R.id.tvSubscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      return new OpportunityOtherSubscriptionBinding((ConstraintLayout) rootView, layout, tvPrice,
          tvSubscription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
