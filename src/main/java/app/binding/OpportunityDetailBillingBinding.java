/*
 * Binds a billing detail item whose one required child is a ComposeView; inflate creates the
 * layout, and bind checks for that child before wrapping it with the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class OpportunityDetailBillingBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private OpportunityDetailBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpportunityDetailBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's result as the item root itself, which bind needs;
    // attaching happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.item_opportunity_detail_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpportunityDetailBillingBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    // findChildViewById searches only the root's descendants, so the root's own id never counts as
    // a match.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a missing compose_view is reported before a
      // wrong root type would throw ClassCastException.
      return new OpportunityDetailBillingBinding((ConstraintLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
