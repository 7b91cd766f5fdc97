/*
 * Wraps an existing header view tree whose root is a ConstraintLayout and exposes its icon,
 * content layout, title and footer. There is no inflate here: callers pass a view that already
 * contains the header. bind checks three children by id and throws on the first one absent.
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

public final class IconHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout footerLayout;

  private IconHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull ConstraintLayout footerLayout) {
    this.rootLayout = rootLayout;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static IconHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The image is looked up under ViewIds.headerImage, the same id ImageTitleBinding uses for
      // its image.
      id = ViewIds.headerImage;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.headerContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // footerLayout is the root itself cast to ConstraintLayout, so it equals getRoot and needs
      // no null check.
      ConstraintLayout footerLayout_ = (ConstraintLayout) rootView;

      return new IconHeaderBinding((ConstraintLayout) rootView, iconView, contentLayout, titleText,
          footerLayout_);
    }
    // id holds the id of the lookup that failed. For example, it is ViewIds.headerTitleText when
    // the image and content layout were found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
