/*
 * Binds the pincode preference layout: a button, an image, title, subtitle and timeout texts, a
 * LinearLayout and an included view, all under a ConstraintLayout root. inflate builds it, and
 * bind walks seven child ids in order, throwing a NullPointerException that names the first one
 * missing. contentLayout is taken straight from the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

public final class PincodePreferenceBinding implements HasRootView {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BkButton btnPincode;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Held as a plain View, so any view type carrying the include2 id passes the lookup, and callers
   * must cast it themselves to use anything more specific.
   */
  @NonNull
  public final View include2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView pinCodeTimeout;

  @NonNull
  public final ImageView pincodeImg;

  @NonNull
  public final TextView pincodeSubtitle;

  @NonNull
  public final TextView pincodeTitle;

  private PincodePreferenceBinding(@NonNull ConstraintLayout rootView, @NonNull BkButton btnPincode,
      @NonNull ConstraintLayout contentLayout, @NonNull View include2,
      @NonNull LinearLayout linearLayout, @NonNull TextView pinCodeTimeout,
      @NonNull ImageView pincodeImg, @NonNull TextView pincodeSubtitle,
      @NonNull TextView pincodeTitle) {
    this.rootView = rootView;
    this.btnPincode = btnPincode;
    this.contentLayout = contentLayout;
    this.include2 = include2;
    this.linearLayout = linearLayout;
    this.pinCodeTimeout = pinCodeTimeout;
    this.pincodeImg = pincodeImg;
    this.pincodeSubtitle = pincodeSubtitle;
    this.pincodeTitle = pincodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PincodePreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PincodePreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs; attaching is a
    // separate step below.
    View root = inflater.inflate(R.layout.pincode_preference, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PincodePreferenceBinding bind(@NonNull View rootView) {
    // Leaving the block means the child view with this id is missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; with btn_pincode absent, no other id
      // is checked and it is the one named.
      id = R.id.btn_pincode;
      BkButton btnPincode = ViewBindings.findChildViewById(rootView, id);
      if (btnPincode == null) {
        break missingId;
      }

      // The root serves as contentLayout without a lookup, since findChildViewById only searches
      // descendants and would never return the root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pin_code_timeout;
      TextView pinCodeTimeout = ViewBindings.findChildViewById(rootView, id);
      if (pinCodeTimeout == null) {
        break missingId;
      }

      id = R.id.pincode_img;
      ImageView pincodeImg = ViewBindings.findChildViewById(rootView, id);
      if (pincodeImg == null) {
        break missingId;
      }

      id = R.id.pincode_subtitle;
      TextView pincodeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (pincodeSubtitle == null) {
        break missingId;
      }

      id = R.id.pincode_title;
      TextView pincodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pincodeTitle == null) {
        break missingId;
      }

      return new PincodePreferenceBinding((ConstraintLayout) rootView, btnPincode, contentLayout,
          include2, linearLayout, pinCodeTimeout, pincodeImg, pincodeSubtitle, pincodeTitle);
    }
    // getResourceName turns the stored id into its package:type/entry name, for example ending in
    // id/pincode_title when only the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
