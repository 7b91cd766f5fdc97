/*
 * Binds a ConstraintLayout-rooted view holding two text views and exposes the root a second time
 * as the container field. With no inflate method, bind only wraps a view that already exists. It
 * finds the first text, casts the root, then finds the second text. A missing text view raises a
 * NullPointerException naming its resource.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;

public final class PairTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView secondText;

  private PairTextBinding(@NonNull ConstraintLayout root, @NonNull TextView firstText,
      @NonNull ConstraintLayout container, @NonNull TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.container = container;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PairTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = PrimaryResourceIds.pairFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // container is the root itself, not a child found by id, so container and getRoot() are the
      // same object. The cast runs after the first lookup, so a root that is not a
      // ConstraintLayout fails here before secondText is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = PrimaryResourceIds.pairSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new PairTextBinding((ConstraintLayout) rootView, firstText, container, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
