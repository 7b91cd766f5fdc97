/*
 * Binds a form layout, rooted in a ConstraintLayout, that holds three Material TextInputLayouts.
 * inflate builds the tree from LayoutRes.threeInput, attaches it only when asked, and calls bind.
 * bind looks up the first, second and third inputs in that order. It builds the binding only if
 * all three exist, and otherwise throws a NullPointerException naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class ThreeInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  @NonNull
  public final TextInputLayout thirdInput;

  private ThreeInputBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout firstInput,
      @NonNull TextInputLayout secondInput, @NonNull TextInputLayout thirdInput) {
    this.root = root;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ThreeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.threeInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if firstInput is found but secondInput is absent, id still holds
    // PrimaryResourceIds.secondInput when the block is left, so the message names that resource
    // and thirdInput is never searched for.
    missingId: {
      id = PrimaryResourceIds.firstInput;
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

      // The root cast runs after all three lookups, so a wrong root type surfaces as
      // ClassCastException only once every input has been found.
      return new ThreeInputBinding((ConstraintLayout) rootView, firstInput, secondInput, thirdInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
