/*
 * Binds a layout whose root is itself a ShimmerFrameLayout holding two placeholder views. bind
 * casts the root, looks up both placeholders in order and builds the instance, throwing with the
 * missing id's name if either is absent.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.PrimaryResourceIds;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout root;

  /**
   * Same object as root: bind fills both from rootView.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View placeholderFirst;

  @NonNull
  public final View placeholderSecond;

  private ShimmerPlaceholderBinding(@NonNull ShimmerFrameLayout root,
      @NonNull ShimmerFrameLayout shimmer, @NonNull View placeholderFirst,
      @NonNull View placeholderSecond) {
    this.root = root;
    this.shimmer = shimmer;
    this.placeholderFirst = placeholderFirst;
    this.placeholderSecond = placeholderSecond;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with a ClassCastException
      // first, not with the missing-view exception.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      id = PrimaryResourceIds.shimmerPlaceholderFirst;
      // Typed as plain View, so a view of any class under this id is accepted.
      View placeholderFirst = ViewBindings.findChildViewById(rootView, id);
      if (placeholderFirst == null) {
        break missingId;
      }

      id = PrimaryResourceIds.shimmerPlaceholderSecond;
      View placeholderSecond = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSecond == null) {
        break missingId;
      }

      return new ShimmerPlaceholderBinding((ShimmerFrameLayout) rootView, shimmer, placeholderFirst,
          placeholderSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
