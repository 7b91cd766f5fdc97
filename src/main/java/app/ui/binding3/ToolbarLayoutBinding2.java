/*
 * Binds a toolbar layout whose root is a CoordinatorLayout holding an app bar, a MaterialToolbar
 * and many nested views, and exposes thirty-six children as public final fields. Either inflate
 * overload inflates the layout and passes the result to bind. bind looks up each child by id in a
 * fixed order and builds the binding only when all of them exist. A missing child stops the
 * lookups and becomes a NullPointerException naming that id, so a returned binding never holds a
 * null field.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class ToolbarLayoutBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as the CoordinatorLayout that bind casts the
   * passed view to.
   */
  @NonNull
  private final CoordinatorLayout root;

  /**
   * The app bar container is the first child bind resolves; the toolbar itself is the last.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Because the lookup result is assigned to this type, a view of an unrelated class under this id
   * fails with a ClassCastException inside bind.
   */
  @NonNull
  public final BkButton button;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout Group draws nothing itself and applies its visibility to the views it
   * references; secondaryGroup and group2 through group5 work the same way.
   */
  @NonNull
  public final Group titleGroup;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout secondaryLayout;

  @NonNull
  public final ImageView secondaryLogo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Group secondaryGroup;

  /**
   * Declared as plain View, so the layout may use any view class under this id; divider2 and
   * divider3 are the same.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final Group group2;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final Group group3;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final Group group4;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final Group group5;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so instances only come from bind, which passes every argument already checked
   * non-null; bind must pass its locals in this parameter order.
   */
  private ToolbarLayoutBinding2(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull BkButton button, @NonNull TextView title, @NonNull Group titleGroup,
      @NonNull ImageView logo, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout secondaryLayout, @NonNull ImageView secondaryLogo,
      @NonNull TextView subtitle, @NonNull ProgressBar progress, @NonNull Group secondaryGroup,
      @NonNull View divider, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull Group group2, @NonNull ImageView image2,
      @NonNull ConstraintLayout layout3, @NonNull Group group3, @NonNull ConstraintLayout layout4,
      @NonNull ImageView image3, @NonNull TextView label, @NonNull ProgressBar progressBar2,
      @NonNull View divider2, @NonNull ImageView icon, @NonNull ProgressBar progressBar3,
      @NonNull Group group4, @NonNull View divider3, @NonNull TextView text4,
      @NonNull TextView text5, @NonNull TextView text6, @NonNull Group group5,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.button = button;
    this.title = title;
    this.titleGroup = titleGroup;
    this.logo = logo;
    this.contentLayout = contentLayout;
    this.secondaryLayout = secondaryLayout;
    this.secondaryLogo = secondaryLogo;
    this.subtitle = subtitle;
    this.progress = progress;
    this.secondaryGroup = secondaryGroup;
    this.divider = divider;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.group2 = group2;
    this.image2 = image2;
    this.layout3 = layout3;
    this.group3 = group3;
    this.layout4 = layout4;
    this.image3 = image3;
    this.label = label;
    this.progressBar2 = progressBar2;
    this.divider2 = divider2;
    this.icon = icon;
    this.progressBar3 = progressBar3;
    this.group4 = group4;
    this.divider3 = divider3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.group5 = group5;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root passed to the constructor, which contains the view of every field.
    return root;
  }

  @NonNull
  public static ToolbarLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself rather than the parent,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutRes.toolbarLayout2, parent, false);
    // Attaching by hand needs a non-null parent; a null parent with attachToParent true throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarLayoutBinding2 bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the view that was not
    // found. For example, if appBar and button exist but title does not, the third check breaks
    // with id equal to PrimaryResourceIds.title, and no later view is looked up.
    missingId: {
      id = PrimaryResourceIds.appBar;
      // findChildViewById searches the descendants of rootView, not rootView itself, so the root
      // can never satisfy one of these ids.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.button;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PrimaryResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = PrimaryResourceIds.titleGroup;
      Group titleGroup = ViewBindings.findChildViewById(rootView, id);
      if (titleGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = PrimaryResourceIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondaryLayout;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondaryLogo;
      ImageView secondaryLogo = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLogo == null) {
        break missingId;
      }

      id = PrimaryResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondaryGroup;
      Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.layout3;
      // layout3 and layout4 are nested ConstraintLayouts, yet they are found from rootView like
      // every other field, because the search covers the whole tree below the root.
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.layout4;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = PrimaryResourceIds.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.progressBar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.group4;
      Group group4 = ViewBindings.findChildViewById(rootView, id);
      if (group4 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.group5;
      Group group5 = ViewBindings.findChildViewById(rootView, id);
      if (group5 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.text9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      // Resolved last, so a layout missing both an earlier view and the toolbar reports only the
      // earlier one.
      id = PrimaryResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with a ClassCastException, after all
      // thirty-six lookups have succeeded.
      return new ToolbarLayoutBinding2((CoordinatorLayout) rootView, appBar, button, title, titleGroup, logo, contentLayout, secondaryLayout, secondaryLogo, subtitle, progress, secondaryGroup, divider, text1, text2, text3, group2, image2, layout3, group3, layout4, image3, label, progressBar2, divider2, icon, progressBar3, group4, divider3, text4, text5, text6, group5, text7, text8, text9, toolbar);
    }
    // Reached only through a break, since the successful path returns above; getResourceName gives
    // the id as a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is created on this path, so the views found by earlier lookups are not kept
    // anywhere.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
