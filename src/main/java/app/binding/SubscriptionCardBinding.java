/*
 * Wraps a card view built elsewhere, with typed fields for its button, inner ConstraintLayout,
 * description, icon and title. bind is the only way to create an instance; it checks five child
 * ids in order and fails on the first missing one. cardView and the private root are the same
 * CardView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

public final class SubscriptionCardBinding implements HasRootView {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final BkButton subscriptionButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private SubscriptionCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull BkButton subscriptionButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.subscriptionButton = subscriptionButton;
    this.constraintLayout = constraintLayout;
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionCardBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // This cast is the first step, so a root that is not a CardView throws ClassCastException
      // before any id is checked.
      CardView cardView = (CardView) rootView;

      // subscriptionButton is read from the id button_subscription; on a miss, id still holds it
      // for the message below.
      id = R.id.button_subscription;
      BkButton subscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionButton == null) {
        break missingId;
      }

      // This constraintLayout is a descendant found by id, unlike the root, which is a CardView.
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardView, so both fields reference
      // the same object.
      return new SubscriptionCardBinding((CardView) rootView, cardView, subscriptionButton,
          constraintLayout, description, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
