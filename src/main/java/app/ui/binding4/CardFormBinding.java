/*
 * Binds the card form layout. inflate builds the view tree from LayoutIds.cardForm and hands the
 * root to bind. bind resolves each child by id in a fixed order and throws NullPointerException
 * naming the first one absent. The three included rows and the footer are wrapped in their own
 * binding objects, so callers reach their inner views through row1, row2, row3 and footer.
 * References are resolved once and kept in final fields, so the object reflects the tree as it was
 * when bind ran.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.card.MaterialCardView;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class CardFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final BkButton confirmButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView caption;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CardFooterBinding footer;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ItemRowBinding row1;

  @NonNull
  public final ItemRowBinding row2;

  @NonNull
  public final ItemRowBinding row3;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private CardFormBinding(@NonNull ConstraintLayout rootView, @NonNull BkButton confirmButton,
      @NonNull TextView title, @NonNull AppCompatCheckBox checkBox, @NonNull TextView subtitle,
      @NonNull TextView amount, @NonNull ImageView icon, @NonNull ItemRowBinding row1,
      @NonNull ItemRowBinding row2, @NonNull ItemRowBinding row3, @NonNull LinearLayout container,
      @NonNull CardFooterBinding footer, @NonNull MaterialCardView card, @NonNull TextView caption) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.title = title;
    this.checkBox = checkBox;
    this.subtitle = subtitle;
    this.amount = amount;
    this.icon = icon;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.container = container;
    this.footer = footer;
    this.card = card;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, so it returns the inflated root rather than the
    // parent, while a non-null parent still supplies layout params. Attaching is done by addView
    // instead, so parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.cardForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.confirmButton;
      BkButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // The icon field is filled from the cardIcon id, not an id named icon.
      id = ViewIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.row1;
      // An included row is first found as a plain View, then passed to ItemRowBinding.bind for its
      // own children. A missing include is therefore reported under row1 here, before any nested
      // bind runs.
      View row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }
      ItemRowBinding binding_row1 = ItemRowBinding.bind(row1);

      id = ViewIds.row2;
      View row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }
      ItemRowBinding binding_row2 = ItemRowBinding.bind(row2);

      id = ViewIds.row3;
      View row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }
      ItemRowBinding binding_row3 = ItemRowBinding.bind(row3);

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The footer follows the same two-step pattern as the rows, with CardFooterBinding.bind
      // taking over once the include itself is found.
      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      CardFooterBinding binding_footer = CardFooterBinding.bind(footer);

      id = ViewIds.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root. The constructor arguments are in a
      // different order from the lookups, so when adding a view, match arguments by name rather
      // than by position.
      return new CardFormBinding((ConstraintLayout) rootView, confirmButton, title, checkBox,
          subtitle, amount, icon, binding_row1, binding_row2, binding_row3, container,
          binding_footer, card, caption);
    }
    // getResourceName gives the full name in package:type/entry form, which ties the message to
    // the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
