/*
 * Gives typed access to the views of the activity_welmetro_shield layout. inflate builds the tree,
 * with or without a parent, and hands its root to bind. bind looks up fourteen child views by id
 * in a fixed order and throws at the first absent one. rootView2 is not looked up: it is the same
 * CoordinatorLayout as the root, cast a second time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of the welmetro shield screen, with a CoordinatorLayout as the root.
 */
public final class WelmetroShieldBinding implements ViewBinding {
  /**
   * Backs getRoot(). Public code reaches the same object through rootView2.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout2;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvAccount;

  @NonNull
  public final CardView cvRecommend;

  /**
   * Never a separate view: bind assigns the cast root here, so any change made through this field
   * changes the view getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout rootView2;

  @NonNull
  public final LottieAnimationView lavLottie;

  @NonNull
  public final MaterialTextView materialTextView;

  @NonNull
  public final MaterialTextView materialTextView1;

  @NonNull
  public final MaterialToolbar mtbBalanceAlerts;

  @NonNull
  public final MaterialTextView mtvAccount;

  @NonNull
  public final MaterialTextView mtvAccountAmount;

  @NonNull
  public final MaterialTextView mtvLottieMessage;

  @NonNull
  public final MaterialTextView mtvLottieTitle;

  @NonNull
  public final RecyclerView rvHelp;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so bind is the only way to build one. It only stores the views and relies on bind
   * having checked each for null.
   */
  private WelmetroShieldBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout2, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView cvAccount, @NonNull CardView cvRecommend,
      @NonNull CoordinatorLayout rootView2, @NonNull LottieAnimationView lavLottie,
      @NonNull MaterialTextView materialTextView, @NonNull MaterialTextView materialTextView1,
      @NonNull MaterialToolbar mtbBalanceAlerts, @NonNull MaterialTextView mtvAccount,
      @NonNull MaterialTextView mtvAccountAmount, @NonNull MaterialTextView mtvLottieMessage,
      @NonNull MaterialTextView mtvLottieTitle, @NonNull RecyclerView rvHelp,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.appBarLayout2 = appBarLayout2;
    this.collapsingToolbar = collapsingToolbar;
    this.cvAccount = cvAccount;
    this.cvRecommend = cvRecommend;
    this.rootView2 = rootView2;
    this.lavLottie = lavLottie;
    this.materialTextView = materialTextView;
    this.materialTextView1 = materialTextView1;
    this.mtbBalanceAlerts = mtbBalanceAlerts;
    this.mtvAccount = mtvAccount;
    this.mtvAccountAmount = mtvAccountAmount;
    this.mtvLottieMessage = mtvLottieMessage;
    this.mtvLottieTitle = mtvLottieTitle;
    this.rvHelp = rvHelp;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows ViewBinding's View return type to CoordinatorLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static WelmetroShieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelmetroShieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root rather than the parent, which
    // bind needs. The parent is still passed so that root gets fitting layout params.
    View root = inflater.inflate(R.layout.activity_welmetro_shield, parent, false);
    // Attaching happens by hand. A true attachToParent requires a non-null parent, or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelmetroShieldBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // The labeled block gives every failed lookup one exit to the shared error path and skips the
    // lookups that follow it.
    missingId: {
      id = R.id.appBarLayout2;
      // findChildViewById is generic, so the cast happens at this assignment. A view with the
      // right id but the wrong class throws ClassCastException rather than the missing-view error.
      AppBarLayout appBarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout2 == null) {
        break missingId;
      }

      // Looked up as R.id.collapsing_toolbar, while DalroTiaSettingsBinding uses
      // R.id.collapsingToolbar. Renaming the id in one layout therefore does not affect the other.
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cvAccount;
      CardView cvAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvAccount == null) {
        break missingId;
      }

      id = R.id.cvRecommend;
      CardView cvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommend == null) {
        break missingId;
      }

      // Depends on none of the lookups around it. After the four lookups before it succeed, a root
      // that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout rootView2 = (CoordinatorLayout) rootView;

      id = R.id.lavLottie;
      LottieAnimationView lavLottie = ViewBindings.findChildViewById(rootView, id);
      if (lavLottie == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.materialTextView1;
      MaterialTextView materialTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView1 == null) {
        break missingId;
      }

      id = R.id.mtbBalanceAlerts;
      MaterialToolbar mtbBalanceAlerts = ViewBindings.findChildViewById(rootView, id);
      if (mtbBalanceAlerts == null) {
        break missingId;
      }

      id = R.id.mtvAccount;
      MaterialTextView mtvAccount = ViewBindings.findChildViewById(rootView, id);
      if (mtvAccount == null) {
        break missingId;
      }

      id = R.id.mtvAccountAmount;
      MaterialTextView mtvAccountAmount = ViewBindings.findChildViewById(rootView, id);
      if (mtvAccountAmount == null) {
        break missingId;
      }

      id = R.id.mtvLottieMessage;
      MaterialTextView mtvLottieMessage = ViewBindings.findChildViewById(rootView, id);
      if (mtvLottieMessage == null) {
        break missingId;
      }

      id = R.id.mtvLottieTitle;
      MaterialTextView mtvLottieTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtvLottieTitle == null) {
        break missingId;
      }

      id = R.id.rvHelp;
      RecyclerView rvHelp = ViewBindings.findChildViewById(rootView, id);
      if (rvHelp == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null, so every @NonNull field is
      // filled.
      return new WelmetroShieldBinding((CoordinatorLayout) rootView, appBarLayout2,
          collapsingToolbar, cvAccount, cvRecommend, rootView2, lavLottie, materialTextView,
          materialTextView1, mtbBalanceAlerts, mtvAccount, mtvAccountAmount, mtvLottieMessage,
          mtvLottieTitle, rvHelp, textView4);
    }
    // Example: if rvHelp is absent, the twelve lookups before it have passed and id holds
    // R.id.rvHelp. The message names that resource, and textView4 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception is used, so nothing forces callers to handle a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
