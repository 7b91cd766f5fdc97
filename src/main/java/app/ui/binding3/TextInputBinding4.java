/*
 * Inflates or wraps a ConstraintLayout whose only bound child is a Material TextInputLayout,
 * exposed as inputLayout. inflate creates the tree from LayoutRes.textInputBinding4 and passes it
 * to bind, which throws NullPointerException naming the ID if the input layout is absent.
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

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding4 implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputBinding4(@NonNull ConstraintLayout root, @NonNull TextInputLayout inputLayout) {
    this.root = root;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here. parent supplies layout params, and attaching
    // through addView requires a non-null parent.
    final var root = inflater.inflate(LayoutRes.textInputBinding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding4 bind(@NonNull View rootView) {
    TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.inputLayout);
    if (inputLayout == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.inputLayout));
    }

    // The root is cast after the single lookup, so a missing inputLayout is reported before a
    // wrong root type.
    return new TextInputBinding4((ConstraintLayout) rootView, inputLayout);
  }
}
