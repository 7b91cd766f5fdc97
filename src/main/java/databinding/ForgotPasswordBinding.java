/*
 * Binds the forgot_password layout and its email input and action button. The inflate overloads
 * build the tree and defer to bind. bind checks both children, then passes the same root view
 * twice to the constructor, once for getRoot and once for the public rootView field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextInput;

/**
 * Binds the forgot password screen; the root is also exposed as rootView for snackbars.
 */
public final class ForgotPasswordBinding implements ViewBinding {
  /**
   * Private counterpart of the public rootView field. Both always refer to the same object,
   * because bind passes the cast root for each.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BkTextInput forgotPasswordEmailInput;

  @NonNull
  public final BkButton forgotPasswordCta;

  /**
   * root and rootView arrive as the same view from bind; they are two fields pointing to one
   * object.
   */
  private ForgotPasswordBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull BkTextInput forgotPasswordEmailInput, @NonNull BkButton forgotPasswordCta) {
    this.root = root;
    this.rootView = rootView;
    this.forgotPasswordEmailInput = forgotPasswordEmailInput;
    this.forgotPasswordCta = forgotPasswordCta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The optional add below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this labeled block with id naming the missing view.
    // The email input is checked before the button.
    missingId: {
      id = R.id.forgotPasswordEmailInput;
      BkTextInput forgotPasswordEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordEmailInput == null) {
        break missingId;
      }

      id = R.id.forgotPasswordCta;
      BkButton forgotPasswordCta = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordCta == null) {
        break missingId;
      }

      return new ForgotPasswordBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView,
          forgotPasswordEmailInput, forgotPasswordCta);
    }
    // Resolves the missing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
