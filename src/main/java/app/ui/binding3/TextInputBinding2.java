/*
 * Binds a layout, rooted in a ConstraintLayout, that holds one design-system text input. inflate
 * builds the tree from LayoutRes.textInput2, adds it to the parent if asked, and passes the root
 * to bind. bind finds the input by the textInput id and builds the binding. If the input is
 * absent, it throws a NullPointerException naming that resource.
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

import com.teltaren.android.designsystem.BkTextInput;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class TextInputBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkTextInput input;

  private TextInputBinding2(@NonNull ConstraintLayout root, @NonNull BkTextInput input) {
    this.root = root;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only this three-argument form exists. The parent is used for LayoutParams during inflation,
   * and attaching happens only through addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static TextInputBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.textInput2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = PrimaryResourceIds.textInput;
      BkTextInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new TextInputBinding2((ConstraintLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
