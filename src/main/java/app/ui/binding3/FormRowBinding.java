/*
 * Gives typed access to a form-row layout whose root ConstraintLayout holds two required
 * TextViews. inflate builds the view tree from the layout resource, adds it to the parent only
 * when asked, then hands the root to bind. bind resolves each child by id and either builds the
 * binding or throws an error naming the first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class FormRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private FormRowBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootLayout = rootView;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.formRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormRowBinding bind(@NonNull View rootView) {
    // The root itself serves as the content layout; the other children are required.
    int id;
    missingId: {
      // The cast runs before any id lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when both text views are present.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = PrimaryResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = PrimaryResourceIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new FormRowBinding((ConstraintLayout) rootView, content, title, subtitle);
    }
    // Only reached through a break, when id still holds the id whose lookup returned null. For
    // example, if title is found and subtitle is not, the message names the subtitle entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
