/*
 * Binds a screen layout holding a toolbar, a divider, a bar chart, a card, an arrow image, a
 * nested ConstraintLayout, a RecyclerView and three text views, and gives each a typed field.
 * inflate builds the tree, and bind checks ten child ids one after another. It stops at the first
 * id that is absent and names it in a NullPointerException. contentLayout is not looked up: it is
 * the root itself, as is the private rootView returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

public final class OpportunityOtherBillingBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSubscriptionDetected;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final BarChart barChart;

  @NonNull
  public final TextView tvAllTransaction;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout5;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialDivider mbDiv;

  @NonNull
  public final MaterialToolbar mtbOpportunity;

  @NonNull
  public final RecyclerView rvOtherSubscription;

  @NonNull
  public final TextView tvMonthly;

  private OpportunityOtherBillingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvSubscriptionDetected, @NonNull ImageView arrow,
      @NonNull BarChart barChart, @NonNull TextView tvAllTransaction, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialDivider mbDiv, @NonNull MaterialToolbar mtbOpportunity,
      @NonNull RecyclerView rvOtherSubscription, @NonNull TextView tvMonthly) {
    this.rootView = rootView;
    this.tvSubscriptionDetected = tvSubscriptionDetected;
    this.arrow = arrow;
    this.barChart = barChart;
    this.tvAllTransaction = tvAllTransaction;
    this.cardView = cardView;
    this.constraintLayout5 = constraintLayout5;
    this.contentLayout = contentLayout;
    this.mbDiv = mbDiv;
    this.mtbOpportunity = mtbOpportunity;
    this.rvOtherSubscription = rvOtherSubscription;
    this.tvMonthly = tvMonthly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpportunityOtherBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout params from the root's layout_
    // attributes, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpportunityOtherBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root that bind expects; when
    // attachToParent is true, the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_opportunity_other_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpportunityOtherBillingBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    // Ids are stored before each lookup, so on a break the variable still holds the one that was
    // not found.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      // The cardView field comes from the id cardView2; the field name and the id name differ.
      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout5;
      ConstraintLayout constraintLayout5 =
          ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout5 == null) {
        break missingId;
      }

      id = R.id.mbDiv;
      MaterialDivider mbDiv = ViewBindings.findChildViewById(rootView, id);
      if (mbDiv == null) {
        break missingId;
      }

      id = R.id.mtbOpportunity;
      MaterialToolbar mtbOpportunity =
          ViewBindings.findChildViewById(rootView, id);
      if (mtbOpportunity == null) {
        break missingId;
      }

      // The root doubles as contentLayout. This cast cannot break out of the block, only throw
      // ClassCastException, and it runs after six lookups, so a missing earlier id is reported
      // first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rvOtherSubscription;
      RecyclerView rvOtherSubscription =
          ViewBindings.findChildViewById(rootView, id);
      if (rvOtherSubscription == null) {
        break missingId;
      }

      id = R.id.tvAllTransaction;
      TextView tvAllTransaction = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTransaction == null) {
        break missingId;
      }

      id = R.id.tvMonthly;
      TextView tvMonthly = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthly == null) {
        break missingId;
      }

      id = R.id.tvSubscriptionDetected;
      TextView tvSubscriptionDetected = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDetected == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, not the lookup order, so any reordering here
      // must match the parameter list position by position.
      return new OpportunityOtherBillingBinding((ConstraintLayout) rootView,
          tvSubscriptionDetected, arrow, barChart, tvAllTransaction, cardView, constraintLayout5,
          contentLayout, mbDiv, mtbOpportunity, rvOtherSubscription, tvMonthly);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with
    // id/tvMonthly when tvMonthly is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
