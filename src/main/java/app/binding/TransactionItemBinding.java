/*
 * Wraps a transaction row built elsewhere under a FrameLayout root. It gives typed fields to the
 * row's text views, tag views, category icon, selection and tutorial images and a constraint
 * Barrier. bind is the only factory: it checks nineteen child ids in a fixed order and throws a
 * NullPointerException naming the first that is absent, so every field is non-null on success.
 * contentFrame is the root itself rather than a looked-up child.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkCashbackTag;
import com.teltaren.android.designsystem.BkFutureTag;
import com.teltaren.android.designsystem.BkMissedCashbackTag;
import com.teltaren.android.designsystem.BkMonthTag;
import com.teltaren.android.designsystem.BkOptiTag;
import com.teltaren.android.designsystem.BkSplitTag;
import com.teltaren.android.designsystem.CategoryIcon;

public final class TransactionItemBinding implements HasRootView {
  /**
   * Same object as contentFrame; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final BkCashbackTag cashbackTag;

  @NonNull
  public final CategoryIcon categoryIcon;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not found by id: bind assigns the root cast to FrameLayout, so this field and getRoot() are
   * one view.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView detail;

  @NonNull
  public final BkFutureTag futureTag;

  @NonNull
  public final ImageView imageViewChecked;

  @NonNull
  public final ImageView imageViewSelected;

  @NonNull
  public final ImageView imageViewSelection;

  @NonNull
  public final ImageView imageViewTuto;

  @NonNull
  public final LinearLayout layoutTuto;

  @NonNull
  public final BkMissedCashbackTag missedCashbackTag;

  @NonNull
  public final BkMonthTag monthTag;

  @NonNull
  public final TextView note;

  @NonNull
  public final BkOptiTag optiTag;

  @NonNull
  public final BkSplitTag splitTag;

  @NonNull
  public final Barrier tagBarrier;

  @NonNull
  public final TextView textViewTuto;

  /**
   * Private, so instances come only from bind, after every view has been checked for presence.
   */
  private TransactionItemBinding(@NonNull FrameLayout rootView, @NonNull TextView amountText,
      @NonNull BkCashbackTag cashbackTag, @NonNull CategoryIcon categoryIcon,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout contentFrame,
      @NonNull TextView description, @NonNull TextView detail, @NonNull BkFutureTag futureTag,
      @NonNull ImageView imageViewChecked, @NonNull ImageView imageViewSelected,
      @NonNull ImageView imageViewSelection, @NonNull ImageView imageViewTuto,
      @NonNull LinearLayout layoutTuto, @NonNull BkMissedCashbackTag missedCashbackTag,
      @NonNull BkMonthTag monthTag, @NonNull TextView note, @NonNull BkOptiTag optiTag,
      @NonNull BkSplitTag splitTag, @NonNull Barrier tagBarrier, @NonNull TextView textViewTuto) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.cashbackTag = cashbackTag;
    this.categoryIcon = categoryIcon;
    this.constraintLayout = constraintLayout;
    this.contentFrame = contentFrame;
    this.description = description;
    this.detail = detail;
    this.futureTag = futureTag;
    this.imageViewChecked = imageViewChecked;
    this.imageViewSelected = imageViewSelected;
    this.imageViewSelection = imageViewSelection;
    this.imageViewTuto = imageViewTuto;
    this.layoutTuto = layoutTuto;
    this.missedCashbackTag = missedCashbackTag;
    this.monthTag = monthTag;
    this.note = note;
    this.optiTag = optiTag;
    this.splitTag = splitTag;
    this.tagBarrier = tagBarrier;
    this.textViewTuto = textViewTuto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break leaves it naming the missing view; with
      // amountText and noteText both absent, amountText is reported because it is checked first.
      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.cashbackTag;
      // The generic lookup casts to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      BkCashbackTag cashbackTag = ViewBindings.findChildViewById(rootView, id);
      if (cashbackTag == null) {
        break missingId;
      }

      // categoryIcon comes from category_icon; underscore ids and camelCase ids are mixed here,
      // and each must match the layout exactly.
      id = R.id.category_icon;
      CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // This ConstraintLayout comes from constraint_layout_transaction, a child of the FrameLayout
      // root, not the root itself.
      id = R.id.constraint_layout_transaction;
      ConstraintLayout constraintLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast is placed mid-sequence, so a root of the wrong type throws ClassCastException
      // only after the first four ids have been found.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // The fields description, detail and note map to the ids descriptionText, detailText and
      // noteText, so edits to the layout must follow the ids, not the field names.
      id = R.id.descriptionText;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.futureTag;
      BkFutureTag futureTag = ViewBindings.findChildViewById(rootView, id);
      if (futureTag == null) {
        break missingId;
      }

      id = R.id.image_view_checked;
      ImageView imageViewChecked = ViewBindings.findChildViewById(rootView, id);
      if (imageViewChecked == null) {
        break missingId;
      }

      id = R.id.image_view_selected;
      ImageView imageViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.image_view_selection;
      ImageView imageViewSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSelection == null) {
        break missingId;
      }

      id = R.id.image_view_tuto;
      ImageView imageViewTuto = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTuto == null) {
        break missingId;
      }

      // The tutorial views (image_view_tuto, layout_tuto, text_view_tuto) are required like every
      // other child, so a layout without them cannot be bound.
      id = R.id.layout_tuto;
      LinearLayout layoutTuto = ViewBindings.findChildViewById(rootView, id);
      if (layoutTuto == null) {
        break missingId;
      }

      id = R.id.missedCashbackTag;
      BkMissedCashbackTag missedCashbackTag =
          ViewBindings.findChildViewById(rootView, id);
      if (missedCashbackTag == null) {
        break missingId;
      }

      id = R.id.monthTag;
      BkMonthTag monthTag = ViewBindings.findChildViewById(rootView, id);
      if (monthTag == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.optiTag;
      BkOptiTag optiTag = ViewBindings.findChildViewById(rootView, id);
      if (optiTag == null) {
        break missingId;
      }

      id = R.id.splitTag;
      BkSplitTag splitTag = ViewBindings.findChildViewById(rootView, id);
      if (splitTag == null) {
        break missingId;
      }

      // The Barrier is looked up like the other children, so it needs this id in the layout even
      // though it is a layout helper rather than content.
      id = R.id.tagBarrier;
      Barrier tagBarrier = ViewBindings.findChildViewById(rootView, id);
      if (tagBarrier == null) {
        break missingId;
      }

      id = R.id.text_view_tuto;
      TextView textViewTuto = ViewBindings.findChildViewById(rootView, id);
      if (textViewTuto == null) {
        break missingId;
      }

      // Twenty-one arguments are passed by position: the root appears twice, as rootView and as
      // contentFrame, and the order must match the constructor exactly.
      return new TransactionItemBinding((FrameLayout) rootView, amountText, cashbackTag,
          categoryIcon, constraintLayout, contentFrame, description, detail, futureTag,
          imageViewChecked, imageViewSelected, imageViewSelection, imageViewTuto, layoutTuto,
          missedCashbackTag, monthTag, note, optiTag, splitTag, tagBarrier, textViewTuto);
    }
    // Only reached by a break, when id holds the first missing view; getResourceName turns it into
    // the package:type/entry form shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
