/*
 * Binds a ConstraintLayout-rooted block holding an action button, an inner container, an image and
 * a caption. With no inflate method, callers inflate the layout themselves and pass its root to
 * bind. bind finds the four children in order and builds the instance, or throws naming the first
 * id it could not find.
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

public final class ImageCaptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton actionButton;

  /**
   * A separate child found under captionContainer, not the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView caption;

  private ImageCaptionBinding(@NonNull ConstraintLayout root, @NonNull BkButton actionButton,
      @NonNull ConstraintLayout container, @NonNull ImageView image, @NonNull TextView caption) {
    this.root = root;
    this.actionButton = actionButton;
    this.container = container;
    this.image = image;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Returns a fully bound instance or throws; rootView must be a ConstraintLayout for the final
   * cast.
   */
  @NonNull
  public static ImageCaptionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here to the throw with id naming it; a missing captionImage, say, is
    // reported after the button and container lookups pass.
    missingId: {
      id = PrimaryResourceIds.captionActionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.captionContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = PrimaryResourceIds.captionImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = PrimaryResourceIds.captionText;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new ImageCaptionBinding((ConstraintLayout) rootView, actionButton, container, image,
          caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
