/*
 * Binds a form layout inflated from LayoutIds.form whose root is a FrameLayout, exposing a bill
 * view, a button, a content ConstraintLayout, two icons, three text inputs each with its own
 * TextInputLayout, a progress bar and six text labels. bind resolves the eighteen ids in order and
 * throws on the first missing one, so every field of a returned binding is set. Several lookups
 * reuse ids that BillCardBinding also reads (billLayout, billTitle, billSubtitle, billAmount,
 * billDate, billFootnote), so this layout must contain views under those ids as well.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BillLayoutView;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class FormBinding implements ViewBinding {
  /**
   * Unlike the other bindings in this package, the root is a FrameLayout, so getRoot returns a
   * FrameLayout and bind casts to it.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final BillLayoutView billView;

  @NonNull
  public final BkButton button;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * The input fields and their TextInputLayouts are found through separate ids; bind does not
   * check that each input sits inside its matching layout.
   */
  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * labelOne to labelFour and labelSix come from the bill ids; only labelFive uses a form-specific
   * id.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  private FormBinding(@NonNull FrameLayout root, @NonNull BillLayoutView billView,
      @NonNull BkButton button, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
      @NonNull TextInputEditText amountInput, @NonNull TextInputEditText dateInput,
      @NonNull TextInputEditText noteInput, @NonNull TextInputLayout amountLayout,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputLayout noteLayout,
      @NonNull ProgressBar progressBar, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelSix) {
    this.root = root;
    this.billView = billView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.amountInput = amountInput;
    this.dateInput = dateInput;
    this.noteInput = noteInput;
    this.amountLayout = amountLayout;
    this.dateLayout = dateLayout;
    this.noteLayout = noteLayout;
    this.progressBar = progressBar;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params here. attachToParent controls addView below, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Tracks the id currently being searched, so the message after the labeled block can name it.
    int id;
    // Lookups stop at the first null. For example, if formAmountInput is absent, the date, note,
    // layout, progress and label lookups are skipped and the message names formAmountInput.
    missingId: {
      id = ViewIds.billLayout;
      BillLayoutView billView = ViewBindings.findChildViewById(rootView, id);
      if (billView == null) {
        break missingId;
      }

      id = ViewIds.formButton;
      BkButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.formContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.formLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ViewIds.formTrailingIcon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The three text inputs are searched before their layouts; this order only affects which id
      // is reported when more than one is missing.
      id = ViewIds.formAmountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.formDateInput;
      TextInputEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = ViewIds.formNoteInput;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds.formAmountLayout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ViewIds.formDateLayout;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = ViewIds.formNoteLayout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      // In this layout the view under loadingView must be a ProgressBar, while ComposeListBinding2
      // reads the same id as a LinearLayout.
      id = ViewIds.loadingView;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // From here the four bill ids fill labelOne to labelFour, in the same order BillCardBinding
      // reads them for its title, subtitle, amount and date.
      id = ViewIds.billTitle;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.billSubtitle;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.billAmount;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.billDate;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      // formLabel sits between billDate and billFootnote in the search order, so labelFive is
      // checked before labelSix.
      id = ViewIds.formLabel;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.billFootnote;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      // Casts to FrameLayout, matching the root field; a layout with any other root type throws
      // ClassCastException here.
      return new FormBinding((FrameLayout) rootView, billView, button, contentLayout, leadingIcon,
          trailingIcon, amountInput, dateInput, noteInput, amountLayout, dateLayout, noteLayout,
          progressBar, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
    }
    // Reached only by a break, with id set to the first form view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
