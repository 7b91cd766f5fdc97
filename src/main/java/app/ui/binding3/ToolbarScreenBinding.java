/*
 * Binds a full screen layout with a CoordinatorLayout root: an app bar and toolbar, an action
 * button, two progress bars, a placeholder view, a fragment container, a nested scroll container
 * and two text views. Both inflate overloads route through bind. bind resolves all ten children by
 * id in a fixed order and constructs the instance only when each is found. Otherwise it throws
 * with the first missing view's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * View binding for the toolbar screen layout.
 */
public final class ToolbarScreenBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, unlike the other bindings in this package, so bind requires this
   * layout's top-level view to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BkButton actionButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Declared as a plain View, so any view type under this id passes the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View placeholderView;

  /**
   * Looked up like any other child view; bind does nothing with fragments.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar secondaryProgress;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BkButton actionButton, @NonNull ProgressBar loadingIndicator,
      @NonNull View placeholderView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TextView titleText, @NonNull ProgressBar secondaryProgress,
      @NonNull NestedScrollView scrollContainer, @NonNull TextView emptyText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.actionButton = actionButton;
    this.loadingIndicator = loadingIndicator;
    this.placeholderView = placeholderView;
    this.fragmentContainer = fragmentContainer;
    this.titleText = titleText;
    this.secondaryProgress = secondaryProgress;
    this.scrollContainer = scrollContainer;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the caller gets a detached root, for example to
   * pass to setContentView.
   */
  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeping attachToRoot false and calling addView afterwards means attachment happens only when
   * asked; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.toolbarScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScreenBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once the block is left it names the view that was not found.
    int id;
    // Ten lookups run in field order. The app bar is checked first, so a layout missing both it
    // and the toolbar is reported as missing the app bar.
    missingId: {
      id = PrimaryResourceIds.toolbarScreenAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenActionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenLoading;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenPlaceholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenSecondaryProgress;
      ProgressBar secondaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgress == null) {
        break missingId;
      }

      // AnimatedEmptyStateBinding uses the same id constant but expects a ScrollView. This
      // assignment requires a NestedScrollView, so a different view type under the id throws
      // ClassCastException instead of the missing-view exception.
      id = PrimaryResourceIds.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenEmptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.toolbarScreenToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all ten lookups are non-null; the root must be a CoordinatorLayout or
      // this cast throws.
      return new ToolbarScreenBinding((CoordinatorLayout) rootView, appBar, actionButton,
          loadingIndicator, placeholderView, fragmentContainer, titleText, secondaryProgress,
          scrollContainer, emptyText, toolbar);
    }
    // getResourceName renders the failing id as package:type/entry, which the exception message
    // then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
