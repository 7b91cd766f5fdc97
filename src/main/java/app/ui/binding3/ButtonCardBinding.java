/*
 * Wraps an already inflated card layout, exposing its action button, inner content container, icon
 * and four text views as non-null fields. No inflate method is offered, so callers must produce
 * the view tree themselves and pass its root to bind. bind looks up each child by id in a fixed
 * order and returns an instance only when all seven are present; otherwise it throws, naming the
 * first missing id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;

import app.res.PrimaryResourceIds;

/**
 * View binding for the button card layout.
 */
public final class ButtonCardBinding implements ViewBinding {
  /**
   * The cast in bind requires the card's top-level view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkButton actionButton;

  /**
   * A second ConstraintLayout nested below the root, found by its own id; it is a different view
   * from the one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull BkButton actionButton,
      @NonNull ConstraintLayout contentContainer, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentContainer = contentContainer;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // After a failed lookup this still holds that lookup's id, which the code after the block
    // reports.
    int id;
    // Leaving this block by break skips the constructor call, so the exception is the only outcome
    // when any of the seven views is missing.
    missingId: {
      id = PrimaryResourceIds.cardActionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardContentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardCaption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; a root of any type other than
      // ConstraintLayout fails here with ClassCastException.
      return new ButtonCardBinding((ConstraintLayout) rootView, actionButton, contentContainer,
          iconView, titleText, subtitleText, captionText, footerText);
    }
    // Resolves the id to its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
