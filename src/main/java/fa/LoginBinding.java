/*
 * Gives typed access to the views of the login layout. inflate creates the layout and passes it to
 * bind, which looks up each view by id in field order and fails on the first one missing. The
 * binding only keeps references to views found under its root and holds no other state. The inputs
 * and buttons are the design system's own view types, so the lookups return them with those types.
 */
package fa;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextButton;
import com.teltaren.android.designsystem.BkTextInput;
import com.teltaren.android.designsystem.BkTextInputPassword;

/**
 * Binds the login screen: e-mail and password inputs, login button, forgot password and sign-up
 * links.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkTextInput loginEmailInput;

  @NonNull
  public final BkTextInputPassword loginPasswordInput;

  @NonNull
  public final BkButton loginCta;

  @NonNull
  public final BkTextButton loginForgotPassword;

  @NonNull
  public final TextView loginToSignUp;

  private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull BkTextInput loginEmailInput,
      @NonNull BkTextInputPassword loginPasswordInput, @NonNull BkButton loginCta,
      @NonNull BkTextButton loginForgotPassword, @NonNull TextView loginToSignUp) {
    this.rootView = rootView;
    this.loginEmailInput = loginEmailInput;
    this.loginPasswordInput = loginPasswordInput;
    this.loginCta = loginCta;
    this.loginForgotPassword = loginForgotPassword;
    this.loginToSignUp = loginToSignUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent, so the layout params declared on the XML root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; when attachToParent is true it is added with
    // addView afterwards. The returned root is therefore the login layout itself. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block to the
    // error below. The message then names the first missing view. For example, a layout without
    // loginCta reports loginCta, even if the later forgot-password and sign-up views are also
    // absent.
    missingId: {
      id = R.id.loginEmailInput;
      BkTextInput loginEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailInput == null) {
        break missingId;
      }

      id = R.id.loginPasswordInput;
      BkTextInputPassword loginPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordInput == null) {
        break missingId;
      }

      id = R.id.loginCta;
      BkButton loginCta = ViewBindings.findChildViewById(rootView, id);
      if (loginCta == null) {
        break missingId;
      }

      id = R.id.loginForgotPassword;
      BkTextButton loginForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginForgotPassword == null) {
        break missingId;
      }

      id = R.id.loginToSignUp;
      TextView loginToSignUp = ViewBindings.findChildViewById(rootView, id);
      if (loginToSignUp == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed. The root must be a ConstraintLayout
      // or the cast throws.
      return new LoginBinding((ConstraintLayout) rootView, loginEmailInput, loginPasswordInput,
          loginCta, loginForgotPassword, loginToSignUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
