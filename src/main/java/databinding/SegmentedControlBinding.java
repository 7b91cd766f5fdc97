/*
 * Finds an indicator, two guidelines and three tab texts under the root of a segmented control and
 * keeps them in final fields. There is no inflate method: bind takes a root that already holds
 * these views and stores it uncast. Lookups run in the order indicator, guidelines, left, center,
 * right tab. The first view that is missing raises a NullPointerException naming its ID.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the views merged into BkSegmentedControl; the control itself is the root.
 */
public final class SegmentedControlBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final TextView tabLeft;

  @NonNull
  public final TextView tabCenter;

  @NonNull
  public final TextView tabRight;

  private SegmentedControlBinding(@NonNull View rootView, @NonNull View indicator,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull TextView tabLeft, @NonNull TextView tabCenter, @NonNull TextView tabRight) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.tabLeft = tabLeft;
    this.tabCenter = tabCenter;
    this.tabRight = tabRight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedControlBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips the constructor and keeps, in id, the ID of the first
    // view that was not found.
    missingId: {
      id = R.id.indicator;
      // The indicator is typed only as View, so any view class under this ID passes.
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.guidelineFirst;
      // The guidelines are assigned to Guideline variables, so another view class under these IDs
      // throws ClassCastException, not the missing-view error.
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = R.id.guidelineSecond;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.tabLeft;
      TextView tabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      id = R.id.tabCenter;
      TextView tabCenter = ViewBindings.findChildViewById(rootView, id);
      if (tabCenter == null) {
        break missingId;
      }

      id = R.id.tabRight;
      TextView tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      // The root is passed without a cast, so any view that contains all six children can be
      // bound.
      return new SegmentedControlBinding(rootView, indicator, guidelineFirst, guidelineSecond,
          tabLeft, tabCenter, tabRight);
    }
    // Example: if tabCenter is missing, id holds R.id.tabCenter here and tabRight was never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
