/*
 * Exposes the views of a ConstraintLayout-rooted layout that holds a date text and a
 * future-balance text, resolved once by bind. The root is stored twice, as getRoot's value and as
 * the public layout field, so both refer to the same object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;

public final class FutureBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView futureBalanceText;

  private FutureBalanceBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layout,
      @NonNull TextView dateText, @NonNull TextView futureBalanceText) {
    this.root = root;
    this.layout = layout;
    this.dateText = dateText;
    this.futureBalanceText = futureBalanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FutureBalanceBinding bind(@NonNull View rootView) {
    // The root view doubles as the layout field; each lookup records its id so that a missing
    // view can be reported by name.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    // The cast above runs before any lookup, so a root of the wrong type fails with
    // ClassCastException ahead of any missing-view error.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Lookups run in order, so if both texts are missing, the error names dateText's id, the
      // first failure.
      id = R.id.futureBalanceText;
      TextView futureBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (futureBalanceText == null) {
        break missingId;
      }

      return new FutureBalanceBinding((ConstraintLayout) rootView, layout, dateText,
          futureBalanceText);
    }
    // After a break, id still holds the value assigned just before the failed lookup, so the
    // message names that view's resource and no other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
