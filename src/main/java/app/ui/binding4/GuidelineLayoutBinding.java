/*
 * Binds a ConstraintLayout that holds a guideline, a separator, left and right columns and four
 * text views. bind looks up nine required children by ViewIds id in a fixed order and returns a
 * binding only if all are present. Otherwise it throws, naming the first missing id. The root
 * itself is taken by casting the passed view rather than by lookup, and getRoot returns it.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.ViewIds;

public final class GuidelineLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A child ConstraintLayout under ViewIds.guidelineContainer, separate from root even though both
   * have the same class.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed only as View, so any view class under ViewIds.divider is accepted. CashbackOfferBinding
   * binds the same id but requires a MaterialDivider.
   */
  @NonNull
  public final View separator;

  /**
   * Guideline is a ConstraintLayout helper that other children can be constrained to. It is
   * required like the rest, so a layout without it fails bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView footerText;

  private GuidelineLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container, @NonNull View separator, @NonNull Guideline guideline,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView amountText,
      @NonNull TextView footerText) {
    this.root = root;
    this.container = container;
    this.separator = separator;
    this.guideline = guideline;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuidelineLayoutBinding bind(@NonNull View rootView) {
    // On the error path, id names the lookup that failed. For example, with container, divider and
    // guideline found but leftColumn missing, the exception carries leftColumn's resource name,
    // and rightColumn and the texts are never looked up.
    int id;
    missingId: {
      id = ViewIds.guidelineContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.leftColumn;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = ViewIds.rightColumn;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = ViewIds.guidelineTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.guidelineSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.guidelineAmountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.guidelineFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all nine lookups, so a root of another class fails
      // with ClassCastException only when every child is present.
      return new GuidelineLayoutBinding((ConstraintLayout) rootView, container, separator,
          guideline, leftColumn, rightColumn, titleText, subtitleText, amountText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
