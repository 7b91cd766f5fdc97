/*
 * Binds a screen inflated from LayoutIds.composeScreen whose ConstraintLayout root holds a
 * ComposeView, a button, an icon, a ViewStub, title, subtitle and footer texts, content and footer
 * ConstraintLayouts, and an epoxy-backed recycler list. inflate produces the tree and passes it to
 * bind. bind checks the ten ids in declaration order and builds the binding only when each one is
 * found; otherwise it throws, naming the first absent id. Callers read the public fields directly
 * once a binding is returned.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.core.framework.epoxy.BkEpoxyRecyclerView;
import com.teltaren.android.designsystem.BkButton;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ComposeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final BkButton button;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ViewStub stubView;

  /**
   * A ConstraintLayout nested inside the root, distinct from the root itself, which stays private
   * behind getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final BkEpoxyRecyclerView listView;

  /**
   * Also a nested ConstraintLayout; footerText is looked up separately from it.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final TextView footerText;

  private ComposeScreenBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull BkButton button, @NonNull TextView titleView, @NonNull ImageView iconView,
      @NonNull ViewStub stubView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleView, @NonNull BkEpoxyRecyclerView listView,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView footerText) {
    this.root = root;
    this.composeView = composeView;
    this.button = button;
    this.titleView = titleView;
    this.iconView = iconView;
    this.stubView = stubView;
    this.contentLayout = contentLayout;
    this.subtitleView = subtitleView;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.composeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every null lookup into a single exit. The order of the steps fixes
    // which id is reported when several views are absent: with title and icon both missing, only
    // composeScreenTitle is named.
    missingId: {
      id = ViewIds.composeScreenComposeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.composeScreenButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.composeScreenTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.composeScreenIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Same shared viewStub id used by the other list bindings in this package; each layout needs
      // its own ViewStub under it.
      id = ViewIds.viewStub;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = ViewIds.composeScreenContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.composeScreenSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds.composeScreenList;
      // The found view must be a BkEpoxyRecyclerView, or the implicit cast on assignment throws
      // ClassCastException.
      BkEpoxyRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.composeScreenFooter;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.composeScreenFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point. The cast of rootView to ConstraintLayout still
      // throws if the layout's root is of another type.
      return new ComposeScreenBinding((ConstraintLayout) rootView, composeView, button, titleView,
          iconView, stubView, contentLayout, subtitleView, listView, footerLayout, footerText);
    }
    // Only a break reaches here, so id always refers to a lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
