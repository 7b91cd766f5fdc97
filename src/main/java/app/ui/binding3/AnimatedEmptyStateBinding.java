/*
 * Holds typed references to the twelve required child views of one inflated empty-state layout,
 * plus its ConstraintLayout root. Both inflate overloads end in bind. bind looks up each child by
 * resource id and builds the object only when every lookup succeeds, so a caller holding an
 * instance never sees a null field. If any child is absent, bind throws instead of returning.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.teltaren.android.designsystem.BkButton;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * View binding for the animated empty state layout.
 */
public final class AnimatedEmptyStateBinding implements ViewBinding {
  /**
   * Returned by getRoot; because of the cast in bind, the layout's top-level view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final BkButton actionButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private so that instances come only from bind, after every child has been checked for null.
   */
  private AnimatedEmptyStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leadingIcon, @NonNull BkButton actionButton,
      @NonNull LottieAnimationView animationView, @NonNull ImageView firstIcon,
      @NonNull TextView firstLabel, @NonNull ImageView secondIcon, @NonNull TextView secondLabel,
      @NonNull ImageView thirdIcon, @NonNull TextView thirdLabel, @NonNull ScrollView scrollContainer,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.firstIcon = firstIcon;
    this.firstLabel = firstLabel;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
    this.thirdIcon = thirdIcon;
    this.thirdLabel = thirdLabel;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent means the inflater has no parent type to build the root's layout
   * params for, and nothing is attached; the caller places the returned root itself.
   */
  @NonNull
  public static AnimatedEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater create layout params that suit the
   * parent without adding the view. Attaching is then done by addView, so parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static AnimatedEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.animatedEmptyStateLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same way whether or not the root was attached, because its lookups search
    // below root and never go through parent.
    return bind(root);
  }

  @NonNull
  public static AnimatedEmptyStateBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it names the first view that
    // was not found.
    int id;
    // Every failed lookup breaks out of this labeled block and falls through to the throw;
    // reaching the return means all twelve lookups succeeded. Lookups run in a fixed order, so if
    // both the leading icon and the title are missing, the message names the leading icon.
    missingId: {
      id = PrimaryResourceIds.emptyStateLeadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateActionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // ToolbarScreenBinding uses the same id constant but expects a NestedScrollView under it.
      // The assignment here requires a ScrollView, so a view of another type fails with
      // ClassCastException rather than the missing-view exception.
      id = PrimaryResourceIds.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = PrimaryResourceIds.emptyStateSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root cast is checked only after all children are found, so a wrong root type surfaces
      // as ClassCastException only in layouts that are otherwise complete.
      return new AnimatedEmptyStateBinding((ConstraintLayout) rootView, leadingIcon, actionButton,
          animationView, firstIcon, firstLabel, secondIcon, secondLabel, thirdIcon, thirdLabel,
          scrollContainer, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
