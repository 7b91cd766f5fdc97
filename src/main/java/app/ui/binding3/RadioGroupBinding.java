/*
 * Inflates or wraps a ConstraintLayout holding a RadioGroup, two RadioButtons and a label
 * TextView, and exposes each as a public final field. inflate creates the tree from
 * LayoutRes.radioGroup and passes it to bind. bind fetches the four views in order, and the first
 * missing one stops it with a NullPointerException naming that ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class RadioGroupBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView label;

  private RadioGroupBinding(@NonNull ConstraintLayout root, @NonNull RadioButton firstRadio,
      @NonNull RadioButton secondRadio, @NonNull RadioGroup radioGroup, @NonNull TextView label) {
    this.root = root;
    this.firstRadio = firstRadio;
    this.secondRadio = secondRadio;
    this.radioGroup = radioGroup;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The view is attached by addView only
    // when attachToParent is true, which then requires a non-null parent.
    final var root = inflater.inflate(LayoutRes.radioGroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding bind(@NonNull View rootView) {
    // The radios are looked up anywhere under the root, so bind does not check that they sit
    // inside radioGroup; that nesting comes only from the layout.
    RadioButton firstRadio = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.firstRadio);
    if (firstRadio == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.firstRadio));
    }

    RadioButton secondRadio = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.secondRadio);
    if (secondRadio == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.secondRadio));
    }

    RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.radioGroup);
    if (radioGroup == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.radioGroup));
    }

    // The label is read from the radioLabel ID, not from an ID named after the field.
    TextView label = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.radioLabel);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.radioLabel));
    }

    // Constructor order is root, firstRadio, secondRadio, radioGroup, label. The two RadioButtons
    // share a type, so swapping them would still compile but wire the wrong buttons.
    return new RadioGroupBinding((ConstraintLayout) rootView, firstRadio, secondRadio, radioGroup, label);
  }
}
