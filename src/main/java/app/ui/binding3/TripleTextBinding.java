/*
 * Binds a ConstraintLayout-rooted view holding three text views and exposes the root a second time
 * as the container field. There is no inflate method, so bind wraps a view that already exists. It
 * finds the first text, casts the root, then finds the second and third texts. The first missing
 * text view raises a NullPointerException naming its resource.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.PrimaryResourceIds;

public final class TripleTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private TripleTextBinding(@NonNull ConstraintLayout root, @NonNull TextView firstText,
      @NonNull ConstraintLayout container, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.root = root;
    this.firstText = firstText;
    this.container = container;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TripleTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = PrimaryResourceIds.tripleFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // container is the root itself, not a child found by id, so container and getRoot() are the
      // same object. The cast runs after only the first lookup, so a root that is not a
      // ConstraintLayout fails here before secondText and thirdText are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = PrimaryResourceIds.tripleSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.tripleThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root is cast a second time here for the root field; it is the same object already held
      // in container.
      return new TripleTextBinding((ConstraintLayout) rootView, firstText, container, secondText,
          thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
