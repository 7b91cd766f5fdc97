/*
 * Holds the nineteen required child views of a cashback offer layout whose root is a
 * ConstraintLayout. bind resolves each child by an id taken from ViewIds, in declaration order,
 * and hands them all to the private constructor. The first lookup that returns null ends the
 * search and becomes a NullPointerException naming that resource. Several children share a type,
 * such as the two BkCashbackMerchantAvailability views and the many TextViews, so they are told
 * apart only by id. No inflate method exists here, so callers inflate the layout themselves and
 * pass its root to bind.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkCashbackMerchantAvailability;
import com.teltaren.android.designsystem.BkCashbackVoucherValidity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;

import app.resources.ids.ViewIds;

public final class CashbackOfferBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is never looked up by id, only cast from the view
   * passed to bind.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * cardView and offerCard are distinct children: a plain CardView under ViewIds.cashbackCard, and
   * a MaterialCardView under ViewIds.offerCard.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final BkButton actionButton;

  /**
   * ViewIds.divider is also bound by GuidelineLayoutBinding, where it is typed as a plain View.
   * Here the view must be a MaterialDivider or the lookup's cast fails.
   */
  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final BkCashbackVoucherValidity validity;

  @NonNull
  public final BkCashbackMerchantAvailability availability;

  /**
   * Same class as availability, but bound from ViewIds.secondaryMerchantAvailability. Swapping the
   * two ids would swap which widget each field drives without raising any error.
   */
  @NonNull
  public final BkCashbackMerchantAvailability secondaryAvailability;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final MaterialCardView offerCard;

  /**
   * bind calls this only after every lookup has returned non-null, so each field is set once and
   * none is null.
   */
  private CashbackOfferBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageButton closeButton,
      @NonNull BkButton actionButton, @NonNull MaterialDivider divider,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView subtitleText,
      @NonNull BkCashbackVoucherValidity validity,
      @NonNull BkCashbackMerchantAvailability availability,
      @NonNull BkCashbackMerchantAvailability secondaryAvailability, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull TextView statusText, @NonNull TextView footerText,
      @NonNull TextView bodyText, @NonNull TextView footnoteText,
      @NonNull LinearLayout detailsLayout, @NonNull MaterialCardView offerCard) {
    this.root = root;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.divider = divider;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.validity = validity;
    this.availability = availability;
    this.secondaryAvailability = secondaryAvailability;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.footerText = footerText;
    this.bodyText = bodyText;
    this.footnoteText = footnoteText;
    this.detailsLayout = detailsLayout;
    this.offerCard = offerCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CashbackOfferBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, and that is what the error path reports. For
    // example, if the first eleven views are found and cashbackAmountText is not, the message
    // names cashbackAmountText and the last seven lookups never run.
    int id;
    missingId: {
      // Ids here come from ViewIds rather than R.id. ViewBindings.findChildViewById searches
      // beneath rootView and returns null when nothing there carries the id.
      id = ViewIds.cashbackCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.cashbackContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cashbackTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cashbackIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.cashbackSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.voucherValidity;
      BkCashbackVoucherValidity validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = ViewIds.merchantAvailability;
      BkCashbackMerchantAvailability availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = ViewIds.secondaryMerchantAvailability;
      BkCashbackMerchantAvailability secondaryAvailability =
          ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvailability == null) {
        break missingId;
      }

      id = ViewIds.cashbackAmountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.cashbackDateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.cashbackStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.cashbackFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.cashbackBodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.cashbackFootnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      id = ViewIds.cashbackDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.offerCard;
      MaterialCardView offerCard = ViewBindings.findChildViewById(rootView, id);
      if (offerCard == null) {
        break missingId;
      }

      // The root cast comes after all nineteen lookups, so a root that is not a ConstraintLayout
      // fails with ClassCastException only once every child has been found.
      return new CashbackOfferBinding((ConstraintLayout) rootView, cardView, contentLayout,
          closeButton, actionButton, divider, titleText, iconImage, subtitleText, validity,
          availability, secondaryAvailability, amountText, dateText, statusText, footerText,
          bodyText, footnoteText, detailsLayout, offerCard);
    }
    // Reached only by a break. getResourceName maps the int id to a name; if the id is not a known
    // resource, that call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
