/*
 * Holds typed references to the views of one action row and builds them from an already inflated
 * row view. The static bind looks up each required child by id under the given root in a fixed
 * order, and returns an instance only when all six are found; otherwise it throws with the first
 * id it could not find. Callers reach the child views through the public final fields and the row
 * itself through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;

/**
 * Binds a profile action row: icon, title and the optional tag drawn in Compose.
 */
public final class ActionItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the ConstraintLayout that bind casts
   * the root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView cvTag;

  @NonNull
  public final LinearLayout benefitLayout;

  @NonNull
  public final RecyclerView benefitList;

  @NonNull
  public final OverflowPagerIndicator benefitDotIndicator;

  private ActionItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull ComposeView cvTag, @NonNull LinearLayout benefitLayout,
      @NonNull RecyclerView benefitList, @NonNull OverflowPagerIndicator benefitDotIndicator) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
    this.cvTag = cvTag;
    this.benefitLayout = benefitLayout;
    this.benefitList = benefitList;
    this.benefitDotIndicator = benefitDotIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the view that was not found; reaching the return inside means every lookup
    // succeeded.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cvTag;
      ComposeView cvTag = ViewBindings.findChildViewById(rootView, id);
      if (cvTag == null) {
        break missingId;
      }

      id = R.id.benefit_layout;
      LinearLayout benefitLayout = ViewBindings.findChildViewById(rootView, id);
      if (benefitLayout == null) {
        break missingId;
      }

      id = R.id.benefit_list;
      RecyclerView benefitList = ViewBindings.findChildViewById(rootView, id);
      if (benefitList == null) {
        break missingId;
      }

      id = R.id.benefit_dot_indicator;
      OverflowPagerIndicator benefitDotIndicator = ViewBindings.findChildViewById(rootView, id);
      if (benefitDotIndicator == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a ConstraintLayout fails here with a
      // ClassCastException rather than the missing-view error.
      return new ActionItemBinding((ConstraintLayout) rootView, icon, title, cvTag, benefitLayout,
          benefitList, benefitDotIndicator);
    }
    // Only reached through a break, so id is the first lookup that came back null; for example, if
    // the title is absent the message names the title id and the lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
