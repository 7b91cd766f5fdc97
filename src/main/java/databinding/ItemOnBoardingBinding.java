/*
 * Finds an index background, an index label and a text label under an item root and keeps them for
 * the caller. bind is the only factory: it looks the three views up in order and throws on the
 * first one that is missing, using the same pattern as the other bind methods. The root is stored
 * uncast as a View.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the views merged into BkItemOnBoarding; the item itself is the root.
 */
public final class ItemOnBoardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View indexBackground;

  @NonNull
  public final TextView indexItem;

  @NonNull
  public final TextView textItem;

  private ItemOnBoardingBinding(@NonNull View rootView, @NonNull View indexBackground,
      @NonNull TextView indexItem, @NonNull TextView textItem) {
    this.rootView = rootView;
    this.indexBackground = indexBackground;
    this.indexItem = indexItem;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnBoardingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indexBackground;
      // indexBackground is typed only as View, so any view with this ID passes. indexItem and
      // textItem are assigned to TextView variables, so a view of another type under those IDs
      // throws ClassCastException.
      View indexBackground = ViewBindings.findChildViewById(rootView, id);
      if (indexBackground == null) {
        break missingId;
      }

      id = R.id.indexItem;
      TextView indexItem = ViewBindings.findChildViewById(rootView, id);
      if (indexItem == null) {
        break missingId;
      }

      id = R.id.textItem;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      return new ItemOnBoardingBinding(rootView, indexBackground, indexItem, textItem);
    }
    // The message names only the first ID that failed; any views later in the order are not
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
