/*
 * Wraps an already inflated ConstraintLayout row made of a BkTextButton, a card, a divider, left
 * and right containers, a title, a subtitle and a badge, and exposes them as public final fields.
 * It offers only bind, with no inflate, so the caller supplies the view. bind looks up eight views
 * by ID under the root and uses the root itself as container, so root and container always refer
 * to the same object.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkTextButton;
import com.google.android.material.divider.MaterialDivider;

public final class TextButtonDividerBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkTextButton textButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout leftContainer;

  /**
   * Same object as root, because bind passes the cast root view for both constructor slots.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final CardView card;

  @NonNull
  public final MaterialDivider divider;

  /**
   * Typed AppCompatTextView rather than TextView, so the view under the badge ID must be that
   * class or a subclass; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private TextButtonDividerBinding(@NonNull ConstraintLayout root,
      @NonNull BkTextButton textButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout leftContainer,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout rightContainer,
      @NonNull CardView card, @NonNull MaterialDivider divider,
      @NonNull AppCompatTextView badgeText) {
    this.root = root;
    this.textButton = textButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftContainer = leftContainer;
    this.container = container;
    this.rightContainer = rightContainer;
    this.card = card;
    this.divider = divider;
    this.badgeText = badgeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextButtonDividerBinding bind(@NonNull View rootView) {
    // Lookups do not follow field order: textButton, leftContainer, card and divider come first.
    // When several IDs are absent, the exception names the earliest one in this sequence.
    BkTextButton textButton = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.textButton);
    if (textButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.textButton));
    }

    ConstraintLayout leftContainer = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.leftContainer);
    if (leftContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.leftContainer));
    }

    CardView card = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.card);
    if (card == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.card));
    }

    MaterialDivider divider = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.divider);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.divider));
    }

    // The root is cast here, between the divider and title lookups. A root that is not a
    // ConstraintLayout therefore throws ClassCastException before the last four views are checked.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Title and subtitle use the rowTitle and rowSubtitle IDs, distinct from the cardTitle and
    // titleText constants used by the other bindings.
    TextView titleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.rowTitle);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.rowTitle));
    }

    ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.rightContainer);
    if (rightContainer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.rightContainer));
    }

    TextView subtitleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.rowSubtitle);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.rowSubtitle));
    }

    AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.badge);
    if (badgeText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.badge));
    }

    // container fills both the root and the container parameters. titleText and subtitleText are
    // both TextViews, so swapping them would compile silently.
    return new TextButtonDividerBinding(container, textButton, titleText, subtitleText,
        leftContainer, container, rightContainer, card, divider, badgeText);
  }
}
