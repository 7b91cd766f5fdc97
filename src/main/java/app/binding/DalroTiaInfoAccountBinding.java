/*
 * Binds an item built from the item_alert_balance_info_account layout and holds its leading, alert
 * and security icons and an account-name text view. inflate creates the view for a parent and
 * hands it to bind. bind resolves the children and throws an exception naming the first id it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.textview.MaterialTextView;

public final class DalroTiaInfoAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind stores the cast root under both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ImageView securityIcon;

  @NonNull
  public final MaterialTextView accountName;

  private DalroTiaInfoAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView leadingIcon,
      @NonNull ImageView alertIcon, @NonNull ImageView securityIcon,
      @NonNull MaterialTextView accountName) {
    this.rootView = rootView;
    this.container = container;
    this.leadingIcon = leadingIcon;
    this.alertIcon = alertIcon;
    this.securityIcon = securityIcon;
    this.accountName = accountName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DalroTiaInfoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the item's own root. addView attaches it only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_balance_info_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalroTiaInfoAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked. This step needs no null check because it is
      // not a lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.imageView3;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.ivSecurity;
      ImageView securityIcon = ViewBindings.findChildViewById(rootView, id);
      if (securityIcon == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      MaterialTextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      return new DalroTiaInfoAccountBinding((ConstraintLayout) rootView, container,
          leadingIcon, alertIcon, securityIcon, accountName);
    }
    // Reached only through a break, where id still holds the id of the failed lookup, for example
    // ivAlert when the alert icon is absent. getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
