/*
 * Gives typed access to an icon and a label inside a view whose root is a ConstraintLayout. There
 * is no inflate method, so the view must already exist when bind wraps it. bind looks up the icon
 * and then the label, and throws a NullPointerException naming the first one it cannot find.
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

public final class IconTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private IconTextBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
      @NonNull TextView label) {
    this.root = root;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IconTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = PrimaryResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than a missing-view error.
      return new IconTextBinding((ConstraintLayout) rootView, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
