/*
 * Binds a ConstraintLayout root containing one TextInputLayout, built from LayoutRes.textInput3 by
 * inflate or taken from an existing tree by bind.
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

/**
 * View binding for a layout holding a single TextInputLayout.
 */
public final class TextInputBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout textInput;

  private TextInputBinding3(@NonNull final ConstraintLayout root,
      @NonNull final TextInputLayout textInput) {
    this.root = root;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextInputBinding3 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. When attachToParent is
    // true, parent must be non-null because it receives the root through addView.
    View root = inflater.inflate(LayoutRes.textInput3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding3 bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block has one failure exit: a missing text input leaves id at
    // PrimaryResourceIds.textInputLayout for the error message.
    missingId: {
      id = PrimaryResourceIds.textInputLayout;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise bind throws
      // ClassCastException even though the lookup succeeded.
      return new TextInputBinding3((ConstraintLayout) rootView, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
