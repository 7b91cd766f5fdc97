/*
 * Binds a screen layout rooted in a CoordinatorLayout that holds an app bar with a toolbar, three
 * cards with icons and titles, a store section, an add-bank section with a BkButton, a
 * LinearLayout and a Guideline. The one-argument inflate delegates with no parent and no
 * attaching. The three-argument form inflates, optionally attaches and ends in bind. bind resolves
 * all nineteen children in a fixed order and returns a binding only when every one is present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;

public final class PreBankListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Resolved from the id app_bar_layout_pre_bank_list, not from an id matching the field name.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BkButton btnAddBank;

  /**
   * Field names differ from the resource ids they come from: cardLeft, cardRight and cardTop are
   * read from card_view_left, card_view_right and card_view_top.
   */
  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final CardView cardTop;

  @NonNull
  public final TextView contentAddBank;

  @NonNull
  public final TextView contentStore;

  /**
   * A Guideline is a ConstraintLayout helper, but bind still requires it under R.id.guideline and
   * fails the same way as for any other view if it is absent.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView iconTop;

  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final ConstraintLayout layoutStore;

  @NonNull
  public final TextView titleAddBank;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final TextView titleStore;

  @NonNull
  public final TextView titleTop;

  /**
   * Resolved from toolbar_pre_bank_list; the type is the androidx appcompat Toolbar, so the layout
   * must declare that class for the lookup to yield this type.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private, so bind is the only source of instances, and each argument has
   * already been checked for null there.
   */
  private PreBankListBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBarLayout,
      @NonNull BkButton btnAddBank, @NonNull CardView cardLeft, @NonNull CardView cardRight,
      @NonNull CardView cardTop, @NonNull TextView contentAddBank, @NonNull TextView contentStore,
      @NonNull Guideline guideline, @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull ImageView iconTop, @NonNull LinearLayout layoutLeft,
      @NonNull ConstraintLayout layoutStore, @NonNull TextView titleAddBank,
      @NonNull TextView titleLeft, @NonNull TextView titleRight, @NonNull TextView titleStore,
      @NonNull TextView titleTop, @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBarLayout = appBarLayout;
    this.btnAddBank = btnAddBank;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.cardTop = cardTop;
    this.contentAddBank = contentAddBank;
    this.contentStore = contentStore;
    this.guideline = guideline;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.iconTop = iconTop;
    this.layoutLeft = layoutLeft;
    this.layoutStore = layoutStore;
    this.titleAddBank = titleAddBank;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
    this.titleStore = titleStore;
    this.titleTop = titleTop;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreBankListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout parameters from a parent, and because attachToParent
    // is false, parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreBankListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, so the returned view is the layout's own top element, which
    // bind casts to CoordinatorLayout; attaching happens through addView below.
    View root = inflater.inflate(R.layout.activity_pre_bank_list, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreBankListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the field order; with btn_add_bank and toolbar_pre_bank_list both missing,
      // the message names btn_add_bank because the search stops at the first failure.
      id = R.id.app_bar_layout_pre_bank_list;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_bank;
      BkButton btnAddBank = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBank == null) {
        break missingId;
      }

      id = R.id.card_view_left;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = R.id.card_view_right;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.card_view_top;
      CardView cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      id = R.id.content_add_bank;
      TextView contentAddBank = ViewBindings.findChildViewById(rootView, id);
      if (contentAddBank == null) {
        break missingId;
      }

      id = R.id.content_store;
      TextView contentStore = ViewBindings.findChildViewById(rootView, id);
      if (contentStore == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.icon_top;
      ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.layout_store;
      ConstraintLayout layoutStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutStore == null) {
        break missingId;
      }

      id = R.id.title_add_bank;
      TextView titleAddBank = ViewBindings.findChildViewById(rootView, id);
      if (titleAddBank == null) {
        break missingId;
      }

      id = R.id.title_left;
      TextView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.title_store;
      TextView titleStore = ViewBindings.findChildViewById(rootView, id);
      if (titleStore == null) {
        break missingId;
      }

      id = R.id.title_top;
      TextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      id = R.id.toolbar_pre_bank_list;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every local passed here was checked for null above; the root cast throws
      // ClassCastException if the top element is not a CoordinatorLayout, which can happen only
      // after all nineteen lookups succeed.
      return new PreBankListBinding((CoordinatorLayout) rootView, appBarLayout, btnAddBank,
          cardLeft, cardRight, cardTop, contentAddBank, contentStore, guideline, iconLeft,
          iconRight, iconTop, layoutLeft, layoutStore, titleAddBank, titleLeft, titleRight,
          titleStore, titleTop, toolbar);
    }
    // id still holds the value set right before the failing lookup, so only that one view is
    // reported even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
