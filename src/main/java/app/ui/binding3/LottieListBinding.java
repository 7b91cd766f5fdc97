/*
 * Binds a CoordinatorLayout-rooted screen with an animation view, header, subtitle and footer
 * texts, an action button and a RecyclerView. The inflate overloads inflate the layout and pass
 * its root to bind. bind looks up the six children in a fixed order and gives them to the private
 * constructor, so an instance exists only when all six were found. The first missing one aborts
 * with a NullPointerException naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.teltaren.android.designsystem.BkButton;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class LottieListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * A LottieAnimationView; bind requires the view under lottieAnimation to be of that class, or
   * the assignment fails with a ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final BkButton actionButton;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView itemList;

  private LottieListBinding(@NonNull CoordinatorLayout root,
      @NonNull LottieAnimationView animation, @NonNull BkButton actionButton,
      @NonNull TextView headerText, @NonNull TextView subtitleText, @NonNull TextView footerText,
      @NonNull RecyclerView itemList) {
    this.root = root;
    this.animation = animation;
    this.actionButton = actionButton;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and leaves the root unattached for the caller to place.
   */
  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static LottieListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always false here: inflate with true would return parent, not the new root, and bind must
    // receive the root; parent still lends the root its layout params.
    View root = inflater.inflate(LayoutRes.lottieList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the cast at the constructor call fails with a
   * ClassCastException.
   */
  @NonNull
  public static LottieListBinding bind(@NonNull View rootView) {
    int id;
    // Breaks land here before the throw, with id still holding the failed lookup; if
    // lottieFooterText is missing, the message names it after four successful lookups.
    missingId: {
      id = PrimaryResourceIds.lottieAnimation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = PrimaryResourceIds.lottieActionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.lottieHeaderText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.lottieSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.lottieFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.lottieItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      return new LottieListBinding((CoordinatorLayout) rootView, animation, actionButton,
          headerText, subtitleText, footerText, itemList);
    }
    // getResourceName gives the readable name for the message and throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
