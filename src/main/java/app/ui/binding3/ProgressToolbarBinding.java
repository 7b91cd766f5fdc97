/*
 * Binds a toolbar-style layout, rooted in a ConstraintLayout, that holds a design-system button, a
 * linear progress indicator, a Material toolbar and a title text. The inflate overloads build the
 * tree from LayoutRes.progressToolbar, attach it only when asked, and then call bind. bind finds
 * the four children in order and builds the binding only when all are present. Otherwise it throws
 * a NullPointerException naming the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class ProgressToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton button;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ProgressToolbarBinding(@NonNull ConstraintLayout root, @NonNull BkButton button,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialToolbar toolbar,
      @NonNull TextView titleText) {
    this.root = root;
    this.button = button;
    this.progressIndicator = progressIndicator;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation; attaching is done by addView below,
    // and only when attachToParent is true. In that case parent must not be null.
    View root = inflater.inflate(LayoutRes.progressToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = PrimaryResourceIds.button;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PrimaryResourceIds.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The toolbar and title fields are filled from the indicatorToolbar and indicatorTitleText
      // ids, not the toolbar and titleText ids used in the collapsing-header binding, so a rename
      // of either id in the layout must be matched here.
      id = PrimaryResourceIds.indicatorToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.indicatorTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException, not a missing-view error.
      return new ProgressToolbarBinding((ConstraintLayout) rootView, button, progressIndicator,
          toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
