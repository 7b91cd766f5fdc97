/*
 * Binds a CoordinatorLayout root and its single required BottomSheetViewPager child; it offers
 * only bind, so callers must already hold the view tree.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cysarex.R;
import com.cysarex.tools.ui.BottomSheetViewPager;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetPagerBinding implements HasRootView {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final BottomSheetViewPager viewPager;

  private BottomSheetPagerBinding(@NonNull CoordinatorLayout root,
      @NonNull BottomSheetViewPager viewPager) {
    this.root = root;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BottomSheetPagerBinding bind(@NonNull View rootView) {
    // Set only on the failure path because there is just one lookup; the break is the only way out
    // of the block without returning, so id is always assigned before the throw.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even when the pager was
      // found.
      return new BottomSheetPagerBinding((CoordinatorLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
