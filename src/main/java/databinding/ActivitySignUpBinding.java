/*
 * Gives typed access to the activity_sign_up layout: email and password inputs, three criterion
 * rows of a label and a check icon, a checkbox with its text, a button and a login link. The
 * inflate overloads produce the root view and pass it to bind, which looks up each child in field
 * order and stops at the first one missing. When every lookup succeeds, the private constructor
 * stores the views in final fields. The root ConstraintLayout is stored twice: once behind getRoot
 * and once as the public rootView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextInput;
import com.teltaren.android.designsystem.BkTextInputPassword;

/**
 * Binds the sign-up screen: inputs, password criteria, terms checkbox, button and login link; the
 * root is also exposed as rootView for snackbars.
 */
public final class ActivitySignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as root, because bind passes the cast root view for both arguments; code holding
   * the binding can read it without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BkTextInput signUpEmailInput;

  @NonNull
  public final BkTextInputPassword signUpPasswordInput;

  /**
   * The criterion views come in label and check-icon pairs. They are looked up as letter, digit,
   * then characters, each label before its icon.
   */
  @NonNull
  public final TextView signUpCriteriaLetter;

  @NonNull
  public final ImageView signUpCriteriaLetterCheck;

  @NonNull
  public final TextView signUpCriteriaDigit;

  @NonNull
  public final ImageView signUpCriteriaDigitCheck;

  @NonNull
  public final TextView signUpCriteriaCharacters;

  @NonNull
  public final ImageView signUpCriteriaCharactersCheck;

  @NonNull
  public final AppCompatCheckBox signUpCheckboxCgu;

  @NonNull
  public final TextView signUpCgu;

  @NonNull
  public final BkButton signUpCta;

  @NonNull
  public final TextView signUpToLogin;

  /**
   * Private, so every instance comes from bind with all twelve child views already found non-null.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootView,
      @NonNull BkTextInput signUpEmailInput, @NonNull BkTextInputPassword signUpPasswordInput,
      @NonNull TextView signUpCriteriaLetter, @NonNull ImageView signUpCriteriaLetterCheck,
      @NonNull TextView signUpCriteriaDigit, @NonNull ImageView signUpCriteriaDigitCheck,
      @NonNull TextView signUpCriteriaCharacters, @NonNull ImageView signUpCriteriaCharactersCheck,
      @NonNull AppCompatCheckBox signUpCheckboxCgu, @NonNull TextView signUpCgu,
      @NonNull BkButton signUpCta, @NonNull TextView signUpToLogin) {
    this.root = root;
    this.rootView = rootView;
    this.signUpEmailInput = signUpEmailInput;
    this.signUpPasswordInput = signUpPasswordInput;
    this.signUpCriteriaLetter = signUpCriteriaLetter;
    this.signUpCriteriaLetterCheck = signUpCriteriaLetterCheck;
    this.signUpCriteriaDigit = signUpCriteriaDigit;
    this.signUpCriteriaDigitCheck = signUpCriteriaDigitCheck;
    this.signUpCriteriaCharacters = signUpCriteriaCharacters;
    this.signUpCriteriaCharactersCheck = signUpCriteriaCharactersCheck;
    this.signUpCheckboxCgu = signUpCheckboxCgu;
    this.signUpCgu = signUpCgu;
    this.signUpCta = signUpCta;
    this.signUpToLogin = signUpToLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root gets no parent-based layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on to the inflater; the root is added by hand below. A true
    // flag with a null parent therefore fails at parent.addView.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, then leaves the block on null. Example: if the layout lacks
    // signUpCgu, the nine lookups before it succeed and id becomes R.id.signUpCgu. That lookup
    // returns null, the break skips the constructor, and the exception names signUpCgu's resource.
    missingId: {
      id = R.id.signUpEmailInput;
      BkTextInput signUpEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpEmailInput == null) {
        break missingId;
      }

      id = R.id.signUpPasswordInput;
      BkTextInputPassword signUpPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (signUpPasswordInput == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaLetter;
      TextView signUpCriteriaLetter = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaLetter == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaLetterCheck;
      ImageView signUpCriteriaLetterCheck = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaLetterCheck == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaDigit;
      TextView signUpCriteriaDigit = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaDigit == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaDigitCheck;
      ImageView signUpCriteriaDigitCheck = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaDigitCheck == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaCharacters;
      TextView signUpCriteriaCharacters = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaCharacters == null) {
        break missingId;
      }

      id = R.id.signUpCriteriaCharactersCheck;
      ImageView signUpCriteriaCharactersCheck = ViewBindings.findChildViewById(rootView, id);
      if (signUpCriteriaCharactersCheck == null) {
        break missingId;
      }

      id = R.id.signUpCheckboxCgu;
      AppCompatCheckBox signUpCheckboxCgu = ViewBindings.findChildViewById(rootView, id);
      if (signUpCheckboxCgu == null) {
        break missingId;
      }

      id = R.id.signUpCgu;
      TextView signUpCgu = ViewBindings.findChildViewById(rootView, id);
      if (signUpCgu == null) {
        break missingId;
      }

      id = R.id.signUpCta;
      BkButton signUpCta = ViewBindings.findChildViewById(rootView, id);
      if (signUpCta == null) {
        break missingId;
      }

      id = R.id.signUpToLogin;
      TextView signUpToLogin = ViewBindings.findChildViewById(rootView, id);
      if (signUpToLogin == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view. The cast needs the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView,
          signUpEmailInput, signUpPasswordInput, signUpCriteriaLetter, signUpCriteriaLetterCheck,
          signUpCriteriaDigit, signUpCriteriaDigitCheck, signUpCriteriaCharacters,
          signUpCriteriaCharactersCheck, signUpCheckboxCgu, signUpCgu, signUpCta, signUpToLogin);
    }
    // Turns the numeric id into its full resource name so the message is readable. Lookups after
    // the missing one are never attempted, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
