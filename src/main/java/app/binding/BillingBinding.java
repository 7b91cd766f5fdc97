/*
 * Gives typed access to the views of activity_billing_e, including two nested SavingSummaryBinding
 * instances for the month and year price blocks. inflate creates the tree unattached and hands its
 * root to bind. bind finds each required child in a fixed order, binds the two price blocks
 * through SavingSummaryBinding.bind, and throws a NullPointerException naming the first id it
 * cannot find. The root must be a ConstraintLayout, which bind casts and also exposes as
 * contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class BillingBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Found by the constraint_layout_billing id beneath the root, unlike contentLayout, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutBilling;

  @NonNull
  public final ComposeView cvButton;

  @NonNull
  public final ImageView imageViewPlanLogo;

  @NonNull
  public final LinearLayout layoutButtonSubscribe;

  /**
   * Wraps the view with id layout_price_month; the views inside it are resolved by
   * SavingSummaryBinding.bind, not by this class.
   */
  @NonNull
  public final SavingSummaryBinding monthPrice;

  /**
   * Wraps the view with id layout_price_year, bound the same way as monthPrice.
   */
  @NonNull
  public final SavingSummaryBinding yearPrice;

  @NonNull
  public final NestedScrollView offerWallScrollView;

  /**
   * Same object as root, because bind assigns rootView to both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView ruleFour;

  @NonNull
  public final TextView ruleOne;

  @NonNull
  public final TextView ruleThree;

  @NonNull
  public final TextView ruleTwo;

  @NonNull
  public final TextView termsAndCondition;

  @NonNull
  public final TextView termsAndConditionLink;

  private BillingBinding(@NonNull ConstraintLayout root, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout constraintLayoutBilling,
      @NonNull ComposeView cvButton, @NonNull ImageView imageViewPlanLogo,
      @NonNull LinearLayout layoutButtonSubscribe, @NonNull SavingSummaryBinding monthPrice,
      @NonNull SavingSummaryBinding yearPrice, @NonNull NestedScrollView offerWallScrollView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView planTitle,
      @NonNull TextView ruleFour, @NonNull TextView ruleOne, @NonNull TextView ruleThree,
      @NonNull TextView ruleTwo, @NonNull TextView termsAndCondition,
      @NonNull TextView termsAndConditionLink) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.constraintLayoutBilling = constraintLayoutBilling;
    this.cvButton = cvButton;
    this.imageViewPlanLogo = imageViewPlanLogo;
    this.layoutButtonSubscribe = layoutButtonSubscribe;
    this.monthPrice = monthPrice;
    this.yearPrice = yearPrice;
    this.offerWallScrollView = offerWallScrollView;
    this.contentLayout = contentLayout;
    this.planTitle = planTitle;
    this.ruleFour = ruleFour;
    this.ruleOne = ruleOne;
    this.ruleThree = ruleThree;
    this.ruleTwo = ruleTwo;
    this.termsAndCondition = termsAndCondition;
    this.termsAndConditionLink = termsAndConditionLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root and not the parent; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_billing_e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a break happens it names the lookup that failed.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.constraint_layout_billing;
      ConstraintLayout constraintLayoutBilling = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutBilling == null) {
        break missingId;
      }

      id = R.id.cvButton;
      ComposeView cvButton = ViewBindings.findChildViewById(rootView, id);
      if (cvButton == null) {
        break missingId;
      }

      id = R.id.image_view_plan_logo;
      ImageView imageViewPlanLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlanLogo == null) {
        break missingId;
      }

      id = R.id.layout_button_subscribe;
      LinearLayout layoutButtonSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonSubscribe == null) {
        break missingId;
      }

      // Only the presence of the block's own root is checked here; the views inside it are left to
      // SavingSummaryBinding.bind, which runs before the year block is looked up.
      id = R.id.layout_price_month;
      View monthPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthPrice == null) {
        break missingId;
      }
      SavingSummaryBinding binding_monthPrice = SavingSummaryBinding.bind(monthPrice);

      id = R.id.layout_price_year;
      View yearPrice = ViewBindings.findChildViewById(rootView, id);
      if (yearPrice == null) {
        break missingId;
      }
      SavingSummaryBinding binding_yearPrice = SavingSummaryBinding.bind(yearPrice);

      id = R.id.offer_wall_nested_scroll_view;
      NestedScrollView offerWallScrollView = ViewBindings.findChildViewById(rootView, id);
      if (offerWallScrollView == null) {
        break missingId;
      }

      // The cast happens here, after the earlier lookups but before the text views are checked, so
      // a root of the wrong type throws ClassCastException ahead of any missing text view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The six text lookups run as plan title, rule four, one, three, two, terms, then terms
      // link, and only the first missing one is reported.
      id = R.id.text_view_plan_title;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.text_view_rule_four;
      TextView ruleFour = ViewBindings.findChildViewById(rootView, id);
      if (ruleFour == null) {
        break missingId;
      }

      id = R.id.text_view_rule_one;
      TextView ruleOne = ViewBindings.findChildViewById(rootView, id);
      if (ruleOne == null) {
        break missingId;
      }

      id = R.id.text_view_rule_three;
      TextView ruleThree = ViewBindings.findChildViewById(rootView, id);
      if (ruleThree == null) {
        break missingId;
      }

      id = R.id.text_view_rule_two;
      TextView ruleTwo = ViewBindings.findChildViewById(rootView, id);
      if (ruleTwo == null) {
        break missingId;
      }

      id = R.id.text_view_terms_and_condition;
      TextView termsAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (termsAndCondition == null) {
        break missingId;
      }

      id = R.id.text_view_terms_and_condition_link;
      TextView termsAndConditionLink = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionLink == null) {
        break missingId;
      }

      // rootView is passed as root and is also the contentLayout argument, so both fields end up
      // as one object.
      return new BillingBinding((ConstraintLayout) rootView, appBar, toolbar,
          constraintLayoutBilling, cvButton, imageViewPlanLogo, layoutButtonSubscribe,
          binding_monthPrice, binding_yearPrice, offerWallScrollView, contentLayout, planTitle,
          ruleFour, ruleOne, ruleThree, ruleTwo, termsAndCondition, termsAndConditionLink);
    }
    // For a layout lacking cvButton, id still holds R.id.cvButton, and the message ends in
    // id/cvButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
