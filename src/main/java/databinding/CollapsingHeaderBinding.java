/*
 * Gives typed access to the six required children of the collapsing_header_credit layout, whose
 * root is a CoordinatorLayout rather than the ConstraintLayout used by the other bindings. The
 * inflate overloads create the view tree and pass it to bind. bind looks the children up in a
 * fixed order and constructs the binding only when all six are present; otherwise it throws with
 * the first missing view's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the credit line header screens: toolbar, animations, next and sign buttons, progress.
 */
public final class CollapsingHeaderBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout; bind casts the supplied view to it, so binding a view of another
   * type throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Two separate LottieAnimationView fields, animation and loadingAnimation, each resolved by its
   * own ID, so both must exist in the layout.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final BkButton btNext;

  @NonNull
  public final BkButton btSigned;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Only bind invokes this, after toolbar, both animations, both buttons and pbLoading were found.
   */
  private CollapsingHeaderBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar,
      @NonNull LottieAnimationView animation, @NonNull LottieAnimationView loadingAnimation,
      @NonNull BkButton btNext, @NonNull BkButton btSigned, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.animation = animation;
    this.loadingAnimation = loadingAnimation;
    this.btNext = btNext;
    this.btSigned = btSigned;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is collapsing_header_credit. The root is inflated detached, and
    // when attachToParent is true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.collapsing_header_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the child that was missing.
    int id;
    // Each failed lookup breaks from this labeled block to the throw below. The order matters only
    // for which missing view is reported first: toolbar before animation, and so on down to
    // pbLoading.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.btNext;
      BkButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.btSigned;
      BkButton btSigned = ViewBindings.findChildViewById(rootView, id);
      if (btSigned == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      return new CollapsingHeaderBinding((CoordinatorLayout) rootView, toolbar, animation,
          loadingAnimation, btNext, btSigned, pbLoading);
    }
    // Builds a readable message from the resource name of the missing ID instead of reporting the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
