/*
 * Binds a layout made of one TextInputLayout inside a ConstraintLayout root. inflate creates the
 * views and then calls bind. bind finds the field by id and wraps it with the root, throwing when
 * the field is absent.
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

/**
 * View binding for the single input layout.
 */
public final class SingleInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  private SingleInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers must supply a parent whenever attachToParent is true, because addView is then called
   * on it.
   */
  @NonNull
  public static SingleInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that layout params fit the parent while
    // attaching stays under this method's control.
    View root = inflater.inflate(LayoutRes.singleInputLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleInputBinding bind(@NonNull View rootView) {
    int id;
    // The break leads straight to the exception, so a missing field never yields a partly filled
    // binding.
    missingId: {
      id = PrimaryResourceIds.singleInputField;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new SingleInputBinding((ConstraintLayout) rootView, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
