/*
 * Wraps the header-detail layout so callers reach its toolbar, two buttons, two inner layouts,
 * card, image, divider and nine labels through typed fields instead of id lookups. The inflate
 * overloads build the tree from LayoutRes.headerDetail and pass it to bind. bind resolves all
 * seventeen children by id and then calls the private constructor. It either returns a complete
 * binding or throws, naming the first id that was absent, so no partly filled binding ever exists.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;

/**
 * View binding for a screen with a toolbar, two buttons, a card, an image and several labels.
 */
public final class HeaderDetailBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root view to that class before storing it
   * here.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkButton primaryButton;
  @NonNull
  public final BkButton secondaryButton;
  @NonNull
  public final ConstraintLayout firstLayout;
  @NonNull
  public final ConstraintLayout secondLayout;
  @NonNull
  public final CardView card;
  @NonNull
  public final ImageView image;
  @NonNull
  public final MaterialDivider divider;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final TextView text1;
  @NonNull
  public final TextView text2;
  @NonNull
  public final TextView text3;
  @NonNull
  public final TextView text4;
  @NonNull
  public final TextView text5;
  @NonNull
  public final TextView text6;
  @NonNull
  public final TextView text7;
  @NonNull
  public final TextView text8;
  @NonNull
  public final TextView text9;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private HeaderDetailBinding(@NonNull final ConstraintLayout root,
      @NonNull final BkButton primaryButton, @NonNull final BkButton secondaryButton,
      @NonNull final ConstraintLayout firstLayout, @NonNull final ConstraintLayout secondLayout,
      @NonNull final CardView card, @NonNull final ImageView image,
      @NonNull final MaterialDivider divider, @NonNull final MaterialToolbar toolbar,
      @NonNull final TextView text1, @NonNull final TextView text2,
      @NonNull final TextView text3, @NonNull final TextView text4,
      @NonNull final TextView text5, @NonNull final TextView text6,
      @NonNull final TextView text7, @NonNull final TextView text8,
      @NonNull final TextView text9) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.card = card;
    this.image = image;
    this.divider = divider;
    this.toolbar = toolbar;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * With no parent, the root gets no layout params from a container and is attached nowhere. The
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so the returned view is the layout's own top view rather
    // than the parent. Passing the parent still gives the root layout params made for that
    // container.
    View root = inflater.inflate(LayoutRes.headerDetail, parent, false);
    // Attaching happens here by hand; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast once every lookup succeeds. Any other
   * root fails with ClassCastException even when all children exist.
   */
  @NonNull
  public static HeaderDetailBinding bind(@NonNull View rootView) {
    // Each lookup that fails leaves its id behind for the error message below.
    int id;
    // Every failed lookup breaks to the shared error code after this block, and only a full run
    // reaches the return inside it. For example, if the card is missing, id holds
    // PrimaryResourceIds.headerCard at the break, and the image and later views are never
    // searched.
    missingId: {
      id = PrimaryResourceIds.headerPrimaryButton;
      // findChildViewById searches below rootView but skips rootView itself, so none of these ids
      // may belong to the root.
      BkButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerSecondaryButton;
      BkButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerFirstLayout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerSecondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerToolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerText9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views, which is what lets every field be
      // marked @NonNull.
      return new HeaderDetailBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          firstLayout, secondLayout, card, image, divider, toolbar, text1, text2, text3, text4,
          text5, text6, text7, text8, text9);
    }
    // Turns the numeric id into its full resource name for a readable message. getResourceName
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
