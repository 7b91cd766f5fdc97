/*
 * Binds a row layout with a ConstraintLayout root, a label text, a LinearLayout and a value text.
 * inflate builds the layout from LayoutIds.linearRow, optionally adds it to the parent, and passes
 * the root to bind. bind checks the three children in that order and throws naming the first one
 * absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class LinearRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView valueText;

  private LinearRowBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView labelText,
      @NonNull LinearLayout rowLayout, @NonNull TextView valueText) {
    this.rootLayout = rootLayout;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LinearRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root rather than the parent, and that
    // root is what bind expects. When a parent is given, it still supplies layout params.
    View view = inflater.inflate(LayoutIds.linearRow, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LinearRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.rowLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.rowLayout;
      LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = ViewIds.rowValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // All three lookups passed; the cast requires the root to be a ConstraintLayout.
      return new LinearRowBinding((ConstraintLayout) rootView, labelText, rowLayout, valueText);
    }
    // id holds the id whose lookup returned null. For example, it is ViewIds.rowLayout if the
    // label was found but the LinearLayout was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
