/*
 * Binds a list item layout: a ConstraintLayout root with eleven required children covering text,
 * icons, an action button and a details row. inflate builds the layout from LayoutIds.listItem,
 * attaches it to the parent only when asked, and passes the root to bind. bind looks up the
 * children in a fixed order. It returns a binding holding all of them or throws on the first one
 * absent, so a caller never receives a binding with a missing view.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final TextView endText;

  private ListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView primaryText,
      @NonNull ImageView iconView, @NonNull TextView secondaryText,
      @NonNull ImageButton actionButton, @NonNull TextView captionText,
      @NonNull LinearLayout detailsLayout, @NonNull ImageView badgeIcon,
      @NonNull TextView badgeText, @NonNull ImageView endIcon, @NonNull TextView endText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.primaryText = primaryText;
    this.iconView = iconView;
    this.secondaryText = secondaryText;
    this.actionButton = actionButton;
    this.captionText = captionText;
    this.detailsLayout = detailsLayout;
    this.badgeIcon = badgeIcon;
    this.badgeText = badgeText;
    this.endIcon = endIcon;
    this.endText = endText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the item root, which bind
    // needs; the parent, if any, only supplies layout params here.
    View view = inflater.inflate(LayoutIds.listItem, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.itemContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.itemIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // captionText is looked up under ViewIds.amountText, the id CategoryCardBinding uses for its
      // amountText. A layout with no view of that id fails here.
      id = ViewIds.amountText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // endText is looked up under ViewIds.statusText, the id CategoryCardBinding binds as
      // statusText.
      id = ViewIds.statusText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned views; the root must be a ConstraintLayout
      // or the cast throws.
      return new ListItemBinding((ConstraintLayout) rootView, contentLayout, primaryText, iconView,
          secondaryText, actionButton, captionText, detailsLayout, badgeIcon, badgeText, endIcon,
          endText);
    }
    // id holds the id of the lookup that broke out. For example, it is ViewIds.badgeIcon when the
    // first seven children were found, and the later children are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
