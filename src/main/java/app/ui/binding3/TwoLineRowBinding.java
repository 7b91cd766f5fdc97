/*
 * Binds a row layout with a separator View and title and subtitle TextViews under a
 * ConstraintLayout root. inflate builds the tree from LayoutRes.twoLineRow, optionally adds it to
 * a parent, and then calls bind. bind returns a binding only when all three views are found and
 * otherwise throws, naming the first missing one.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;

public final class TwoLineRowBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class under twoLineRowSeparator is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TwoLineRowBinding(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.separator = separator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root; addView does that when asked. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(LayoutRes.twoLineRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks separator, title and subtitle in turn. A missing title breaks out with id set to
    // twoLineRowTitle, and the subtitle is never looked up.
    missingId: {
      id = PrimaryResourceIds.twoLineRowSeparator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = PrimaryResourceIds.twoLineRowTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.twoLineRowSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new TwoLineRowBinding((ConstraintLayout) rootView, separator, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
