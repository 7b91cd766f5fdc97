/*
 * Binds a ConstraintLayout row that holds four TextViews and exposes each as a final field. bind
 * looks the views up by id in a fixed order and either returns a complete binding or throws. The
 * constructor is private, so every instance comes from bind and all of its fields are non-null.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;
import app.view2.HasRootView;

public final class FourLabelRowBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  private FourLabelRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourLabelRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup leaves this labeled block with id still holding the missing view's id. That
    // skips the return and reaches the throw below; a full match returns from inside the block.
    missingId: {
      id = PrimaryResourceIds.fourLabelRowLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.fourLabelRowValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.fourLabelRowHint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.fourLabelRowNote;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FourLabelRowBinding((ConstraintLayout) rootView, labelText, valueText, hintText,
          noteText);
    }
    // The message names only the first missing id, so the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
