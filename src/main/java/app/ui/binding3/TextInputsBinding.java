/*
 * Gives typed access to three required TextInputLayout children of a layout whose root is a
 * ConstraintLayout. inflate creates the tree from the layout resource, adds it to the parent only
 * when asked, then delegates to bind. bind looks up each child by id in a fixed order, and builds
 * the immutable binding only when all three are found.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  @NonNull
  public final TextInputLayout thirdInput;

  private TextInputsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout firstInput, @NonNull TextInputLayout secondInput,
      @NonNull TextInputLayout thirdInput) {
    this.rootLayout = rootView;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextInputsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is passed so the inflater can use parent to build layout params without attaching.
    // Attaching happens separately below and before bind, so the view is already inside parent if
    // bind then throws.
    View root = inflater.inflate(LayoutRes.textInputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputsBinding bind(@NonNull View rootView) {
    // Every child is required; the id of the first missing one is reported.
    int id;
    missingId: {
      id = PrimaryResourceIds.firstInput;
      // findChildViewById is generic, so the cast to TextInputLayout happens at this assignment. A
      // view that has this id but is of another class throws ClassCastException here instead of
      // being reported as missing.
      TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondInput;
      TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = PrimaryResourceIds.thirdInput;
      TextInputLayout thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException rather than with the missing-view
      // error below.
      return new TextInputsBinding((ConstraintLayout) rootView, firstInput, secondInput, thirdInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
