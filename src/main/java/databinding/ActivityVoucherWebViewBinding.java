/*
 * Gives typed access to the toolbar, logo image, two text views and WebView of the
 * activity_voucher_web_view layout. Inflating yields the root, and bind searches it for the five
 * children in a fixed order; a binding exists only if all five were found. Unlike bindings that
 * also expose the root publicly, this one keeps it private and hands it out only through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

/**
 * Binds the voucher web view screen with its merchant header.
 */
public final class ActivityVoucherWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivMerchantLogo;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvMerchantURL;

  /**
   * Held like any other child. This class sets nothing on the WebView, so its settings and loaded
   * content are up to the caller.
   */
  @NonNull
  public final WebView webView;

  private ActivityVoucherWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull ImageView ivMerchantLogo, @NonNull TextView tvMerchantName,
      @NonNull TextView tvMerchantURL, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivMerchantLogo = ivMerchantLogo;
    this.tvMerchantName = tvMerchantName;
    this.tvMerchantURL = tvMerchantURL;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater pick matching layout params while attaching stays off.
    // A true attachToParent then adds the root by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voucher_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherWebViewBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id at the value that failed, so the message names the missing view. For
    // instance, a layout without tvMerchantURL passes the toolbar, logo and name lookups and
    // reports tvMerchantURL; webView is never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivMerchantLogo;
      ImageView ivMerchantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantLogo == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvMerchantURL;
      TextView tvMerchantURL = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantURL == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new ActivityVoucherWebViewBinding((ConstraintLayout) rootView, toolbar, ivMerchantLogo,
          tvMerchantName, tvMerchantURL, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
