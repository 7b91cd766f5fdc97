/*
 * Binds four tab TextViews found under a root view that the caller passes in; nothing is inflated,
 * so bind is the only way to build this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the account tabs merged into AccountTabsView; the view itself is the root, so only bind
 * is offered.
 */
public final class AccountTabsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView checkings;

  @NonNull
  public final TextView savings;

  @NonNull
  public final TextView loans;

  private AccountTabsBinding(@NonNull View rootView, @NonNull TextView all,
      @NonNull TextView checkings, @NonNull TextView savings, @NonNull TextView loans) {
    this.rootView = rootView;
    this.all = all;
    this.checkings = checkings;
    this.savings = savings;
    this.loans = loans;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTabsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. The views
    // are checked in the order all, checkings, savings, loans.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.checkings;
      TextView checkings = ViewBindings.findChildViewById(rootView, id);
      if (checkings == null) {
        break missingId;
      }

      id = R.id.savings;
      TextView savings = ViewBindings.findChildViewById(rootView, id);
      if (savings == null) {
        break missingId;
      }

      id = R.id.loans;
      TextView loans = ViewBindings.findChildViewById(rootView, id);
      if (loans == null) {
        break missingId;
      }

      return new AccountTabsBinding(rootView, all, checkings, savings, loans);
    }
    // getResourceName turns the numeric id into its resource name for the message. A missing view
    // ends in a NullPointerException, never a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
