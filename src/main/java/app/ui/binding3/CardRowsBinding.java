/*
 * Holds typed references to the views of a card layout whose root is a ConstraintLayout, so
 * callers reach each row, label and value without repeated lookups. The only entry point is the
 * static bind, which takes an already inflated root, resolves fifteen child ids in a fixed order
 * and passes them with the root to the private constructor. With no inflate method here, the
 * caller must inflate the layout itself. Every field is final and non-null once built, and a
 * missing id stops construction with an exception naming the first id not found.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import app.res.PrimaryResourceIds;

public final class CardRowsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding contract requires; it is the
   * very view given to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final ConstraintLayout thirdRow;

  @NonNull
  public final ConstraintLayout fourthRow;

  @NonNull
  public final ConstraintLayout fifthRow;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialDivider divider;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot refer to the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view found under cardLabel must be
   * that type or bind fails with a ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  /**
   * Private, so bind is the only way to build an instance; arguments arrive in the same order as
   * the fields are declared.
   */
  private CardRowsBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton primaryButton,
      @NonNull ConstraintLayout firstRow, @NonNull ConstraintLayout secondRow,
      @NonNull ConstraintLayout thirdRow, @NonNull ConstraintLayout fourthRow,
      @NonNull ConstraintLayout fifthRow, @NonNull CardView card, @NonNull ImageView icon,
      @NonNull MaterialDivider divider, @NonNull ConstraintLayout content,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull AppCompatTextView label, @NonNull TextView valueOne, @NonNull TextView valueTwo) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.card = card;
    this.icon = icon;
    this.divider = divider;
    this.content = content;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.label = label;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Resolves each required child of rootView in the order written and returns the binding; the
   * first id whose lookup returns null ends the search and is reported by name in a
   * NullPointerException.
   */
  @NonNull
  public static CardRowsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, skipping the return,
    // while id still holds the value that failed; if cardThirdRow is absent, for example, the
    // first two row lookups succeed and the message names cardThirdRow's resource.
    missingId: {
      id = PrimaryResourceIds.cardPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardFirstRow;
      ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardSecondRow;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardThirdRow;
      ConstraintLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardFourthRow;
      ConstraintLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardFifthRow;
      ConstraintLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = PrimaryResourceIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast, not searched for, so rootView must itself be a ConstraintLayout;
      // otherwise a ClassCastException is thrown here, before any of the label and value lookups
      // below run.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = PrimaryResourceIds.cardLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardLabelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardLabel;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardValueOne;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = PrimaryResourceIds.cardValueTwo;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      // The root is cast again for the root field, so root and content end up as the same object.
      return new CardRowsBinding((ConstraintLayout) rootView, primaryButton, firstRow, secondRow,
          thirdRow, fourthRow, fifthRow, card, icon, divider, content, labelOne, labelTwo,
          labelThree, label, valueOne, valueTwo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message, and throws Resources.NotFoundException instead if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
