/*
 * Holds only the CoordinatorLayout root of activity_bank_web_view, with no child lookups; inflate
 * hands the new root to bind, which casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cysarex.R;

import app.view2.HasRootView;

public final class BankWebViewBinding implements HasRootView {
  @NonNull
  private final CoordinatorLayout root;

  private BankWebViewBinding(@NonNull CoordinatorLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BankWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BankWebViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout's own root; attaching is done below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bank_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BankWebViewBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and build a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BankWebViewBinding((CoordinatorLayout) rootView);
  }
}
