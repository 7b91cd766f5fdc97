/*
 * Finds the billing tier sheet's six child views by id under a ConstraintLayout root and keeps
 * them as final fields. The constructor is private, so bind is the only way to build one. bind
 * checks each id in turn and, at the first id with no view, throws a NullPointerException naming
 * it, so a returned binding has every field set.
 */
package com.cysarex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the billing tier sheet: offers, indicator, trial and price labels,
     terms and subscribe button.
 */
public final class FragmentBillingTierScreenBinding implements ViewBinding {
  /**
   * The view that bind was given, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView offerList;

  @NonNull
  public final OverflowPagerIndicator indicator;

  @NonNull
  public final TextView trialLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final BkButton subscribeButton;

  @NonNull
  public final TextView tvCgu;

  /**
   * Only bind calls this, and only after all six lookups succeeded, so no argument is null.
   */
  private FragmentBillingTierScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView offerList, @NonNull OverflowPagerIndicator indicator,
      @NonNull TextView trialLabel, @NonNull TextView priceLabel, @NonNull BkButton subscribeButton,
      @NonNull TextView tvCgu) {
    this.rootView = rootView;
    this.offerList = offerList;
    this.indicator = indicator;
    this.trialLabel = trialLabel;
    this.priceLabel = priceLabel;
    this.subscribeButton = subscribeButton;
    this.tvCgu = tvCgu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingTierScreenBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means every view was found.
    missingId: {
      id = R.id.offerList;
      // findChildViewById searches below rootView but not rootView itself, so a root with no
      // children fails here, on offerList.
      RecyclerView offerList = ViewBindings.findChildViewById(rootView, id);
      if (offerList == null) {
        break missingId;
      }

      id = R.id.indicator;
      OverflowPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.trialLabel;
      TextView trialLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialLabel == null) {
        break missingId;
      }

      id = R.id.priceLabel;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      BkButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.tvCgu;
      TextView tvCgu = ViewBindings.findChildViewById(rootView, id);
      if (tvCgu == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every child was found.
      return new FragmentBillingTierScreenBinding((ConstraintLayout) rootView, offerList, indicator,
          trialLabel, priceLabel, subscribeButton, tvCgu);
    }
    // Only the first missing id is reported. Lookups run in field order, so if trialLabel and
    // tvCgu are both absent, the message names trialLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
