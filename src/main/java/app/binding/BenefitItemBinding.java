package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds a single benefit row: a LinearLayout root holding a required text and iconBenefit.
 */
public final class BenefitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView contentBenefit;

  @NonNull
  public final ImageView iconBenefit;

  private BenefitItemBinding(@NonNull LinearLayout root, @NonNull TextView contentBenefit,
      @NonNull ImageView iconBenefit) {
    this.root = root;
    this.contentBenefit = contentBenefit;
    this.iconBenefit = iconBenefit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // If the text is missing, the iconBenefit is never looked up and the error names the text's id.
    missingId: {
      id = R.id.content_benefit;
      TextView contentBenefit = ViewBindings.findChildViewById(rootView, id);
      if (contentBenefit == null) {
        break missingId;
      }

      id = R.id.icon_benefit;
      ImageView iconBenefit = ViewBindings.findChildViewById(rootView, id);
      if (iconBenefit == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it must be a LinearLayout.
      return new BenefitItemBinding((LinearLayout) rootView, contentBenefit, iconBenefit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
