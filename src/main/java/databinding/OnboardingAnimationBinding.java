/*
 * Holds only the root ConstraintLayout of the onboarding_animation layout, with no child views.
 * Both inflate methods create the layout and pass its root to bind. bind rejects null and then
 * casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;

/**
 * Binds the onboarding animation screen; the activity only sets its root as content.
 */
public final class OnboardingAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OnboardingAnimationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the view is added by hand below. This way the
    // layout's own root is returned, and the parent, when given, still supplies the layout params.
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.onboarding_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingAnimationBinding bind(@NonNull View rootView) {
    // The explicit check is needed because there are no child lookups here that would fail on a
    // null root first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new OnboardingAnimationBinding((ConstraintLayout) rootView);
  }
}
