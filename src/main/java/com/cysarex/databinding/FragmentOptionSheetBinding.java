/*
 * Finds the option sheet's single RecyclerView under a ConstraintLayout root. bind throws a
 * NullPointerException naming the id when that view is absent, so a returned binding always holds
 * it.
 */
package com.cysarex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the option sheet list.
 */
public final class FragmentOptionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewOptionSheet;

  private FragmentOptionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewOptionSheet) {
    this.rootView = rootView;
    this.recyclerViewOptionSheet = recyclerViewOptionSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerViewOptionSheet;
      // The search covers the descendants of rootView, not rootView itself.
      RecyclerView recyclerViewOptionSheet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOptionSheet == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout root is not a ConstraintLayout.
      return new FragmentOptionSheetBinding((ConstraintLayout) rootView, recyclerViewOptionSheet);
    }
    // When bind reaches this line, id still holds recyclerViewOptionSheet, the only id looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
