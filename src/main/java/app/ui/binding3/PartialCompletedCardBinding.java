/*
 * Inflates or wraps a CardView layout and exposes seven views: a BkPartialCompleted widget, two
 * ConstraintLayouts, the card, a spacer and two texts. inflate only creates the view tree and
 * delegates to bind. bind looks up six views by ID under the root and reuses the root itself for
 * the card, so root and cardView hold the same object and getRoot() and cardView are
 * interchangeable.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkPartialCompleted;

public final class PartialCompletedCardBinding implements ViewBinding {

  @NonNull
  private final CardView root;

  @NonNull
  public final BkPartialCompleted completed;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * Always the same instance as root, because bind passes the cast root view for both constructor
   * slots.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private PartialCompletedCardBinding(@NonNull CardView root,
      @NonNull BkPartialCompleted completed, @NonNull ConstraintLayout layout,
      @NonNull CardView cardView, @NonNull ConstraintLayout innerLayout, @NonNull Space spacer,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = root;
    this.completed = completed;
    this.layout = layout;
    this.cardView = cardView;
    this.innerLayout = innerLayout;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static PartialCompletedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is attached by addView
    // only when attachToParent is true, which then needs a non-null parent.
    final var root = inflater.inflate(LayoutRes.partialCompletedCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialCompletedCardBinding bind(@NonNull View rootView) {
    BkPartialCompleted completed = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.partialCompleted);
    if (completed == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.partialCompleted));
    }

    // Field names and ID constants differ here (layout uses cardContent, titleText uses
    // cardTitle), so renaming one does not rename the other.
    ConstraintLayout layout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.cardContent);
    if (layout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.cardContent));
    }

    // The card is taken from the root rather than found by ID. The cast runs after the first two
    // lookups, so a wrong root type is reported only if those two views exist, and before the
    // remaining four are checked.
    CardView cardView = (CardView) rootView;

    ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.cardInner);
    if (innerLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.cardInner));
    }

    Space spacer = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.spacer);
    if (spacer == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.spacer));
    }

    TextView titleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.cardTitle);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.cardTitle));
    }

    TextView subtitleText = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.subtitle);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.subtitle));
    }

    // cardView is passed twice because the constructor takes the root first and the same card
    // again for the cardView field.
    return new PartialCompletedCardBinding(cardView, completed, layout, cardView,
        innerLayout, spacer, titleText, subtitleText);
  }
}
