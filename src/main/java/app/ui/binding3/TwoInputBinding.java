/*
 * Binds a ConstraintLayout-rooted layout holding two TextInputLayouts. inflate inflates it and
 * passes the root to bind, which finds both inputs in order and builds the instance, or throws
 * with the first missing id's name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class TwoInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  private TwoInputBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout firstInput,
      @NonNull TextInputLayout secondInput) {
    this.root = root;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static TwoInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with false so the returned view is the new root, not parent; attaching happens
    // afterwards, and parent still supplies layout params.
    View root = inflater.inflate(LayoutRes.twoInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoInputBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here to the throw; if only secondInput is missing, firstInput was found
    // and the message names secondInput.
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

      // rootView must be a ConstraintLayout or this cast throws a ClassCastException.
      return new TwoInputBinding((ConstraintLayout) rootView, firstInput, secondInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
