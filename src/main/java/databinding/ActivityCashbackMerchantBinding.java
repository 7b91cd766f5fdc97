/*
 * Holds typed references to the views of the cashback merchant layout so callers avoid their own
 * lookups. The inflate overloads build the view tree and hand it to bind, which finds each
 * required child by id in a fixed order; the first one absent stops the search and raises an
 * exception naming that id. A binding therefore exists only when every field holds a view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the cashback merchant screen: toolbar, details list, error stub,
     progress and activation button.
 */
public final class ActivityCashbackMerchantBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView rvMerchantDetails;

  @NonNull
  public final ViewStub layoutError;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textSoldOut;

  @NonNull
  public final BkButton btnGetCashback;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityCashbackMerchantBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull RecyclerView rvMerchantDetails,
      @NonNull ViewStub layoutError, @NonNull ProgressBar progress, @NonNull TextView textSoldOut,
      @NonNull BkButton btnGetCashback) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvMerchantDetails = rvMerchantDetails;
    this.layoutError = layoutError;
    this.progress = progress;
    this.textSoldOut = textSoldOut;
    this.btnGetCashback = btnGetCashback;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCashbackMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the root in the XML are not applied by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCashbackMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so its layout parameters apply, but attaches only afterwards;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cashback_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCashbackMerchantBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the view that was not found.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        // Later lookups are skipped, so only the first missing view is reported.
        break missingId;
      }

      id = R.id.rvMerchantDetails;
      RecyclerView rvMerchantDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchantDetails == null) {
        break missingId;
      }

      id = R.id.layoutError;
      ViewStub layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textSoldOut;
      TextView textSoldOut = ViewBindings.findChildViewById(rootView, id);
      if (textSoldOut == null) {
        break missingId;
      }

      id = R.id.btnGetCashback;
      BkButton btnGetCashback = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCashback == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout.
      return new ActivityCashbackMerchantBinding((CoordinatorLayout) rootView, toolbar,
          rvMerchantDetails, layoutError, progress, textSoldOut, btnGetCashback);
    }
    // Resolves the numeric id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
