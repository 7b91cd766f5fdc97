/*
 * Binds a login form layout whose root is a FrameLayout holding a submit button, a form
 * ConstraintLayout, three text inputs, three input layouts and a progress bar. inflate builds it
 * from LayoutIds.loginForm, attaches it only when asked, and passes the root to bind. bind checks
 * the nine children in a fixed order and either returns a binding with all of them or throws
 * naming the first one absent. getRoot returns the FrameLayout, not the form layout.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class LoginFormBinding implements ViewBinding {
  /**
   * bind casts rootView to FrameLayout, so the layout root must be one.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final BkButton submitButton;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout confirmLayout;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final ProgressBar progressBar;

  private LoginFormBinding(@NonNull FrameLayout rootLayout, @NonNull BkButton submitButton,
      @NonNull ConstraintLayout formLayout, @NonNull TextInputEditText emailInput,
      @NonNull TextInputEditText passwordInput, @NonNull TextInputLayout emailLayout,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputLayout confirmLayout,
      @NonNull TextInputEditText codeInput, @NonNull ProgressBar progressBar) {
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.formLayout = formLayout;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.confirmLayout = confirmLayout;
    this.codeInput = codeInput;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself so bind can cast it; attaching is
    // done below by addView.
    View view = inflater.inflate(LayoutIds.loginForm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.submitButton;
      BkButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.formLayout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // The edit texts are found by their own ids anywhere below rootView, independently of the
      // TextInputLayouts looked up afterwards. The order here only decides which missing id is
      // reported first.
      id = ViewIds.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = ViewIds.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.confirmLayout;
      TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = ViewIds.codeInput;
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast to FrameLayout throws ClassCastException if the root
      // is another type.
      return new LoginFormBinding((FrameLayout) rootView, submitButton, formLayout, emailInput,
          passwordInput, emailLayout, passwordLayout, confirmLayout, codeInput, progressBar);
    }
    // id names the lookup that failed. For example, it is ViewIds.confirmLayout when the button,
    // the form layout, both inputs and the first two input layouts were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
