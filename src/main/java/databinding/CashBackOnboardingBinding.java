/*
 * Holds typed references to the views of the cash_back_onboarding layout, so callers need no
 * per-view lookups. Both inflate overloads end in bind, and callers may also call bind directly.
 * bind finds each required child once, in a fixed order, and hands them all to the private
 * constructor. Every field is final, so a binding never changes after construction, and an absent
 * view stops construction with an exception naming that view's resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkOnBoardingIndicator;

/**
 * Binds the cashback onboarding screen: movable card, indicator, texts, animation and buttons.
 */
public final class CashBackOnboardingBinding implements ViewBinding {
  /**
   * The view the layout was inflated into or bound from. bind casts it to ConstraintLayout, so a
   * root of any other type fails with a ClassCastException before any binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout baseLayout;

  @NonNull
  public final ConstraintLayout onboardingContainer;

  @NonNull
  public final BkOnBoardingIndicator pager;

  @NonNull
  public final View tintView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final BkButton actionButton;

  @NonNull
  public final BkButton favoritesButton;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so each public
   * field always refers to a child found under rootView.
   */
  private CashBackOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout baseLayout, @NonNull ConstraintLayout onboardingContainer,
      @NonNull BkOnBoardingIndicator pager, @NonNull View tintView,
      @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
      @NonNull TextView descriptionText, @NonNull BkButton actionButton,
      @NonNull BkButton favoritesButton) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.onboardingContainer = onboardingContainer;
    this.pager = pager;
    this.tintView = tintView;
    this.animationView = animationView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.actionButton = actionButton;
    this.favoritesButton = favoritesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashBackOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached tree: with no parent the root gets no container layout params and
    // is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashBackOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attachToParent is true, lets the parent's LayoutParams shape
    // the root while the add itself is left to the addView below. A caller passing true must also
    // supply a non-null parent.
    View root = inflater.inflate(R.layout.cash_back_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashBackOnboardingBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a break leaves the block it still holds the ID of
    // the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block. Reaching the return means all nine
    // children were found. Lookups run top to bottom, so only the first missing view is reported,
    // even if later ones are absent too.
    missingId: {
      id = R.id.baseLayout;
      ConstraintLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.onboardingContainer;
      ConstraintLayout onboardingContainer = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      BkOnBoardingIndicator pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tintView;
      View tintView = ViewBindings.findChildViewById(rootView, id);
      if (tintView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.actionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.favoritesButton;
      BkButton favoritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favoritesButton == null) {
        break missingId;
      }

      return new CashBackOnboardingBinding((ConstraintLayout) rootView, baseLayout,
          onboardingContainer, pager, tintView, animationView, titleText, descriptionText,
          actionButton, favoritesButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view, for example its id/pager entry, rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
