/*
 * Holds typed references to the children of a button row whose root view is a ConstraintLayout.
 * The static bind call searches below the root for each required child and stops at the first one
 * it cannot find, throwing with that child's resource name. If every child is found, it builds the
 * holder. There is no inflate method, so callers must pass a root that is already inflated.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;

import app.resources.ids.ViewIds;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkButton button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label;

  private ButtonRowBinding(@NonNull ConstraintLayout rootView, @NonNull BkButton button,
      @NonNull ImageView icon, @NonNull ConstraintLayout container, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Children are checked in the order button, icon, label. If icon and label are both absent, only
   * the icon id appears in the message, because the first failed lookup breaks out at once.
   */
  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.button;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // container is the root itself, so container and getRoot() return the same object. A root
      // that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ButtonRowBinding((ConstraintLayout) rootView, button, icon, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
