/*
 * Binds a layout whose only required child is a TextInputLayout, under a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind, which either returns the wrapper or throws
 * when the field is absent.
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
 * View binding for the second input layout.
 */
public final class SecondInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  private SecondInputBinding(@NonNull ConstraintLayout rootView,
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
   * The only inflate overload, so callers must always say whether to attach; passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static SecondInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.secondInputLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondInputBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break can only mean the input field is missing.
    missingId: {
      id = PrimaryResourceIds.secondInputField;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for any other root type.
      return new SecondInputBinding((ConstraintLayout) rootView, inputLayout);
    }
    // Reports the field's resource name rather than its numeric id, which makes the message easier
    // to trace back to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
