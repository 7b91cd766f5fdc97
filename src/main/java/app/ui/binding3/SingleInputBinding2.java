/*
 * Binds a ConstraintLayout-rooted layout that holds one TextInputLayout. inflate inflates it and
 * calls bind, which finds the input and builds the instance, or throws naming the missing id.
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

public final class SingleInputBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout inputLayout;

  private SingleInputBinding2(@NonNull ConstraintLayout root, @NonNull TextInputLayout inputLayout) {
    this.root = root;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The only inflate form, so callers pass parent and attachToParent explicitly; parent must be
   * non-null when attaching, since addView is called on it.
   */
  @NonNull
  public static SingleInputBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate returning the new root rather than parent, so bind searches the right
    // view.
    View root = inflater.inflate(LayoutRes.singleInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInputBinding2 bind(@NonNull View rootView) {
    // With a single lookup no labelled block is needed; the throw follows the null check directly,
    // and the root cast after it requires a ConstraintLayout.
    int id = PrimaryResourceIds.singleInputLayout;
    TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
    if (inputLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SingleInputBinding2((ConstraintLayout) rootView, inputLayout);
  }
}
