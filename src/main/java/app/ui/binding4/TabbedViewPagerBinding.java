/*
 * Binds a screen with a ConstraintLayout root holding an app bar, a toolbar, a nested content
 * section, a divider, tabs, three text views and a ViewPager2. inflate builds it from
 * LayoutIds.tabbedViewPager, with or without a parent, and hands the root to bind. bind looks up
 * each child in a fixed order; the content container is wrapped by ComposeBinding.bind and stored
 * as a binding rather than a view. A missing child stops the lookups and throws naming its id.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class TabbedViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Holds the ComposeBinding made from the view under ViewIds.contentContainer, not the view
   * itself.
   */
  @NonNull
  public final ComposeBinding contentBinding;

  /**
   * Typed as plain View, so a view of any class with the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ViewPager2 viewPager;

  private TabbedViewPagerBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull ComposeBinding contentBinding, @NonNull View divider, @NonNull TabLayout tabLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView counterText, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.contentBinding = contentBinding;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.counterText = counterText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TabbedViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tabbedViewPager, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedViewPagerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The container is first found as a plain View so that its null check can report
      // ViewIds.contentContainer; only then is it passed to ComposeBinding.bind.
      id = ViewIds.contentContainer;
      View contentView_ = ViewBindings.findChildViewById(rootView, id);
      if (contentView_ == null) {
        break missingId;
      }
      // Any exception thrown inside ComposeBinding.bind is not caught here and leaves this method
      // directly, skipping the missing-view message below.
      ComposeBinding contentView = ComposeBinding.bind(contentView_);

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.pagerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pagerSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.pagerCounterText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All nine children were found; the cast requires the root to be a ConstraintLayout.
      return new TabbedViewPagerBinding((ConstraintLayout) rootView, appBarLayout, toolbar,
          contentView, divider, tabLayout, titleText, subtitleText, counterText, viewPager);
    }
    // id holds the failing lookup's id. For example, it is ViewIds.tabLayout when the app bar
    // through the divider were found but no tab layout was.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
