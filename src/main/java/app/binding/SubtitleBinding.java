/*
 * Binds a LinearLayout root and its one required subtitle TextView; bind throws a
 * NullPointerException naming the subtitle id if that view is missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cysarex.R;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class SubtitleBinding implements HasRootView {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView subtitle;

  private SubtitleBinding(@NonNull LinearLayout root, @NonNull TextView subtitle) {
    this.root = root;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubtitleBinding bind(@NonNull View rootView) {
    // Assigned before the lookup so that the failure path below can name the missing view.
    int id;
    // A failed lookup breaks out with the id of the missing view.
    missingId: {
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, even though
      // subtitle was found.
      return new SubtitleBinding((LinearLayout) rootView, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
