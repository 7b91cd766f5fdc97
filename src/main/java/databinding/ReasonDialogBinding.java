/*
 * Finds a radio group, four radio buttons and a confirm button under the LinearLayout root of
 * reason_dialog. The inflate methods create that layout and then call bind. bind looks up the six
 * views in a fixed order: group, wrongBank, credsMissing, trust, time, then confirm. It throws a
 * NullPointerException naming the first view that is missing. Only after all six are found is the
 * root cast, so a layout of the wrong type is reported after its children pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the add-bank exit reason dialog: four reasons in one group and a confirm button.
 */
public final class ReasonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup reasonGroup;

  @NonNull
  public final RadioButton wrongBankRadio;

  @NonNull
  public final RadioButton credsMissingRadio;

  @NonNull
  public final RadioButton trustRadio;

  @NonNull
  public final RadioButton timeRadio;

  @NonNull
  public final BkButton confirmButton;

  private ReasonDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup reasonGroup,
      @NonNull RadioButton wrongBankRadio, @NonNull RadioButton credsMissingRadio,
      @NonNull RadioButton trustRadio, @NonNull RadioButton timeRadio,
      @NonNull BkButton confirmButton) {
    this.rootView = rootView;
    this.reasonGroup = reasonGroup;
    this.wrongBankRadio = wrongBankRadio;
    this.credsMissingRadio = credsMissingRadio;
    this.trustRadio = trustRadio;
    this.timeRadio = timeRadio;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits a dialog that takes getRoot as its
    // content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater. addView below does that, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reason_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ID is recorded before each lookup, so breaking out keeps the ID of the view that was
    // missing.
    missingId: {
      id = R.id.reasonGroup;
      RadioGroup reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      id = R.id.wrongBankRadio;
      // Each radio button is searched from the root, not from reasonGroup, so the binding does not
      // check that the buttons sit inside that group.
      RadioButton wrongBankRadio = ViewBindings.findChildViewById(rootView, id);
      if (wrongBankRadio == null) {
        break missingId;
      }

      id = R.id.credsMissingRadio;
      RadioButton credsMissingRadio = ViewBindings.findChildViewById(rootView, id);
      if (credsMissingRadio == null) {
        break missingId;
      }

      id = R.id.trustRadio;
      RadioButton trustRadio = ViewBindings.findChildViewById(rootView, id);
      if (trustRadio == null) {
        break missingId;
      }

      id = R.id.timeRadio;
      RadioButton timeRadio = ViewBindings.findChildViewById(rootView, id);
      if (timeRadio == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      // The result is assigned to a BkButton variable; a view of another class under this ID
      // throws ClassCastException.
      BkButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because getRoot returns that type.
      return new ReasonDialogBinding((LinearLayout) rootView, reasonGroup, wrongBankRadio,
          credsMissingRadio, trustRadio, timeRadio, confirmButton);
    }
    // Example: a layout that lacks trustRadio reaches here with id equal to R.id.trustRadio;
    // timeRadio and confirmButton are not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
