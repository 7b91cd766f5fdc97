/*
 * Keeps the root of the version-B intro onboarding layout with its info and next buttons. inflate
 * builds the view tree and hands it to bind. bind finds the buttons by id, info first, and throws
 * with the resource name of the first id not found, so every field of a built binding points at a
 * real view.
 */
package fa;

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
import com.teltaren.android.designsystem.BkTextButtonUnderline;

/**
 * Binds the intro onboarding screen, version B: info and next buttons.
 */
public final class ActivityIntroOnboardingVbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkTextButtonUnderline btnInfo;

  @NonNull
  public final BkButton btnNext;

  private ActivityIntroOnboardingVbBinding(@NonNull ConstraintLayout rootView,
      @NonNull BkTextButtonUnderline btnInfo, @NonNull BkButton btnNext) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroOnboardingVbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the XML root's layout params are dropped and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroOnboardingVbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when asked, the root is added to the parent by hand afterwards.
    // The method returns the layout's own root either way, and a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_intro_onboarding_vb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroOnboardingVbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id the error names: with both buttons absent, the message
      // names btnInfo.
      id = R.id.btnInfo;
      BkTextButtonUnderline btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnNext;
      BkButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new ActivityIntroOnboardingVbBinding((ConstraintLayout) rootView, btnInfo, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
