/*
 * Wraps the cashback_order_voucher_successful layout and its three required children. Either
 * inflate overload builds the view tree and then calls bind. bind resolves the text view, the
 * recycler and the button in that order. Any of them missing raises an exception naming it, and no
 * binding is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the voucher order success screen: e-mail note, how-to list and vouchers button.
 */
public final class CashbackOrderVoucherSuccessfulBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmailDescription;

  @NonNull
  public final RecyclerView recyclerHowTo;

  @NonNull
  public final BkButton btnVouchers;

  /**
   * Private, so bind is the only way to obtain an instance, and it always calls this with three
   * non-null views.
   */
  private CashbackOrderVoucherSuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEmailDescription, @NonNull RecyclerView recyclerHowTo,
      @NonNull BkButton btnVouchers) {
    this.rootView = rootView;
    this.tvEmailDescription = tvEmailDescription;
    this.recyclerHowTo = recyclerHowTo;
    this.btnVouchers = btnVouchers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashbackOrderVoucherSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashbackOrderVoucherSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params. The explicit add
    // below happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.cashback_order_voucher_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashbackOrderVoucherSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    // Lookups break out of this labeled block on the first null. Falling through to the return
    // means tvEmailDescription, recyclerHowTo and btnVouchers all exist.
    missingId: {
      id = R.id.tvEmailDescription;
      TextView tvEmailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailDescription == null) {
        break missingId;
      }

      id = R.id.recyclerHowTo;
      RecyclerView recyclerHowTo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHowTo == null) {
        break missingId;
      }

      id = R.id.btnVouchers;
      BkButton btnVouchers = ViewBindings.findChildViewById(rootView, id);
      if (btnVouchers == null) {
        break missingId;
      }

      return new CashbackOrderVoucherSuccessfulBinding((ConstraintLayout) rootView,
          tvEmailDescription, recyclerHowTo, btnVouchers);
    }
    // id still holds the last ID tried, which is the missing one, and its resource name becomes
    // part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
