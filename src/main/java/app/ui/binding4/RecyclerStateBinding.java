/*
 * Binds a button, a ViewStub, a progress bar and an epoxy recycler list under a ConstraintLayout
 * root inflated from LayoutIds.recyclerState. inflate builds the tree and bind resolves the four
 * ids in order, returning a binding only when each one is present and otherwise throwing with the
 * name of the first missing id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.core.framework.epoxy.BkEpoxyRecyclerView;
import com.teltaren.android.designsystem.BkButton;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class RecyclerStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton button;

  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BkEpoxyRecyclerView listView;

  private RecyclerStateBinding(@NonNull ConstraintLayout root, @NonNull BkButton button,
      @NonNull ViewStub stubView, @NonNull ProgressBar progressBar,
      @NonNull BkEpoxyRecyclerView listView) {
    this.root = root;
    this.button = button;
    this.stubView = stubView;
    this.progressBar = progressBar;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerStateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.recyclerState, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is button, stub, progress bar, list; a missing button means none of the other
      // three is searched.
      id = ViewIds.recyclerStateButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.viewStub;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      // The view under loadingView must be a ProgressBar in this layout, or the assignment throws
      // ClassCastException.
      id = ViewIds.loadingView;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.recyclerStateList;
      BkEpoxyRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new RecyclerStateBinding((ConstraintLayout) rootView, button, stubView, progressBar,
          listView);
    }
    // id holds whichever of the four lookups returned null first.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
