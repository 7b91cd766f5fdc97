/*
 * Binds an already inflated view holding a BottomSheetViewPager. It has no inflate overloads, so
 * callers must inflate the layout themselves and pass its root to bind. bind then requires the
 * single pager child and a ConstraintLayout root.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.BottomSheetViewPager;

/**
 * Binds the transaction detail pager.
 */
public final class FragmentTransactionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomSheetViewPager viewPager;

  private FragmentTransactionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomSheetViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view must already exist. bind returns a binding if the pager is found, and otherwise
   * throws with the pager ID's resource name.
   */
  @NonNull
  public static FragmentTransactionDetailBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking from this labeled block can only mean viewPager was absent.
    missingId: {
      id = R.id.viewPager;
      BottomSheetViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentTransactionDetailBinding((ConstraintLayout) rootView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
