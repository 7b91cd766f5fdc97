/*
 * Binds a CoordinatorLayout-rooted screen holding a BkBottomSheet and a ComposeView. bind finds
 * those two children by id and reuses the root view as the container field, so getRoot and
 * container return the same object. Both inflate overloads end in bind; the one-argument form
 * passes no parent and never attaches.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;

public final class RecurringDetailsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final BkBottomSheet bottomSheet;

  @NonNull
  public final ComposeView composeView;

  /**
   * Not looked up by id: it is the root itself, cast in bind.
   */
  @NonNull
  public final CoordinatorLayout container;

  private RecurringDetailsBinding(@NonNull CoordinatorLayout root,
      @NonNull BkBottomSheet bottomSheet, @NonNull ComposeView composeView,
      @NonNull CoordinatorLayout container) {
    this.root = root;
    this.bottomSheet = bottomSheet;
    this.composeView = composeView;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecurringDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, addView is never reached, so this overload needs no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecurringDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_recurring_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecurringDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Read from bottom_sheet_fragment, so the field name and the resource id differ. It is
      // checked before compose_view, so a layout missing both reports bottom_sheet_fragment.
      id = R.id.bottom_sheet_fragment;
      BkBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // This cast comes after both lookups, so a root of the wrong type surfaces as
      // ClassCastException only once both children are found.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      return new RecurringDetailsBinding((CoordinatorLayout) rootView, bottomSheet, composeView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
