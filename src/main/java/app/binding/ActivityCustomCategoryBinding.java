/*
 * Holds typed, non-null references to the views of the activity_custom_category layout, so screen
 * code can use them without further lookups. inflate builds the tree and passes the root to bind.
 * bind resolves eleven children by id in a fixed order, also exposes the ConstraintLayout root as
 * rootView2, and constructs the holder only if every child is present. The first absent id stops
 * the search and is reported in a NullPointerException, so callers get either a complete holder or
 * an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextInput;
import com.teltaren.android.designsystem.CategoryIcon;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCustomCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar appBarToolbar;

  @NonNull
  public final BkButton buttonCreate;

  @NonNull
  public final CategoryIcon categoryIcon;

  @NonNull
  public final ConstraintLayout layoutCreateBtn;

  @NonNull
  public final LinearLayout layoutLoading;

  /**
   * Same object as the private rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootView2;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final View separatorTop;

  @NonNull
  public final TabLayout tabLayoutCategory;

  @NonNull
  public final BkTextInput textInputName;

  @NonNull
  public final ViewPager viewPagerCategory;

  private ActivityCustomCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar appBarToolbar,
      @NonNull BkButton buttonCreate, @NonNull CategoryIcon categoryIcon,
      @NonNull ConstraintLayout layoutCreateBtn, @NonNull LinearLayout layoutLoading,
      @NonNull ConstraintLayout rootView2, @NonNull View separatorBottom,
      @NonNull View separatorTop, @NonNull TabLayout tabLayoutCategory,
      @NonNull BkTextInput textInputName, @NonNull ViewPager viewPagerCategory) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarToolbar = appBarToolbar;
    this.buttonCreate = buttonCreate;
    this.categoryIcon = categoryIcon;
    this.layoutCreateBtn = layoutCreateBtn;
    this.layoutLoading = layoutLoading;
    this.rootView2 = rootView2;
    this.separatorBottom = separatorBottom;
    this.separatorTop = separatorTop;
    this.tabLayoutCategory = tabLayoutCategory;
    this.textInputName = textInputName;
    this.viewPagerCategory = viewPagerCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater builds the root's layout params from parent but returns
    // the inflated root itself, which bind needs. Since attaching is done by hand below, parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, and a null result breaks out of this labeled
    // block with id still set. The code after the block therefore always reports the first view
    // that was not found, and later lookups never run.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      Toolbar appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }

      id = R.id.button_create;
      BkButton buttonCreate = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreate == null) {
        break missingId;
      }

      id = R.id.category_icon;
      // The generic lookup result is cast to the declared type at this assignment, so a view with
      // this id but another class fails with ClassCastException here instead of yielding null.
      com.teltaren.android.designsystem.CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_create_btn;
      ConstraintLayout layoutCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreateBtn == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout fails here with
      // ClassCastException before the last five ids are checked, and never reaches the missing-id
      // message.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      id = R.id.separator_top;
      View separatorTop = ViewBindings.findChildViewById(rootView, id);
      if (separatorTop == null) {
        break missingId;
      }

      id = R.id.tab_layout_category;
      TabLayout tabLayoutCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCategory == null) {
        break missingId;
      }

      id = R.id.text_input_name;
      BkTextInput textInputName = ViewBindings.findChildViewById(rootView, id);
      if (textInputName == null) {
        break missingId;
      }

      id = R.id.view_pager_category;
      ViewPager viewPagerCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCategory == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so this order must match the
      // constructor's. Swapping separatorBottom and separatorTop would still compile but bind the
      // wrong views.
      return new ActivityCustomCategoryBinding((ConstraintLayout) rootView, appBarLayout,
          appBarToolbar, buttonCreate, categoryIcon, layoutCreateBtn, layoutLoading, rootView2,
          separatorBottom, separatorTop, tabLayoutCategory, textInputName, viewPagerCategory);
    }
    // Example: if every view but separator_top is present, the first seven lookups succeed and the
    // eighth breaks out with id equal to R.id.separator_top. getResourceName then turns that
    // integer into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
