/*
 * Binds a layout whose ConstraintLayout root holds one BkTextInput, either by inflating
 * LayoutRes.textInput or from an existing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkTextInput;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;

public final class TextInputBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkTextInput input;

  private TextInputBinding(@NonNull ConstraintLayout rootView, @NonNull BkTextInput input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params. With attachToParent true the
    // parent must be non-null for addView to work.
    View root = inflater.inflate(LayoutRes.textInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block. A missing input throws at once,
    // naming its resource.
    int id = PrimaryResourceIds.textInputField;
    BkTextInput input = ViewBindings.findChildViewById(rootView, id);
    if (input == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException unless the root is a ConstraintLayout.
    return new TextInputBinding((ConstraintLayout) rootView, input);
  }
}
