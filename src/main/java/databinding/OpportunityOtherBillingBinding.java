/*
 * Finds the layout, title text and price text of a subscription row under the ConstraintLayout
 * root of opportunity_other_billing_row. The inflate methods create that layout, attach it by hand
 * if asked, and pass the root to bind. bind looks up clOtherSubscription, tvTitleDetail and
 * tvPriceDetail in that order. It throws a NullPointerException naming the first one that is
 * missing, and otherwise casts the root and builds the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the other subscription row of the billing list: title, monthly price and its layout.
 */
public final class OpportunityOtherBillingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOtherSubscription;

  @NonNull
  public final TextView tvTitleDetail;

  @NonNull
  public final TextView tvPriceDetail;

  private OpportunityOtherBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOtherSubscription, @NonNull TextView tvTitleDetail,
      @NonNull TextView tvPriceDetail) {
    this.rootView = rootView;
    this.clOtherSubscription = clOtherSubscription;
    this.tvTitleDetail = tvTitleDetail;
    this.tvPriceDetail = tvPriceDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpportunityOtherBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpportunityOtherBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the row is added by addView
    // below, and parent must not be null.
    View root = inflater.inflate(R.layout.opportunity_other_billing_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpportunityOtherBillingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clOtherSubscription;
      // This inner ConstraintLayout is a separate child with its own ID. It is searched for under
      // the root, so the root itself does not satisfy this lookup.
      ConstraintLayout clOtherSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clOtherSubscription == null) {
        break missingId;
      }

      id = R.id.tvTitleDetail;
      TextView tvTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDetail == null) {
        break missingId;
      }

      id = R.id.tvPriceDetail;
      TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetail == null) {
        break missingId;
      }

      // The root is cast only once every lookup has succeeded; a root of another type throws
      // ClassCastException here.
      return new OpportunityOtherBillingBinding((ConstraintLayout) rootView, clOtherSubscription,
          tvTitleDetail, tvPriceDetail);
    }
    // Example: a row layout that has no tvPriceDetail reaches this line with id equal to
    // R.id.tvPriceDetail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
