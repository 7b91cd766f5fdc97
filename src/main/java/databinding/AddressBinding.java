/*
 * Gives typed access to the three BkTextInput fields of the address layout. bind finds
 * streetField, postalCodeField and cityField in that order below a root that must be a
 * ConstraintLayout, and builds the binding only if all three are present. The inflate overloads
 * just create that root first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkTextInput;

/**
 * Binds the address form of the credit boost: street, postal code and city.
 */
public final class AddressBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, the only way to reach the layout root from outside.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkTextInput streetField;

  @NonNull
  public final BkTextInput postalCodeField;

  @NonNull
  public final BkTextInput cityField;

  private AddressBinding(@NonNull ConstraintLayout rootView, @NonNull BkTextInput streetField,
      @NonNull BkTextInput postalCodeField, @NonNull BkTextInput cityField) {
    this.rootView = rootView;
    this.streetField = streetField;
    this.postalCodeField = postalCodeField;
    this.cityField = cityField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only informs layout params. Attaching happens in the next step, which needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the constructor with id still naming that view.
    // For example, a missing postalCodeField stops after streetField was found, and cityField is
    // never looked up.
    missingId: {
      id = R.id.streetField;
      BkTextInput streetField = ViewBindings.findChildViewById(rootView, id);
      if (streetField == null) {
        break missingId;
      }

      id = R.id.postalCodeField;
      BkTextInput postalCodeField = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeField == null) {
        break missingId;
      }

      id = R.id.cityField;
      BkTextInput cityField = ViewBindings.findChildViewById(rootView, id);
      if (cityField == null) {
        break missingId;
      }

      return new AddressBinding((ConstraintLayout) rootView, streetField, postalCodeField,
          cityField);
    }
    // The resource name, not the raw number, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
