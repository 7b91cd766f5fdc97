/*
 * Binds the consent screen built from the activity_consent layout and gives callers typed
 * references to its title, description, animation, checkbox and two action buttons. Both inflate
 * overloads end in bind. bind checks each child in a fixed order, then either constructs the
 * binding with all of them or throws an exception naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextButtonUnderline;

public final class ConsentBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the inflated layout, returned by getRoot; bind casts the given
   * root to this type when it constructs the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView cguText;

  @NonNull
  public final CheckBox consentCheckBox;

  @NonNull
  public final BkButton confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final BkTextButtonUnderline laterButton;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView titleText;

  private ConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomContainer, @NonNull TextView cguText,
      @NonNull CheckBox consentCheckBox, @NonNull BkButton confirmButton,
      @NonNull TextView descriptionText, @NonNull BkTextButtonUnderline laterButton,
      @NonNull LottieAnimationView lottieView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cguText = cguText;
    this.consentCheckBox = consentCheckBox;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.laterButton = laterButton;
    this.lottieView = lottieView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than the parent.
    // Attaching is done by the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from bottom_container to consent_title. On the first null, the break skips the
    // constructor and leaves id set to that view's id. If consent_checkbox were absent, the
    // message would name it and the four ids after it would not be checked.
    missingId: {
      id = R.id.bottom_container;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.consent_cgu;
      TextView cguText = ViewBindings.findChildViewById(rootView, id);
      if (cguText == null) {
        break missingId;
      }

      id = R.id.consent_checkbox;
      CheckBox consentCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckBox == null) {
        break missingId;
      }

      id = R.id.consent_confirm_btn;
      BkButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.consent_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.consent_later_btn;
      BkTextButtonUnderline laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.consent_lottie;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.consent_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all eight lookups succeed, so a root of
      // another type throws ClassCastException here rather than the missing-view exception.
      return new ConsentBinding((ConstraintLayout) rootView, bottomContainer, cguText, consentCheckBox, confirmButton, descriptionText, laterButton, lottieView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
