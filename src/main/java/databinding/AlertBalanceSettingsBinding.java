/*
 * Gives typed access to the alert_balance_settings layout: a title text, a TabLayout, a price
 * input, two buttons and a progress bar. Both inflate overloads create the root and pass it to
 * bind, which resolves the six children in declaration order. A binding is created only if every
 * child is found. Otherwise bind throws, naming the first missing id, and no partial binding is
 * returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.tabs.TabLayout;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkEditTextPrice;

/**
 * Binds the balance alert settings sheet: title, more/less tabs, amount, buttons and progress.
 */
public final class AlertBalanceSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * A material TabLayout; its tabs are not looked up here, so callers reach them through this
   * view.
   */
  @NonNull
  public final TabLayout moreLessTabs;

  @NonNull
  public final BkEditTextPrice amountInput;

  /**
   * confirmButton and deleteButton are separate fields. Nothing here links their states, so
   * changing one leaves the other as it is.
   */
  @NonNull
  public final BkButton confirmButton;

  @NonNull
  public final BkButton deleteButton;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Private; only bind calls it, after checking all six views.
   */
  private AlertBalanceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TabLayout moreLessTabs,
      @NonNull BkEditTextPrice amountInput, @NonNull BkButton confirmButton,
      @NonNull BkButton deleteButton, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.moreLessTabs = moreLessTabs;
    this.amountInput = amountInput;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBalanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBalanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done separately below, which requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.alert_balance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBalanceSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if deleteButton is absent, titleText through confirmButton resolve and id is set to
    // R.id.deleteButton. The null check then breaks out, loadingBar is never searched, and the
    // exception names deleteButton.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.moreLessTabs;
      TabLayout moreLessTabs = ViewBindings.findChildViewById(rootView, id);
      if (moreLessTabs == null) {
        break missingId;
      }

      id = R.id.amountInput;
      BkEditTextPrice amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      BkButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      BkButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AlertBalanceSettingsBinding((ConstraintLayout) rootView, titleText, moreLessTabs,
          amountInput, confirmButton, deleteButton, loadingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
