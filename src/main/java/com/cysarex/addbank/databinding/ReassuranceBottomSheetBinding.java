/*
 * Holds the reassurance bottom sheet's root and its single button, looked up by id in a view the
 * caller has already inflated.
 */
package com.cysarex.addbank.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the reassurance bottom sheet; the fragment inflates its own view, so only bind is offered.
 */
public final class ReassuranceBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BkButton button;

  private ReassuranceBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull BkButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReassuranceBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a missing button breaks out to the error path below; otherwise the method
    // returns from inside the block.
    missingId: {
      id = R.id.button;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ReassuranceBottomSheetBinding((LinearLayout) rootView, button);
    }
    // The resource name of the missing id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
