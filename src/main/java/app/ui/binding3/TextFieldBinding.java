/*
 * Binds a labelled input layout, a TextView above a TextInputLayout, under a ConstraintLayout
 * root. inflate produces the view tree and hands it to bind. bind looks up the label and then the
 * input, and builds the wrapper only when both exist. A missing child throws, naming its resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * View binding for the text field layout.
 */
public final class TextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Private, so a TextFieldBinding exists only after bind has confirmed both children are
   * non-null.
   */
  private TextFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that, when attachToParent is true, the single addView call
    // below is the only place the view joins parent; a null parent then fails.
    View root = inflater.inflate(LayoutRes.textFieldLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldBinding bind(@NonNull View rootView) {
    int id;
    // The label is looked up before the input, so if both are missing the message names the
    // label's id.
    missingId: {
      id = PrimaryResourceIds.textFieldLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.textFieldInput;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws after both lookups have
      // succeeded.
      return new TextFieldBinding((ConstraintLayout) rootView, labelText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
