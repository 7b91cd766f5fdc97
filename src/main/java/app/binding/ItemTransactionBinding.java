/*
 * Wraps an already-inflated view tree: there is no inflate method, so callers create the views
 * elsewhere and pass the root to bind. bind looks up amount, amount_really_paid, icon, subtitle
 * and title in that order, and returns a holder only when all five exist; the first missing id is
 * named in a NullPointerException. The root must be a ConstraintLayout, which is cast only after
 * all five lookups pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountReallyPaid;

  @NonNull
  public final CategoryIcon icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemTransactionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountReallyPaid, @NonNull CategoryIcon icon, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountReallyPaid = amountReallyPaid;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here with id still set to the failed id, so later ids are never
    // searched.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_really_paid;
      TextView amountReallyPaid = ViewBindings.findChildViewById(rootView, id);
      if (amountReallyPaid == null) {
        break missingId;
      }

      id = R.id.icon;
      // The assignment casts the found view to CategoryIcon, so a view with this id but another
      // class raises ClassCastException rather than giving null.
      com.teltaren.android.designsystem.CategoryIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemTransactionBinding((ConstraintLayout) rootView, amount, amountReallyPaid, icon,
          subtitle, title);
    }
    // Example: if only title is absent, four lookups succeed and the fifth breaks out, so the
    // message ends with the resource name of R.id.title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
