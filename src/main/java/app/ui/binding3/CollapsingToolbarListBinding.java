/*
 * Binds a CoordinatorLayout-rooted screen with a collapsing app bar, toolbar, list, progress bar
 * and action button to typed fields. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or call bind on a view they inflated themselves. bind
 * looks up nine children in a fixed order and hands them to the private constructor, so a finished
 * instance always has every field set. The first missing id aborts construction with an exception
 * naming it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class CollapsingToolbarListBinding implements ViewBinding {
  /**
   * The inflated or passed-in root view; only getRoot exposes it.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BkButton button;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView title;

  private CollapsingToolbarListBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar, @NonNull BkButton button,
      @NonNull LinearLayout container, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull Space spacer, @NonNull TextView title) {
    this.root = root;
    this.appBar = appBar;
    this.button = button;
    this.container = container;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.spacer = spacer;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it.
   */
  @NonNull
  public static CollapsingToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls addView on it.
   */
  @NonNull
  public static CollapsingToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with false even when attaching: passing parent still lets it supply layout params
    // for the root, while inflating with true would return parent instead of the new root and bind
    // would then search the wrong view.
    View root = inflater.inflate(LayoutRes.collapsingToolbarList, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the inflated root as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child under rootView in declaration order and casts rootView to
   * CoordinatorLayout; a root of another type fails with a ClassCastException at the constructor
   * call.
   */
  @NonNull
  public static CollapsingToolbarListBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here to the throw, with id left at the failing resource; a layout
    // lacking listProgressBar, for instance, reports that id after the first five lookups succeed.
    missingId: {
      id = PrimaryResourceIds.listAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listCollapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = PrimaryResourceIds.listTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CollapsingToolbarListBinding((CoordinatorLayout) rootView, appBar, button,
          container, collapsingToolbar, toolbar, progressBar, recyclerView, spacer, title);
    }
    // Runs only after a break; the resource name makes the message readable, and getResourceName
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
