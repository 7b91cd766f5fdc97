/*
 * Wraps a card view built elsewhere and keeps typed references to its icon image and title text.
 * bind is the only way to get an instance, and it checks that both children exist before building
 * one. getRoot returns the same card that was passed to bind, and the class has no inflate.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class IconTitleCardBinding implements HasRootView {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private IconTitleCardBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTitleCardBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    // Each id is stored before its lookup, so after a break it names the first missing view; if
    // icon and title are both absent, icon is the one reported.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new IconTitleCardBinding((CardView) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
