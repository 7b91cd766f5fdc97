/*
 * Collects the required views of a layout with a subscribe button, page indicator, price and trial
 * labels, an offer list and two text views, under a LinearLayout root. bind looks up seven
 * children by id in a fixed order. It either returns a binding holding all of them or throws on
 * the first one missing. No inflate method is offered, so the caller inflates the layout and
 * passes its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;
import com.teltaren.android.designsystem.BkButton;

public final class SubscriptionOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final BkButton subscribeButton;

  @NonNull
  public final OverflowPagerIndicator indicator;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView trialLabel;

  @NonNull
  public final RecyclerView offerList;

  @NonNull
  public final TextView textCgu;

  /**
   * textCgu and tvCgu are two separate TextViews, bound from the ids textCGU and tvCgu, which
   * differ only in letter case.
   */
  @NonNull
  public final TextView tvCgu;

  private SubscriptionOfferBinding(@NonNull LinearLayout root, @NonNull BkButton subscribeButton,
      @NonNull OverflowPagerIndicator indicator, @NonNull TextView priceLabel,
      @NonNull TextView trialLabel, @NonNull RecyclerView offerList, @NonNull TextView textCgu,
      @NonNull TextView tvCgu) {
    this.root = root;
    this.subscribeButton = subscribeButton;
    this.indicator = indicator;
    this.priceLabel = priceLabel;
    this.trialLabel = trialLabel;
    this.offerList = offerList;
    this.textCgu = textCgu;
    this.tvCgu = tvCgu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SubscriptionOfferBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id. For example, a missing
    // label_trial skips the recycler_view_offer, textCGU and tvCgu lookups, and the message names
    // label_trial.
    missingId: {
      id = R.id.button_subscribe;
      BkButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic lookup casts to the declared type, so a view of another class under indicator
      // or button_subscribe throws ClassCastException rather than taking the missing-view path.
      OverflowPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label_price;
      TextView priceLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.label_trial;
      TextView trialLabel = ViewBindings.findChildViewById(rootView, id);
      if (trialLabel == null) {
        break missingId;
      }

      id = R.id.recycler_view_offer;
      RecyclerView offerList = ViewBindings.findChildViewById(rootView, id);
      if (offerList == null) {
        break missingId;
      }

      id = R.id.textCGU;
      TextView textCgu = ViewBindings.findChildViewById(rootView, id);
      if (textCgu == null) {
        break missingId;
      }

      id = R.id.tvCgu;
      TextView tvCgu = ViewBindings.findChildViewById(rootView, id);
      if (tvCgu == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so a root that is not a
      // LinearLayout fails here with ClassCastException even when every child is present.
      return new SubscriptionOfferBinding((LinearLayout) rootView, subscribeButton, indicator,
          priceLabel, trialLabel, offerList, textCgu, tvCgu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
