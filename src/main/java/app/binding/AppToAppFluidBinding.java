/*
 * Wraps the views of the activity_app_to_app_fluid layout in typed final fields, so callers reach
 * them without repeated lookups. Callers either inflate the layout, which passes the new root to
 * bind, or call bind on a view tree they already hold. bind looks up each required child in a
 * fixed order and throws a NullPointerException naming the first id it cannot find, so a returned
 * instance has every field set. The root must be a CoordinatorLayout, because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class AppToAppFluidBinding implements HasRootView {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final View backgroundIcon;

  @NonNull
  public final BkButton laterButton;

  /**
   * Holds the same CoordinatorLayout object as root, since bind fills both from rootView; apart
   * from getRoot, it is the public way to reach the root.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconBank;

  /**
   * Filled from the view whose id is icon_bankin.
   */
  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ImageView iconLoading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView redirectInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private AppToAppFluidBinding(@NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBarLayout, @NonNull View backgroundIcon,
      @NonNull BkButton laterButton, @NonNull CoordinatorLayout container,
      @NonNull TextView description, @NonNull ImageView iconBank, @NonNull ImageView iconApp,
      @NonNull ImageView iconLoading, @NonNull ProgressBar progressBar,
      @NonNull TextView redirectInfo, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.backgroundIcon = backgroundIcon;
    this.laterButton = laterButton;
    this.container = container;
    this.description = description;
    this.iconBank = iconBank;
    this.iconApp = iconApp;
    this.iconLoading = iconLoading;
    this.progressBar = progressBar;
    this.redirectInfo = redirectInfo;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the XML root's layout params are not
   * resolved against a parent, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static AppToAppFluidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppToAppFluidBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout's own root; with attach set to
    // true, inflate would return the parent instead, and the lookups and cast would run on the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_app_to_app_fluid, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppToAppFluidBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so on a break it holds the id that was just searched for.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      // Lookups run in this order and stop at the first miss; if description and title are both
      // absent, only description is reported.
      id = R.id.app_bar_layout_app_to_app_fluid;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.background_icon_bank;
      View backgroundIcon = ViewBindings.findChildViewById(rootView, id);
      if (backgroundIcon == null) {
        break missingId;
      }

      id = R.id.btn_later;
      BkButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      // Needs no lookup because the container is the root itself; the cast throws
      // ClassCastException if rootView is any other type.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_bank;
      ImageView iconBank = ViewBindings.findChildViewById(rootView, id);
      if (iconBank == null) {
        break missingId;
      }

      id = R.id.icon_bankin;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.icon_loading;
      ImageView iconLoading = ViewBindings.findChildViewById(rootView, id);
      if (iconLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redirect_info;
      TextView redirectInfo = ViewBindings.findChildViewById(rootView, id);
      if (redirectInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_app_to_app_fluid;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppToAppFluidBinding((CoordinatorLayout) rootView, appBarLayout, backgroundIcon,
          laterButton, container, description, iconBank, iconApp, iconLoading, progressBar,
          redirectInfo, title, toolbar);
    }
    // getResourceName gives the full package:id/name form, so a missing progress_bar yields a
    // message ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
