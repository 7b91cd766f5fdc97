/*
 * Holds the square, circle and close-area views found under one root so callers use fields instead
 * of id lookups. The private constructor means bind is the only way to get one, and it only
 * returns when all three views were found.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the tap hint shown over a story: the pulsing square and circle and the area that closes it.
 */
public final class SquareLayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View square;

  @NonNull
  public final View cirCle;

  @NonNull
  public final View closeArea;

  private SquareLayBinding(@NonNull ConstraintLayout rootView, @NonNull View square,
      @NonNull View cirCle, @NonNull View closeArea) {
    this.rootView = rootView;
    this.square = square;
    this.cirCle = cirCle;
    this.closeArea = closeArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareLayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order. A null result breaks out with id still set to
    // that lookup, so the error names the first missing view. For example, a layout lacking both
    // cirCle and closeArea reports cirCle.
    missingId: {
      id = R.id.square;
      View square = ViewBindings.findChildViewById(rootView, id);
      if (square == null) {
        break missingId;
      }

      id = R.id.cirCle;
      View cirCle = ViewBindings.findChildViewById(rootView, id);
      if (cirCle == null) {
        break missingId;
      }

      id = R.id.closeArea;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SquareLayBinding((ConstraintLayout) rootView, square, cirCle, closeArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
