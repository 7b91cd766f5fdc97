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
 * Binds a single benefit row: a LinearLayout root holding a required text and icon.
 */
public final class BenefitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon;

  private BenefitItemBinding(@NonNull LinearLayout root, @NonNull TextView content,
      @NonNull ImageView icon) {
    this.root = root;
    this.content = content;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // If the text is missing, the icon is never looked up and the error names the text's id.
    missingId: {
      id = R.id.content_benefit;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_benefit;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast rather than searched, so it must be a LinearLayout.
      return new BenefitItemBinding((LinearLayout) rootView, content, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
