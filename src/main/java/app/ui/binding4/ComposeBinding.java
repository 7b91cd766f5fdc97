/*
 * Wraps a layout whose root is itself a ComposeView, exposing that one view both through getRoot()
 * and as composeView. bind does no child lookups.
 */
package app.ui.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private ComposeBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeBinding bind(@NonNull View rootView) {
    // The explicit check raises NullPointerException naming rootView. A non-null root of any other
    // class fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ComposeView composeView = (ComposeView) rootView;

    return new ComposeBinding((ComposeView) rootView, composeView);
  }
}
