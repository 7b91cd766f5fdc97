/*
 * Gives typed access to the views of the cashback_opt_in layout. A caller either inflates the
 * layout through one of the inflate overloads, both of which finish in bind, or passes an existing
 * view to bind. bind looks up ten required children in a fixed order and passes them to the
 * private constructor. The first child it cannot find aborts the whole binding with an exception
 * carrying that view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import nl.dionsegijn.konfetti.KonfettiView;

/**
 * Binds the cashback opt-in screen with its steps, consent switches and confetti.
 */
public final class CashbackOptInBinding implements ViewBinding {
  /**
   * Returned by getRoot. It must be a ConstraintLayout, because bind casts the given view to that
   * type before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView tvStep1;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility to the views it references.
   * bind requires it like any other child, so the layout must declare it even when it is hidden.
   */
  @NonNull
  public final Group groupCgu;

  @NonNull
  public final SwitchCompat switchCgu;

  @NonNull
  public final TextView tvCgu;

  @NonNull
  public final SwitchCompat switchConsent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final BkButton btnContinue;

  @NonNull
  public final KonfettiView konfettiOptIn;

  /**
   * Reached only from bind, after all ten lookups succeeded, so none of the fields is ever null.
   */
  private CashbackOptInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull LottieAnimationView lottieView, @NonNull TextView tvStep1, @NonNull Group groupCgu,
      @NonNull SwitchCompat switchCgu, @NonNull TextView tvCgu, @NonNull SwitchCompat switchConsent,
      @NonNull TextView tvPrivacy, @NonNull BkButton btnContinue,
      @NonNull KonfettiView konfettiOptIn) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.lottieView = lottieView;
    this.tvStep1 = tvStep1;
    this.groupCgu = groupCgu;
    this.switchCgu = switchCgu;
    this.tvCgu = tvCgu;
    this.switchConsent = switchConsent;
    this.tvPrivacy = tvPrivacy;
    this.btnContinue = btnContinue;
    this.konfettiOptIn = konfettiOptIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashbackOptInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not attached
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashbackOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached. When attachToParent is true it is added to parent on
    // the next line, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.cashback_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashbackOptInBinding bind(@NonNull View rootView) {
    // Records the ID being looked up at each step, so that the code after the block can name
    // exactly which view was absent.
    int id;
    // Every null check breaks to the code after this labeled block. Only when btnClose through
    // konfettiOptIn are all found does control reach the return inside it.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.groupCgu;
      Group groupCgu = ViewBindings.findChildViewById(rootView, id);
      if (groupCgu == null) {
        break missingId;
      }

      id = R.id.switchCgu;
      SwitchCompat switchCgu = ViewBindings.findChildViewById(rootView, id);
      if (switchCgu == null) {
        break missingId;
      }

      id = R.id.tvCgu;
      TextView tvCgu = ViewBindings.findChildViewById(rootView, id);
      if (tvCgu == null) {
        break missingId;
      }

      id = R.id.switchConsent;
      SwitchCompat switchConsent = ViewBindings.findChildViewById(rootView, id);
      if (switchConsent == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      BkButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.konfettiOptIn;
      KonfettiView konfettiOptIn = ViewBindings.findChildViewById(rootView, id);
      if (konfettiOptIn == null) {
        break missingId;
      }

      return new CashbackOptInBinding((ConstraintLayout) rootView, btnClose, lottieView, tvStep1,
          groupCgu, switchCgu, tvCgu, switchConsent, tvPrivacy, btnContinue, konfettiOptIn);
    }
    // Converts the recorded ID into its full resource name and wraps it in the message. A layout
    // missing both switchCgu and tvPrivacy reports only switchCgu, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
