/*
 * Binds the layout activity_alert_balance, whose root is a CoordinatorLayout. inflate builds the
 * view tree and hands its root to bind. bind looks up seven required children by id in a fixed
 * order and packs them into final fields. It stops at the first child it cannot find and throws
 * with that child's resource name, so a binding is only created when every child is present.
 * getRoot and coordinator return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class DalroTiaBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout emptyState;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as root. It is filled by casting rootView rather than by an id lookup, so it can
   * never be missing, but the cast fails if the root is not a CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView alertList;

  @NonNull
  public final TextView headerText;

  private DalroTiaBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout emptyState, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinator, @NonNull ImageView headerImage,
      @NonNull MaterialToolbar toolbar, @NonNull RecyclerView alertList,
      @NonNull TextView headerText) {
    this.root = root;
    this.appBar = appBar;
    this.emptyState = emptyState;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.headerImage = headerImage;
    this.toolbar = toolbar;
    this.alertList = alertList;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DalroTiaBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing. For example, if appBarLayout2 and clEmptyState are found but collapsing_toolbar is
    // not, the message carries collapsing_toolbar's name and the later lookups never run.
    int id;
    missingId: {
      id = R.id.appBarLayout2;
      // findChildViewById searches beneath rootView and returns null when no view has the id. A
      // view that has the id but is of another class fails this typed assignment with
      // ClassCastException instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.clEmptyState;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // This cast runs after the first three lookups, so a missing app bar, empty state or
      // collapsing toolbar is reported before a wrong root type.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.imageView5;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.mtbBalanceAlerts;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.rvDalroTia;
      RecyclerView alertList = ViewBindings.findChildViewById(rootView, id);
      if (alertList == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      return new DalroTiaBinding((CoordinatorLayout) rootView, appBar, emptyState,
          collapsingToolbar, coordinator, headerImage, toolbar, alertList, headerText);
    }
    // Reached only through a break, never after the successful return. getResourceName turns the
    // stored int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DalroTiaBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to generate layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DalroTiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root instead of the parent, which
    // bind needs; attaching is then done by hand. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_alert_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

}
