/*
 * Holds direct references to the three child views of a RelativeLayout row: a switch, a name label
 * and a separator. bind takes a view hierarchy the caller has already inflated and looks each
 * child up by id. It either returns a filled instance or throws an exception naming the first id
 * it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class AccountSwitchItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat accountSwitch;

  @NonNull
  public final TextView accountName;

  @NonNull
  public final View separator;

  private AccountSwitchItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat accountSwitch, @NonNull TextView accountName,
      @NonNull View separator) {
    this.rootView = rootView;
    this.accountSwitch = accountSwitch;
    this.accountName = accountName;
    this.separator = separator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSwitchItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the null check, so a failed lookup breaks out of this
    // labelled block with id still holding the id that failed. The checks run in the order switch,
    // name, separator, so only the first absent view is reported.
    missingId: {
      id = R.id.switch_account;
      SwitchCompat accountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accountSwitch == null) {
        break missingId;
      }

      id = R.id.text_view_account_name;
      TextView accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new AccountSwitchItemBinding((RelativeLayout) rootView, accountSwitch, accountName,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
