/*
 * Finds the six views of the choice dialog under a LinearLayout root and keeps them as fields.
 * Both inflate overloads build the view and hand it to bind. bind looks up each view in turn and
 * throws if any of them is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextButtonUnderline;

/**
 * Binds the choice dialog: icon, title, radio choices, subtitle and two buttons.
 */
public final class DialogChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView hints;

  @NonNull
  public final TextView choicesTitle;

  @NonNull
  public final RadioGroup choices;

  @NonNull
  public final TextView choicesSubtitle;

  @NonNull
  public final BkButton primaryButton;

  @NonNull
  public final BkTextButtonUnderline secondaryButton;

  private DialogChoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView hints,
      @NonNull TextView choicesTitle, @NonNull RadioGroup choices,
      @NonNull TextView choicesSubtitle, @NonNull BkButton primaryButton,
      @NonNull BkTextButtonUnderline secondaryButton) {
    this.rootView = rootView;
    this.hints = hints;
    this.choicesTitle = choicesTitle;
    this.choices = choices;
    this.choicesSubtitle = choicesSubtitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so root is always the dialog's own
    // LinearLayout. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first view not found. The order
    // is hints, choicesTitle, choices, choicesSubtitle, primaryButton, secondaryButton.
    missingId: {
      id = R.id.hints;
      ImageView hints = ViewBindings.findChildViewById(rootView, id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.choicesTitle;
      TextView choicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (choicesTitle == null) {
        break missingId;
      }

      id = R.id.choices;
      RadioGroup choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.choicesSubtitle;
      TextView choicesSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (choicesSubtitle == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      BkButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      BkTextButtonUnderline secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six views are found; any other root type
      // throws ClassCastException.
      return new DialogChoiceBinding((LinearLayout) rootView, hints, choicesTitle, choices,
          choicesSubtitle, primaryButton, secondaryButton);
    }
    // The message carries the resource name of the missing id, so an absent primaryButton is
    // reported by its resource name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
