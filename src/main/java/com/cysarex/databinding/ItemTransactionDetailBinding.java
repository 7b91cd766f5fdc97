/*
 * Finds every view of one transaction detail page under a ConstraintLayout root and keeps them as
 * final fields, with five included rows wrapped in CategoryItemBinding2 and one in RefundBinding.
 * bind walks the ids in field order and records each id before its lookup. The first lookup that
 * finds nothing ends the walk and throws a NullPointerException naming that id. A binding
 * therefore exists only when every view and every included row was found and wrapped.
 */
package com.cysarex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.CategoryItemBinding2;
import app.binding.RefundBinding;
import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;
import com.teltaren.android.designsystem.BkFutureTag;
import com.teltaren.android.designsystem.BkTextInput;
import com.teltaren.android.designsystem.CategoryIcon;

/**
 * Binds one page of the transaction detail: amounts, tags, description, the included detail
 * rows (category, month, recurring, hidden, missed cashback, refunds) and the note input.
 */
public final class ItemTransactionDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerViewBanner;

  @NonNull
  public final OverflowPagerIndicator indicator;

  @NonNull
  public final CategoryIcon categoryIcon;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView reallyPaidAmount;

  @NonNull
  public final BkFutureTag futureTag;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final ImageView imageViewShare;

  @NonNull
  public final ImageView imageViewMark;

  @NonNull
  public final TextView textViewMark;

  @NonNull
  public final ConstraintLayout descriptionGroup;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView fullDescription;

  @NonNull
  public final TextView information;

  @NonNull
  public final ComposeView cvExpenseType;

  /**
   * Holds the binding that CategoryItemBinding2.bind built over the included row's root view, not
   * the view itself. The same holds for rowMonth, rowRecurring, rowHide and rowMissedCashback.
   */
  @NonNull
  public final CategoryItemBinding2 rowCategory;

  @NonNull
  public final CategoryItemBinding2 rowMonth;

  @NonNull
  public final CategoryItemBinding2 rowRecurring;

  @NonNull
  public final CategoryItemBinding2 rowHide;

  @NonNull
  public final CategoryItemBinding2 rowMissedCashback;

  /**
   * Holds the binding that RefundBinding.bind built over the included refunds row, not the row's
   * view.
   */
  @NonNull
  public final RefundBinding rowRefunds;

  @NonNull
  public final BkTextInput textInputNote;

  /**
   * Private, so bind is the only caller. It passes a found view or nested binding for each of the
   * twenty-three fields, so none is null.
   */
  private ItemTransactionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerViewBanner,
      @NonNull OverflowPagerIndicator indicator, @NonNull CategoryIcon categoryIcon,
      @NonNull TextView amount, @NonNull TextView reallyPaidAmount, @NonNull BkFutureTag futureTag,
      @NonNull ImageView imageViewSelected, @NonNull ImageView imageViewShare,
      @NonNull ImageView imageViewMark, @NonNull TextView textViewMark,
      @NonNull ConstraintLayout descriptionGroup, @NonNull TextView description,
      @NonNull TextView fullDescription, @NonNull TextView information,
      @NonNull ComposeView cvExpenseType, @NonNull CategoryItemBinding2 rowCategory,
      @NonNull CategoryItemBinding2 rowMonth, @NonNull CategoryItemBinding2 rowRecurring,
      @NonNull CategoryItemBinding2 rowHide, @NonNull CategoryItemBinding2 rowMissedCashback,
      @NonNull RefundBinding rowRefunds, @NonNull BkTextInput textInputNote) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.recyclerViewBanner = recyclerViewBanner;
    this.indicator = indicator;
    this.categoryIcon = categoryIcon;
    this.amount = amount;
    this.reallyPaidAmount = reallyPaidAmount;
    this.futureTag = futureTag;
    this.imageViewSelected = imageViewSelected;
    this.imageViewShare = imageViewShare;
    this.imageViewMark = imageViewMark;
    this.textViewMark = textViewMark;
    this.descriptionGroup = descriptionGroup;
    this.description = description;
    this.fullDescription = fullDescription;
    this.information = information;
    this.cvExpenseType = cvExpenseType;
    this.rowCategory = rowCategory;
    this.rowMonth = rowMonth;
    this.rowRecurring = rowRecurring;
    this.rowHide = rowHide;
    this.rowMissedCashback = rowMissedCashback;
    this.rowRefunds = rowRefunds;
    this.textInputNote = textInputNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the block is left by a break it still holds the id that
    // was not found.
    int id;
    // A break out of this labeled block skips all remaining lookups and goes straight to the
    // throw.
    missingId: {
      id = R.id.scrollView;
      // findChildViewById searches the descendants of rootView, not rootView itself. If rootView
      // has no children, this first lookup fails and the error names scrollView.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerViewBanner;
      RecyclerView recyclerViewBanner = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewBanner == null) {
        break missingId;
      }

      id = R.id.indicator;
      OverflowPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.reallyPaidAmount;
      TextView reallyPaidAmount = ViewBindings.findChildViewById(rootView, id);
      if (reallyPaidAmount == null) {
        break missingId;
      }

      id = R.id.futureTag;
      BkFutureTag futureTag = ViewBindings.findChildViewById(rootView, id);
      if (futureTag == null) {
        break missingId;
      }

      id = R.id.imageViewSelected;
      ImageView imageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.imageViewShare;
      ImageView imageViewShare = ViewBindings.findChildViewById(rootView, id);
      if (imageViewShare == null) {
        break missingId;
      }

      id = R.id.imageViewMark;
      ImageView imageViewMark = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMark == null) {
        break missingId;
      }

      id = R.id.textViewMark;
      TextView textViewMark = ViewBindings.findChildViewById(rootView, id);
      if (textViewMark == null) {
        break missingId;
      }

      id = R.id.descriptionGroup;
      // If the description group is missing, the walk stops here, so description, fullDescription,
      // the rows and the note input are never looked up.
      ConstraintLayout descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fullDescription;
      TextView fullDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullDescription == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      id = R.id.cvExpenseType;
      // Only the view is found here; bind sets no Compose content on it.
      ComposeView cvExpenseType = ViewBindings.findChildViewById(rootView, id);
      if (cvExpenseType == null) {
        break missingId;
      }

      id = R.id.rowCategory;
      // An included row is found as a plain View by its include id and then wrapped. The row's
      // inner views are looked up by CategoryItemBinding2.bind, not by this method.
      View rowCategory = ViewBindings.findChildViewById(rootView, id);
      if (rowCategory == null) {
        break missingId;
      }
      // A failure inside CategoryItemBinding2.bind is not caught here. It leaves this method as
      // that call raised it, so id plays no part in its message.
      CategoryItemBinding2 binding_rowCategory = CategoryItemBinding2.bind(rowCategory);

      id = R.id.rowMonth;
      View rowMonth = ViewBindings.findChildViewById(rootView, id);
      if (rowMonth == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowMonth = CategoryItemBinding2.bind(rowMonth);

      id = R.id.rowRecurring;
      View rowRecurring = ViewBindings.findChildViewById(rootView, id);
      if (rowRecurring == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowRecurring = CategoryItemBinding2.bind(rowRecurring);

      id = R.id.rowHide;
      View rowHide = ViewBindings.findChildViewById(rootView, id);
      if (rowHide == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowHide = CategoryItemBinding2.bind(rowHide);

      id = R.id.rowMissedCashback;
      View rowMissedCashback = ViewBindings.findChildViewById(rootView, id);
      if (rowMissedCashback == null) {
        break missingId;
      }
      CategoryItemBinding2 binding_rowMissedCashback = CategoryItemBinding2.bind(rowMissedCashback);

      id = R.id.rowRefunds;
      View rowRefunds = ViewBindings.findChildViewById(rootView, id);
      if (rowRefunds == null) {
        break missingId;
      }
      // The row's inner views are resolved by RefundBinding.bind. Any exception from that call
      // leaves this method as raised.
      RefundBinding binding_rowRefunds = RefundBinding.bind(rowRefunds);

      id = R.id.textInputNote;
      // This is the last lookup. If only the note input is absent, the message names
      // textInputNote, and every row binding built above is dropped.
      BkTextInput textInputNote = ViewBindings.findChildViewById(rootView, id);
      if (textInputNote == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout root is not a ConstraintLayout, after
      // all lookups have succeeded.
      return new ItemTransactionDetailBinding((ConstraintLayout) rootView, scrollView,
          recyclerViewBanner, indicator, categoryIcon, amount, reallyPaidAmount, futureTag,
          imageViewSelected, imageViewShare, imageViewMark, textViewMark, descriptionGroup,
          description, fullDescription, information, cvExpenseType, binding_rowCategory,
          binding_rowMonth, binding_rowRecurring, binding_rowHide, binding_rowMissedCashback,
          binding_rowRefunds, textInputNote);
    }
    // getResourceName returns the package:type/entry form of the id, which goes into the message
    // unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
