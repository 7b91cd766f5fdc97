/*
 * Gives typed access to a background view, a logo image and a title text under a view that is
 * already in place and serves as the root. Only bind exists, with no inflate. The root is kept as
 * a plain View with no cast, so any view holding these three ids can be bound.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the views that BkSmallButton merges into itself; the button is the root, so only bind
 * is offered.
 */
public final class BkSmallButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView title;

  private BkSmallButtonBinding(@NonNull View rootView, @NonNull View background,
      @NonNull ImageView ivLogo, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.ivLogo = ivLogo;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up background, ivLogo and title in that order and throws on the first one missing,
   * naming it through its resource name.
   */
  @NonNull
  public static BkSmallButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is stored as given, with no cast, so its type never causes a failure here.
      return new BkSmallButtonBinding(rootView, background, ivLogo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
