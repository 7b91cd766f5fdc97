/*
 * Binds one button and three text views under a ConstraintLayout root inflated from
 * LayoutIds.buttonTexts. inflate creates the tree and defers to bind, which resolves the four ids
 * in order and throws on the first absent one, so a returned binding has no null fields.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class ButtonTextsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton button;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private ButtonTextsBinding(@NonNull ConstraintLayout root, @NonNull BkButton button,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.root = root;
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonTextsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. attachToParent decides whether the root is
    // then added, and in that case parent must not be null.
    View root = inflater.inflate(LayoutIds.buttonTexts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run button, first, second, third. If secondText is missing, id is left at
      // buttonTextsSecond and thirdText is never searched.
      id = ViewIds.buttonTextsButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.buttonTextsFirst;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.buttonTextsSecond;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.buttonTextsThird;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ButtonTextsBinding((ConstraintLayout) rootView, button, firstText, secondText,
          thirdText);
    }
    // Reachable only through break missingId, with id naming the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
