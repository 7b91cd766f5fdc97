/*
 * Binds a ConstraintLayout-rooted form with two TextInputLayouts and a helper TextView. inflate
 * inflates it and calls bind, which finds the three children in order and constructs the instance,
 * or throws naming the first missing id.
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

public final class TwoInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  @NonNull
  public final TextView helperText;

  private TwoInputFormBinding(@NonNull ConstraintLayout root,
      @NonNull TextInputLayout firstInput, @NonNull TextInputLayout secondInput,
      @NonNull TextView helperText) {
    this.root = root;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static TwoInputFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value for bind rather than parent; parent still
    // supplies its layout params.
    View root = inflater.inflate(LayoutRes.twoInputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only a fully bound instance; rootView must be a ConstraintLayout for the cast at the
   * constructor call.
   */
  @NonNull
  public static TwoInputFormBinding bind(@NonNull View rootView) {
    int id;
    // Breaks from a failed lookup land here; with inputFormHelperText absent, both inputs are
    // found first and the message names the helper text id.
    missingId: {
      id = PrimaryResourceIds.inputFormFirstInput;
      TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = PrimaryResourceIds.inputFormSecondInput;
      TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = PrimaryResourceIds.inputFormHelperText;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      return new TwoInputFormBinding((ConstraintLayout) rootView, firstInput, secondInput,
          helperText);
    }
    // getResourceName converts the failed id to its readable name and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
