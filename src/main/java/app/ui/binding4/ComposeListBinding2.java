/*
 * Binds a list screen whose ConstraintLayout root holds a ComposeView, a ViewStub, an included
 * sub-layout, a NestedScrollView, a LinearLayout and a RecyclerView. bind resolves the six ids in
 * order and stops at the first absent one. The included view is wrapped by ComposeBinding.bind
 * before the remaining lookups run, and the resulting nested binding is stored instead of the raw
 * view.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ComposeListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final ViewStub stubView;

  /**
   * Holds the binding produced for the included sub-layout, not the view found under
   * composeListIncluded.
   */
  @NonNull
  public final ComposeBinding includedBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final RecyclerView listView;

  private ComposeListBinding2(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull ViewStub stubView, @NonNull ComposeBinding includedBinding,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout containerLayout,
      @NonNull RecyclerView listView) {
    this.root = root;
    this.composeView = composeView;
    this.stubView = stubView;
    this.includedBinding = includedBinding;
    this.scrollView = scrollView;
    this.containerLayout = containerLayout;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeListBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.composeList2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.composeListComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // viewStub is a shared id; ComposeScreenBinding and RecyclerStateBinding look up the same
      // constant in their own layouts.
      id = ViewIds.viewStub;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = ViewIds.composeListIncluded;
      // Typed as a plain View because only its presence is checked here; ComposeBinding.bind
      // handles the included layout's own children.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Called before the scroll, container and list lookups, so it runs even when one of those
      // later ids turns out to be missing.
      ComposeBinding binding = ComposeBinding.bind(includedBinding);

      id = ViewIds.composeListScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The view found under loadingView must be a LinearLayout in this layout, or the assignment
      // throws ClassCastException. FormBinding and RecyclerStateBinding read the same id as a
      // ProgressBar.
      id = ViewIds.loadingView;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.composeListRecycler;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the nested binding, not the raw included
      // view, goes into the constructor.
      return new ComposeListBinding2((ConstraintLayout) rootView, composeView, stubView, binding,
          scrollView, containerLayout, listView);
    }
    // id still holds the last id tried, so the message names the first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
