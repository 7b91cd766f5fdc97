/*
 * Gives typed access to a layout whose root is a CardView holding a RecyclerView. bind looks up
 * the list child by id and throws a NullPointerException naming it if it is absent. It then reuses
 * the root card itself as cardView, so rootView and cardView are always the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RecyclerView actionList;

  @NonNull
  public final CardView cardView;

  private ActionListBinding(@NonNull CardView rootView, @NonNull RecyclerView actionList,
      @NonNull CardView cardView) {
    this.rootView = rootView;
    this.actionList = actionList;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.action_list;
      RecyclerView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a CardView therefore throws
      // ClassCastException here, not the missing-view error.
      CardView cardView = (CardView) rootView;

      return new ActionListBinding((CardView) rootView, actionList, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
