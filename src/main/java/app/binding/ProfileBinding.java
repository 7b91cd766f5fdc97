/*
 * Binds a CoordinatorLayout-rooted screen with a collapsing app bar, a MaterialToolbar, a
 * RecyclerView and a subtitle text. Either inflate overload produces the view tree and passes it
 * to bind, which looks up five children in a fixed order. The first missing child stops the search
 * and is reported by its resource name in a NullPointerException; otherwise all references are
 * stored in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Read from the id profile_toolbar, whose name differs from the field's.
   */
  @NonNull
  public final MaterialToolbar profileToolbar;

  /**
   * Read from the id section_list.
   */
  @NonNull
  public final RecyclerView sectionList;

  @NonNull
  public final TextView subtitle;

  private ProfileBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialToolbar profileToolbar,
      @NonNull RecyclerView sectionList, @NonNull TextView subtitle) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.profileToolbar = profileToolbar;
    this.sectionList = sectionList;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is inflated standalone, and the three-argument method
    // never calls addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so bind receives the layout's own top view whichever way the
    // flag is set; a true flag then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Because collapsing_toolbar is checked before profile_toolbar, a layout missing both
      // reports collapsing_toolbar.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.profile_toolbar;
      MaterialToolbar profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.section_list;
      RecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the top element is not a
      // CoordinatorLayout, and only after all five lookups have passed.
      return new ProfileBinding((CoordinatorLayout) rootView, appBarLayout, collapsingToolbar,
          profileToolbar, sectionList, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
