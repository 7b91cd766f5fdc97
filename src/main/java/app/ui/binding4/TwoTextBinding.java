/*
 * Binds a FrameLayout container and two text views under a ConstraintLayout root inflated from
 * LayoutIds.twoText. bind resolves the three ids in order and throws on the first one that is
 * missing.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A FrameLayout child, not the root; the root is the private ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private TwoTextBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout containerView,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.root = root;
    this.containerView = containerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent only supplies layout params. addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first, so a missing container is reported even if both text views are missing
      // too.
      id = ViewIds.twoTextContainer;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = ViewIds.twoTextTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.twoTextSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new TwoTextBinding((ConstraintLayout) rootView, containerView, titleView, subtitleView);
    }
    // The message uses the resource name of id, which is the first of the three lookups that
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
