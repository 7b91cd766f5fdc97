package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.ViewIds;

/**
 * Binds the card footer included in the cardForm layout: merchant logo, merchant name, value and
 * subtitle. Only bind is offered, since the footer is always inflated as part of its card.
 */
public final class CardFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView subtitleView;

  private CardFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoView,
      @NonNull TextView tvMerchant, @NonNull TextView valueView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.tvMerchant = tvMerchant;
    this.valueView = valueView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.footerLogo;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = ViewIds.footerMerchant;
      TextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
        break missingId;
      }

      id = ViewIds.footerValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = ViewIds.footerSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws.
      return new CardFooterBinding((ConstraintLayout) rootView, logoView, tvMerchant, valueView,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
