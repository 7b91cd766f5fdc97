/*
 * Binds the recycler-card layout, whose root is a CardView holding a RecyclerView and two labels,
 * into typed fields. inflate builds the tree from LayoutRes.recyclerCard and passes it to bind.
 * bind checks the three children in order and throws on the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * View binding for a card layout holding a list and two labels; the root card is also bound as
 * {@link #card}.
 */
public final class RecyclerCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final CardView card;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TextView text1;
  @NonNull
  public final TextView text2;

  /**
   * bind passes the same CardView as both root and card, so either field reaches the top view.
   */
  private RecyclerCardBinding(@NonNull final CardView root, @NonNull final CardView card,
      @NonNull final RecyclerView recyclerView, @NonNull final TextView text1,
      @NonNull final TextView text2) {
    this.root = root;
    this.card = card;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null when attachToParent is
    // true, since it then receives the root through addView.
    View root = inflater.inflate(LayoutRes.recyclerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is the root itself rather than a looked-up child, because findChildViewById only
      // searches below rootView. A root that is not a CardView throws ClassCastException before
      // any id is checked.
      final CardView card = (CardView) rootView;
      id = PrimaryResourceIds.cardRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      return new RecyclerCardBinding(card, card, recyclerView, text1, text2);
    }
    // id still holds the id of the lookup that failed, for example cardText1 when the list was
    // found but the first label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
