/*
 * Finds a category icon and a title text under a ConstraintLayout root and keeps them for the
 * caller. bind checks for categoryIcon first and then title. A missing view raises a
 * NullPointerException with its resource name, and when both are found the root is cast and the
 * binding is built.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

/**
 * Binds the option sheet header: category icon and title.
 */
public final class ItemOptionSheetHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryIcon categoryIcon;

  @NonNull
  public final TextView title;

  private ItemOptionSheetHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryIcon categoryIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionSheetHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryIcon;
      // The lookup result is assigned to a CategoryIcon variable, so a view of a different class
      // under this ID throws ClassCastException here, not the missing-view error.
      CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, because getRoot returns that type.
      return new ItemOptionSheetHeaderBinding((ConstraintLayout) rootView, categoryIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
