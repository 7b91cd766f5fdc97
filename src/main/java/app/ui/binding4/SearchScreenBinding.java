/*
 * Binds the search screen under a ConstraintLayout root. It holds an app bar and toolbar, a search
 * field, two images, a horizontal scroll view, four filter buttons, two BkEpoxyRecyclerView lists,
 * a divider and two ViewStubs. inflate builds the tree from LayoutIds.searchScreen and passes the
 * root to bind. bind resolves each child by id in one fixed order and throws NullPointerException
 * naming the first that is absent; the holder is built only when every lookup succeeds. References
 * are fixed at bind time, and the class keeps no other state.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.core.framework.epoxy.BkEpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Typed as a plain View, so any view class under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * emptyStub is bound from the slot id and errorStub from the stub id, so the field names do not
   * follow the ids.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final MaterialButton filterButton1;

  @NonNull
  public final MaterialButton filterButton2;

  @NonNull
  public final MaterialButton filterButton3;

  @NonNull
  public final MaterialButton filterButton4;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final BkEpoxyRecyclerView recyclerView;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final BkEpoxyRecyclerView secondRecyclerView;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final Toolbar toolbar;

  private SearchScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View divider, @NonNull ViewStub emptyStub, @NonNull ViewStub errorStub,
      @NonNull MaterialButton filterButton1, @NonNull MaterialButton filterButton2,
      @NonNull MaterialButton filterButton3, @NonNull MaterialButton filterButton4,
      @NonNull ImageView imageLeft, @NonNull ImageView imageRight,
      @NonNull BkEpoxyRecyclerView recyclerView, @NonNull EditText searchField,
      @NonNull BkEpoxyRecyclerView secondRecyclerView, @NonNull HorizontalScrollView tabScroll,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.divider = divider;
    this.emptyStub = emptyStub;
    this.errorStub = errorStub;
    this.filterButton1 = filterButton1;
    this.filterButton2 = filterButton2;
    this.filterButton3 = filterButton3;
    this.filterButton4 = filterButton4;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.recyclerView = recyclerView;
    this.searchField = searchField;
    this.secondRecyclerView = secondRecyclerView;
    this.tabScroll = tabScroll;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root. When attachToParent is true, parent must
    // be non-null for the addView call below.
    View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.slot;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      id = ViewIds.stub;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = ViewIds.filterButton1;
      MaterialButton filterButton1 = ViewBindings.findChildViewById(rootView, id);
      if (filterButton1 == null) {
        break missingId;
      }

      id = ViewIds.filterButton2;
      MaterialButton filterButton2 = ViewBindings.findChildViewById(rootView, id);
      if (filterButton2 == null) {
        break missingId;
      }

      id = ViewIds.filterButton3;
      MaterialButton filterButton3 = ViewBindings.findChildViewById(rootView, id);
      if (filterButton3 == null) {
        break missingId;
      }

      id = ViewIds.filterButton4;
      MaterialButton filterButton4 = ViewBindings.findChildViewById(rootView, id);
      if (filterButton4 == null) {
        break missingId;
      }

      id = ViewIds.tabScroll;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      // Both lists share a type, so the ids alone decide which list lands in recyclerView and
      // which in secondRecyclerView. The lookups raise no error if those two ids are exchanged.
      id = ViewIds.recyclerView;
      BkEpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.secondRecyclerView;
      BkEpoxyRecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      // The app bar and toolbar are found under searchAppBar and searchToolbar, not the appBar and
      // toolbar ids.
      id = ViewIds.searchAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.searchToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.imageLeft;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = ViewIds.imageRight;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = ViewIds.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root cast runs only after all lookups succeed. A root of another class still fails
      // here, with ClassCastException.
      return new SearchScreenBinding((ConstraintLayout) rootView, appBar, divider, emptyStub,
          errorStub, filterButton1, filterButton2, filterButton3, filterButton4, imageLeft,
          imageRight, recyclerView, searchField, secondRecyclerView, tabScroll, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
