/*
 * Holds references to six child views of a ConstraintLayout-rooted item layout: an arrow image,
 * two nested ConstraintLayouts and three texts. inflate builds the layout without attaching,
 * optionally adds it to the parent, then passes it to bind. bind resolves every child in a fixed
 * order and either returns a fully populated binding or throws naming the first child it could not
 * find. All fields are final, so a binding never changes which views it points to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;

public final class OpportunityOtherBillingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout clOtherSubscription;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvPriceDetail;

  @NonNull
  public final TextView tvTitleDetail;

  private OpportunityOtherBillingBinding2(@NonNull ConstraintLayout root, @NonNull ImageView arrow,
      @NonNull ConstraintLayout clOtherSubscription, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView title, @NonNull TextView tvPriceDetail, @NonNull TextView tvTitleDetail) {
    this.root = root;
    this.arrow = arrow;
    this.clOtherSubscription = clOtherSubscription;
    this.constraintLayout = constraintLayout;
    this.title = title;
    this.tvPriceDetail = tvPriceDetail;
    this.tvTitleDetail = tvTitleDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OpportunityOtherBillingBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated root is what bind later casts to ConstraintLayout, so the layout's top-level
    // element must be of that type or a ClassCastException follows.
    View root = inflater.inflate(R.layout.item_opportunity_other_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpportunityOtherBillingBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: with arrow and title both absent,
      // the message names arrow.
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.clOtherSubscription;
      ConstraintLayout clOtherSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clOtherSubscription == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvPriceDetail;
      TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetail == null) {
        break missingId;
      }

      id = R.id.tvTitleDetail;
      TextView tvTitleDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDetail == null) {
        break missingId;
      }

      // Reaching this point means all six lookups returned non-null values, matching the @NonNull
      // contract on every field.
      return new OpportunityOtherBillingBinding2((ConstraintLayout) rootView, arrow,
          clOtherSubscription, constraintLayout, title, tvPriceDetail, tvTitleDetail);
    }
    // id is the one assigned right before the failed lookup; lookups after it were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
