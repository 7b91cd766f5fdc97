/*
 * Wraps an inflated check item, a ConstraintLayout root holding a CheckBox and two TextViews, so
 * callers reach each child through a field. inflate builds the view tree and hands it to bind,
 * which finds every child by id and either returns a fully populated binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class ItemCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Private so a binding only comes from bind, after all three children were found non-null.
   */
  private ItemCheckBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.root = root;
    this.checkBox = checkBox;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemCheckBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the new root is returned; the parent still supplies layout
    // params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes.itemCheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error below.
    int id;
    // Each failed lookup breaks here with id still set to the view being sought.
    missingId: {
      id = PrimaryResourceIds.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = PrimaryResourceIds.checkTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = PrimaryResourceIds.checkSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with a ClassCastException.
      return new ItemCheckBinding((ConstraintLayout) rootView, checkBox, title, subtitle);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
