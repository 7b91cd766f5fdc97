/*
 * Binds the billing promotion screen: it inflates the activity_billing_promo layout or accepts an
 * existing root, then resolves each named child view once so callers use the public fields instead
 * of repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, which it reaches only after every lookup has returned a view. Two children
 * are included layouts, so they are wrapped in PriceSummaryBinding objects rather than stored as
 * raw views. Any absent child makes bind throw instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;

public final class BillingPromoBinding implements ViewBinding {
  /**
   * The layout's top-level ConstraintLayout; getRoot returns it, and rootContainer refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final BkButton subscribeButton;

  @NonNull
  public final ImageView checkMonth;

  @NonNull
  public final ImageView checkYear;

  @NonNull
  public final ConstraintLayout billingLayout;

  @NonNull
  public final ImageView planLogo;

  @NonNull
  public final LinearLayout buttonSubscribeLayout;

  @NonNull
  public final LinearLayout checkMonthLayout;

  @NonNull
  public final LinearLayout checkYearLayout;

  /**
   * Wrapper for the included monthly price layout, produced by PriceSummaryBinding.bind from the
   * view found under layout_price_month.
   */
  @NonNull
  public final PriceSummaryBinding priceMonthLayout;

  @NonNull
  public final PriceSummaryBinding priceYearLayout;

  @NonNull
  public final NestedScrollView offerWallScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView includedText;

  @NonNull
  public final TextView planSubtitle;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView termsLinkText;

  private BillingPromoBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar, @NonNull BkButton subscribeButton, @NonNull ImageView checkMonth,
      @NonNull ImageView checkYear, @NonNull ConstraintLayout billingLayout,
      @NonNull ImageView planLogo, @NonNull LinearLayout buttonSubscribeLayout,
      @NonNull LinearLayout checkMonthLayout, @NonNull LinearLayout checkYearLayout,
      @NonNull PriceSummaryBinding priceMonthLayout, @NonNull PriceSummaryBinding priceYearLayout,
      @NonNull NestedScrollView offerWallScrollView, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootContainer, @NonNull TextView includedText,
      @NonNull TextView planSubtitle, @NonNull TextView planTitle, @NonNull TextView termsText,
      @NonNull TextView termsLinkText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.subscribeButton = subscribeButton;
    this.checkMonth = checkMonth;
    this.checkYear = checkYear;
    this.billingLayout = billingLayout;
    this.planLogo = planLogo;
    this.buttonSubscribeLayout = buttonSubscribeLayout;
    this.checkMonthLayout = checkMonthLayout;
    this.checkYearLayout = checkYearLayout;
    this.priceMonthLayout = priceMonthLayout;
    this.priceYearLayout = priceYearLayout;
    this.offerWallScrollView = offerWallScrollView;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
    this.includedText = includedText;
    this.planSubtitle = planSubtitle;
    this.planTitle = planTitle;
    this.termsText = termsText;
    this.termsLinkText = termsLinkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static BillingPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. The parent is passed only
    // so the root receives layout params suited to it, and the explicit addView below does the
    // attaching. This keeps the returned view equal to the layout's own root rather than the
    // parent. When attachToParent is true, parent must be non-null for that addView.
    View root = inflater.inflate(R.layout.activity_billing_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingPromoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id and breaks out of this labelled block on null, so after the
    // block id names the first missing view. For example, if check_year is absent, the lookups
    // stop there and the message names check_year without checking any later id.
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

      id = R.id.button_subscribe;
      // findChildViewById returns a generic type, so a view that has this id but a different class
      // fails with ClassCastException at this assignment rather than at the null check.
      BkButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.check_month;
      ImageView checkMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkMonth == null) {
        break missingId;
      }

      id = R.id.check_year;
      ImageView checkYear = ViewBindings.findChildViewById(rootView, id);
      if (checkYear == null) {
        break missingId;
      }

      id = R.id.constraint_layout_billing;
      ConstraintLayout billingLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingLayout == null) {
        break missingId;
      }

      id = R.id.image_view_plan_logo;
      ImageView planLogo = ViewBindings.findChildViewById(rootView, id);
      if (planLogo == null) {
        break missingId;
      }

      id = R.id.layout_button_subscribe;
      LinearLayout buttonSubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.layout_check_month;
      LinearLayout checkMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkMonthLayout == null) {
        break missingId;
      }

      id = R.id.layout_check_year;
      LinearLayout checkYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkYearLayout == null) {
        break missingId;
      }

      id = R.id.layout_price_month;
      View priceMonthLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceMonthLayout == null) {
        break missingId;
      }
      // The included price row is bound as a nested binding right after its container is found;
      // the year row below follows the same two steps.
      PriceSummaryBinding binding_priceMonthLayout = PriceSummaryBinding.bind(priceMonthLayout);

      id = R.id.layout_price_year;
      View priceYearLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceYearLayout == null) {
        break missingId;
      }
      PriceSummaryBinding binding_priceYearLayout = PriceSummaryBinding.bind(priceYearLayout);

      id = R.id.offer_wall_nested_scroll_view;
      NestedScrollView offerWallScrollView = ViewBindings.findChildViewById(rootView, id);
      if (offerWallScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootContainer is the root view itself, cast rather than looked up, so it needs no null
      // check. A root that is not a ConstraintLayout fails here with a ClassCastException before
      // the text views are checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.text_view_included;
      TextView includedText = ViewBindings.findChildViewById(rootView, id);
      if (includedText == null) {
        break missingId;
      }

      id = R.id.text_view_plan_subtitle;
      TextView planSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (planSubtitle == null) {
        break missingId;
      }

      id = R.id.text_view_plan_title;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.text_view_terms_and_condition;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.text_view_terms_and_condition_link;
      TextView termsLinkText = ViewBindings.findChildViewById(rootView, id);
      if (termsLinkText == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new BillingPromoBinding((ConstraintLayout) rootView, appBar, toolbar, subscribeButton,
          checkMonth, checkYear, billingLayout, planLogo, buttonSubscribeLayout, checkMonthLayout,
          checkYearLayout, binding_priceMonthLayout, binding_priceYearLayout, offerWallScrollView,
          recyclerView, rootContainer, includedText, planSubtitle, planTitle, termsText,
          termsLinkText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the exception
    // names an entry such as id/check_year instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
