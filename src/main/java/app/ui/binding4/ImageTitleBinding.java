/*
 * Binds a view tree with a ConstraintLayout root that holds an image and a title, using the same
 * two ids (headerImage, headerTitleText) that IconHeaderBinding looks up. bind checks both
 * children in that order and throws naming the first one absent. The container field is filled
 * from the root itself.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.ViewIds;

public final class ImageTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout containerLayout;

  private ImageTitleBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull ConstraintLayout containerLayout) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.titleText = titleText;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.headerImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // containerLayout is the root view cast to ConstraintLayout, so it is the same object
      // getRoot returns.
      ConstraintLayout containerLayout_ = (ConstraintLayout) rootView;

      return new ImageTitleBinding((ConstraintLayout) rootView, imageView, titleText,
          containerLayout_);
    }
    // id names the failed lookup. For example, it is ViewIds.headerImage if the image is absent,
    // and in that case the title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
