/*
 * Binds the option sheet screen: a CoordinatorLayout root holding a BkBottomSheet and a
 * ComposeView. inflate builds the layout, and bind resolves the two children in order.
 * contentLayout and the private root are the same CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkBottomSheet;

public final class OptionSheetBinding implements HasRootView {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BkBottomSheet bottomSheet;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  private OptionSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BkBottomSheet bottomSheet, @NonNull ComposeView composeView,
      @NonNull CoordinatorLayout contentLayout) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.composeView = composeView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for building the sheet with no parent, so the view is neither attached nor given
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_option_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSheetBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // The bottomSheet field is read from the id bottom_sheet_fragment; a miss here leaves id on
      // this value for the message.
      id = R.id.bottom_sheet_fragment;
      BkBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root of another type throws
      // ClassCastException only once the bottom sheet has been found.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      // composeView is resolved from the id cvExpenseType, not from an id named after the field.
      id = R.id.cvExpenseType;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new OptionSheetBinding((CoordinatorLayout) rootView, bottomSheet, composeView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
