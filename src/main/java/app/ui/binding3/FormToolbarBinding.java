/*
 * Gives typed access to a CoordinatorLayout-rooted form screen: an app bar with toolbar, a title
 * and hint, an input field, an avatar with name and detail text, a button and a ConstraintLayout
 * Group. inflate inflates the layout and passes its root to bind. bind alone resolves the ten
 * children, in a fixed order, before the private constructor stores them. A missing child stops
 * bind with an exception naming the first absent id, so no half-filled instance is ever returned.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class FormToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final BkButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id, commonly to change
   * their visibility together; here it is looked up like any other child.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final MaterialToolbar toolbar;

  private FormToolbarBinding(@NonNull CoordinatorLayout root, @NonNull BkButton button,
      @NonNull TextView titleText, @NonNull EditText inputField, @NonNull TextView hintText,
      @NonNull ImageView avatar, @NonNull TextView nameText, @NonNull TextView detailText,
      @NonNull AppBarLayout appBar, @NonNull Group group, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.button = button;
    this.titleText = titleText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.avatar = avatar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.appBar = appBar;
    this.group = group;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns parent rather than
    // the inflated root that bind needs; parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutRes.formToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup below assigns id before searching, so when one fails id still names it; the order
   * therefore decides which id is reported if several are missing.
   */
  @NonNull
  public static FormToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block skips the return and falls through to the exception; a
    // missing formAvatar, say, is reported after the button, title, input and hint were found.
    missingId: {
      id = PrimaryResourceIds.formButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formInputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formHintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formNameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formAppBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = PrimaryResourceIds.formToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; the cast throws a ClassCastException otherwise,
      // after all lookups have passed.
      return new FormToolbarBinding((CoordinatorLayout) rootView, button, titleText, inputField,
          hintText, avatar, nameText, detailText, appBar, group, toolbar);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
