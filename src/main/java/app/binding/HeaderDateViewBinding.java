/*
 * Inflates header_date_view straight into a parent and binds its ComposeView, using the parent
 * itself as the binding's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.cysarex.R;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class HeaderDateViewBinding implements HasRootView {
  /**
   * May be any View, because bind stores rootView as it is, without a cast.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ComposeView composeView;

  private HeaderDateViewBinding(@NonNull View root, @NonNull ComposeView composeView) {
    this.root = root;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static HeaderDateViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflation, with a NullPointerException that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches the layout's views to it, and
    // the return value is not used; bind then searches from parent, so getRoot returns parent
    // itself.
    inflater.inflate(R.layout.header_date_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderDateViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
      if (composeView == null) {
        id = R.id.compose_view;
        break missingId;
      }

      return new HeaderDateViewBinding(rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
