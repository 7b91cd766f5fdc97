/*
 * Binds a card item (item_alert_balance) made of a CardView, a nested RecyclerView and a bank-name
 * label. inflate builds the view for a parent and passes it to bind. bind returns a filled binding
 * only when all three children are found, and throws otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class DalroTiaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Nested list inside the item; this binding only holds the reference and sets nothing on it.
   */
  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final TextView bankName;

  private DalroTiaItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull RecyclerView accountList, @NonNull TextView bankName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.accountList = accountList;
    this.bankName = bankName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DalroTiaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root comes back. addView attaches it only on
    // request, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_alert_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalroTiaItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks cardView, rvAccount and tvBank in that order. For example, with tvBank absent the
    // first two pass, the break fires with id set to tvBank, and the exception names it.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.rvAccount;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.tvBank;
      TextView bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      return new DalroTiaItemBinding((ConstraintLayout) rootView, cardView, accountList,
          bankName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
