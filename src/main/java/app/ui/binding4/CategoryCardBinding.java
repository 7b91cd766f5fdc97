/*
 * Holds typed references to the views of the category card layout: a ConstraintLayout root plus
 * eight required children. inflate builds the layout from LayoutIds.categoryCard, attaches it to
 * the parent only when asked, and passes the root to bind. bind looks up each child by its ViewIds
 * constant in a fixed order. It either returns a binding holding all of them or throws on the
 * first one absent. An instance holds nothing but these final references.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.CategoryIcon;
import com.google.android.material.card.MaterialCardView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class CategoryCardBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is always the same object as the view passed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final CategoryIcon categoryIcon;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final MaterialCardView cardView;

  private CategoryCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView nameText,
      @NonNull CategoryIcon categoryIcon, @NonNull ComposeView composeView,
      @NonNull TextView amountText, @NonNull TextView dateText, @NonNull TextView labelText,
      @NonNull TextView statusText, @NonNull MaterialCardView cardView) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.categoryIcon = categoryIcon;
    this.composeView = composeView;
    this.amountText = amountText;
    this.dateText = dateText;
    this.labelText = labelText;
    this.statusText = statusText;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CategoryCardBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from the
    // parent without attaching, so the returned view is the card root that bind expects. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View view = inflater.inflate(LayoutIds.categoryCard, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CategoryCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = ViewIds.nameText;
      // findChildViewById searches below rootView and returns null when no view carries the id;
      // that null is the only signal of a missing view here.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.categoryIcon;
      CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = ViewIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new CategoryCardBinding((ConstraintLayout) rootView, nameText, categoryIcon,
          composeView, amountText, dateText, labelText, statusText, cardView);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message names
    // the view. For example, if composeView is missing, the nameText and categoryIcon lookups have
    // passed and id holds ViewIds.composeView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
