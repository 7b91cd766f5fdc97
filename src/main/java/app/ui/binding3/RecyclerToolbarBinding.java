/*
 * Binds a list screen layout, rooted in a ConstraintLayout, with a design-system button, a content
 * layout, a Material toolbar, a progress bar, a RecyclerView and a text view. The inflate
 * overloads build the tree from LayoutRes.recyclerToolbar, optionally attach it to the parent, and
 * pass the root to bind. bind looks up the six children in a fixed order. It returns the binding
 * only when all are found, and otherwise throws a NullPointerException naming the first missing
 * resource.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class RecyclerToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  private RecyclerToolbarBinding(@NonNull ConstraintLayout root, @NonNull BkButton button,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialToolbar toolbar,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText) {
    this.root = root;
    this.button = button;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.recyclerToolbar, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The button and toolbar are found by the listButton and listToolbar ids. contentLayout and
      // progress use the same ids as the collapsing-header binding, which causes no clash because
      // each lookup searches only within the root it is given.
      id = PrimaryResourceIds.listButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PrimaryResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The emptyText field is filled from the view whose id is titleText, so code that sets
      // empty-state text through this field writes to that view.
      id = PrimaryResourceIds.titleText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so the cast is the last way bind
      // can fail.
      return new RecyclerToolbarBinding((ConstraintLayout) rootView, button, contentLayout, toolbar,
          progress, recyclerView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: " + missingId);
  }
}
