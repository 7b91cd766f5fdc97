/*
 * Binds the item_alerts_balance_settings layout, whose ConstraintLayout root is exposed both
 * through getRoot and as consContainer, and whose two MaterialTextView children are resolved by
 * id. inflate creates the tree and calls bind. bind checks mtvMoreLess and then mtvPrice, and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemAlertsBalanceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not through an id.
   */
  @NonNull
  public final ConstraintLayout consContainer;

  @NonNull
  public final MaterialTextView mtvMoreLess;

  @NonNull
  public final MaterialTextView mtvPrice;

  private ItemAlertsBalanceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consContainer, @NonNull MaterialTextView mtvMoreLess,
      @NonNull MaterialTextView mtvPrice) {
    this.rootView = rootView;
    this.consContainer = consContainer;
    this.mtvMoreLess = mtvMoreLess;
    this.mtvPrice = mtvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertsBalanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself. The optional attach below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alerts_balance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertsBalanceSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before
      // either child is looked up.
      ConstraintLayout consContainer = (ConstraintLayout) rootView;

      id = R.id.mtvMoreLess;
      MaterialTextView mtvMoreLess = ViewBindings.findChildViewById(rootView, id);
      if (mtvMoreLess == null) {
        break missingId;
      }

      id = R.id.mtvPrice;
      MaterialTextView mtvPrice = ViewBindings.findChildViewById(rootView, id);
      if (mtvPrice == null) {
        break missingId;
      }

      return new ItemAlertsBalanceSettingsBinding((ConstraintLayout) rootView, consContainer,
          mtvMoreLess, mtvPrice);
    }
    // Only reached through a break, when id holds the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
