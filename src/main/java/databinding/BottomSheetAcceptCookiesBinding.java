/*
 * Gives typed access to a LinearLayout root holding a message text and a material linear progress
 * indicator. Inflating creates the root, and bind finds the two children in order. It builds the
 * binding only if both exist; otherwise it throws with the missing id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binds the sheet shown while the merchant cashback is being activated.
 */
public final class BottomSheetAcceptCookiesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMessage;

  /**
   * Typed as the material LinearProgressIndicator, so its own methods are usable without a cast.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  private BottomSheetAcceptCookiesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textMessage, @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.textMessage = textMessage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAcceptCookiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAcceptCookiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only. With attachToParent true, the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_accept_cookies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAcceptCookiesBinding bind(@NonNull View rootView) {
    int id;
    // If textMessage is missing, progressBar is never looked up and the message names textMessage.
    missingId: {
      id = R.id.textMessage;
      TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, unlike the ConstraintLayout roots of most bindings here;
      // any other root type throws ClassCastException.
      return new BottomSheetAcceptCookiesBinding((LinearLayout) rootView, textMessage, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
