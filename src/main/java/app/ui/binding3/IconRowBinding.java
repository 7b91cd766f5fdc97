/*
 * Binds a row with a label, an ImageView icon, a value and a detail TextView under a
 * ConstraintLayout root. Only bind creates instances. It checks ids in the order label, icon,
 * value, detail and fails on the first one it cannot find.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;
import app.view2.HasRootView;

public final class IconRowBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull ImageView icon, @NonNull TextView valueText, @NonNull TextView detailText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.icon = icon;
    this.valueText = valueText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if the label exists but the icon does not, id ends up as iconRowIcon, and the
    // value and detail lookups never run.
    missingId: {
      id = PrimaryResourceIds.iconRowLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.iconRowIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.iconRowValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.iconRowDetail;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or the cast throws.
      return new IconRowBinding((ConstraintLayout) rootView, labelText, icon, valueText, detailText);
    }
    // getResourceName turns the int id into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
