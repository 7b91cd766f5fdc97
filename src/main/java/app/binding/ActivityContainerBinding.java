/*
 * Gives typed, non-null access to the activity_container layout: its CoordinatorLayout root, a
 * FrameLayout named container and a BkBottomSheet named optionSheet. Both inflate overloads build
 * the view tree and hand its root to bind. bind resolves each child by id and builds the holder
 * only when every lookup succeeds; otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;

public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final BkBottomSheet optionSheet;

  private ActivityContainerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull BkBottomSheet optionSheet) {
    this.rootView = rootView;
    this.container = container;
    this.optionSheet = optionSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false builds the root's layout params from parent but still
    // returns the inflated root, which bind needs, rather than parent. Attaching is done by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.option_sheet;
      BkBottomSheet optionSheet = ViewBindings.findChildViewById(rootView, id);
      if (optionSheet == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root of another type fails with
      // ClassCastException, not with the missing-id message.
      return new ActivityContainerBinding((CoordinatorLayout) rootView, container, optionSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
