/*
 * Finds the onboarding pager, subtitle, add-bank banner and banner text under the ConstraintLayout
 * root of the onboarding_vb layout. The two inflate methods create that layout and then call bind.
 * bind can also be used on a view that already exists. bind looks for the four views in order,
 * throws on the first one that is missing, and only then casts the root.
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
import androidx.viewpager2.widget.ViewPager2;

import com.cysarex.R;

/**
 * Binds the onboarding screen: pager, subtitle and the add-bank banner.
 */
public final class OnboardingVBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ConstraintLayout addBankBanner;

  @NonNull
  public final TextView addBankTxt;

  private OnboardingVBBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 viewPager,
      @NonNull TextView subtitle, @NonNull ConstraintLayout addBankBanner,
      @NonNull TextView addBankTxt) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.subtitle = subtitle;
    this.addBankBanner = addBankBanner;
    this.addBankTxt = addBankTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingVBBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingVBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards keeps the returned view as the layout's
    // root, not the parent. The parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.onboarding_vb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingVBBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the message after the block can name the view that failed.
    // Example: if subtitle is missing, viewPager was found, the banner lookups are skipped, and
    // R.id.subtitle is reported.
    missingId: {
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.addBankBanner;
      // The banner must be a ConstraintLayout. Its text addBankTxt is searched from the root, not
      // from the banner, so the binding does not check that the text is nested inside the banner.
      ConstraintLayout addBankBanner = ViewBindings.findChildViewById(rootView, id);
      if (addBankBanner == null) {
        break missingId;
      }

      id = R.id.addBankTxt;
      TextView addBankTxt = ViewBindings.findChildViewById(rootView, id);
      if (addBankTxt == null) {
        break missingId;
      }

      // The root is cast only after all four children were found, so a root of the wrong type
      // throws ClassCastException rather than the missing-view error.
      return new OnboardingVBBinding((ConstraintLayout) rootView, viewPager, subtitle,
          addBankBanner, addBankTxt);
    }
    // The thrown message uses the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
