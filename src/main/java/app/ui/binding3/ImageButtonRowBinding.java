/*
 * Wraps an already inflated ConstraintLayout row and exposes its button, two icons and caption.
 * There is no inflate here; in this document the row comes from CompositeRowBinding.bind, which
 * passes in its first child view. bind looks up each widget under the given view in a fixed order
 * and throws NullPointerException naming the first ID not found, so the object is built only when
 * all four exist.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkButton;

public final class ImageButtonRowBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView caption;

  private ImageButtonRowBinding(@NonNull ConstraintLayout root, @NonNull BkButton actionButton,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView caption) {
    this.root = root;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageButtonRowBinding bind(@NonNull View rootView) {
    // The generic lookup is cast to the declared type, so a view with this ID but a different
    // class fails here with ClassCastException instead of returning null.
    BkButton actionButton = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.actionButton);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.actionButton));
    }

    ImageView leftIcon = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.leftIcon);
    if (leftIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.leftIcon));
    }

    ImageView rightIcon = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.rightIcon);
    if (rightIcon == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.rightIcon));
    }

    TextView caption = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.caption);
    if (caption == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.caption));
    }

    // rootView itself is the binding root and is cast rather than looked up. A root that is not a
    // ConstraintLayout throws ClassCastException here, after all four lookups.
    return new ImageButtonRowBinding((ConstraintLayout) rootView, actionButton, leftIcon, rightIcon, caption);
  }
}
