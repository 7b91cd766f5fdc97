/*
 * Holds direct references to the five views of the cashback opt-in layout. Callers get it from
 * inflate, which inflates the layout and hands the root to bind, or from bind on a view they
 * already have. bind looks up each child by id and either builds the binding with all five views
 * or throws, so the public fields are never null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the cashback opt-in screen: animation, texts, consent checkbox and confirm button.
 */
public final class CashbackOptinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView learnMoreText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final AppCompatCheckBox optinCheckBox;

  @NonNull
  public final BkButton confirmButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private CashbackOptinBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView learnMoreText,
      @NonNull TextView termsText, @NonNull AppCompatCheckBox optinCheckBox,
      @NonNull BkButton confirmButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.learnMoreText = learnMoreText;
    this.termsText = termsText;
    this.optinCheckBox = optinCheckBox;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashbackOptinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashbackOptinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand when asked. Asking to attach with a null
    // parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.cashback_optin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashbackOptinBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first missing view.
    int id;
    // The labeled block lets every failed lookup jump straight to the error below.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.learnMoreText;
      TextView learnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.optinCheckBox;
      AppCompatCheckBox optinCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (optinCheckBox == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      BkButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding any other root type throws
      // ClassCastException.
      return new CashbackOptinBinding((ConstraintLayout) rootView, animationView, learnMoreText,
          termsText, optinCheckBox, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
