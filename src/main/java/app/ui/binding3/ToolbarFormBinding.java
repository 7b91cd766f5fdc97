/*
 * Binds a large screen rooted in a ConstraintLayout: a toolbar, an action button, a scroll
 * container, several repeated row blocks and a set of radio options, all exposed as public final
 * fields. Both inflate overloads create the tree from the same layout resource; the three-argument
 * form optionally attaches it to a parent. Both then pass the root to bind. bind resolves 52
 * children one at a time in a fixed order, stops at the first id that yields null, and only after
 * all of them succeed does it cast the root and call the private constructor. The resulting object
 * holds references only and keeps no other state.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarFormBinding implements ViewBinding {
  /**
   * Holds the rootView that bind received, cast to ConstraintLayout. getRoot hands out this
   * reference, and it is also the view whose subtree every lookup in bind searched.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * A ConstraintLayout Barrier is a layout helper that positions itself from the views it
   * references. It is still looked up and stored like any other child, so its id must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Declared as BkButton, so the view carrying this id must be that class or a subclass. Any other
   * class throws ClassCastException inside bind rather than producing the missing-view error.
   */
  @NonNull
  public final BkButton actionButton;

  /**
   * Starts a block of layout, icon, Group, ProgressBar, divider and title. The same shape recurs,
   * with extra members, for the second row, scroll row, bottom and footer blocks. Each member is
   * found by its own id, never relative to its block's layout.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView headerIcon;

  /**
   * A ConstraintLayout Group applies the visibility set on it to every view it references.
   * Visibility set directly on a referenced view can therefore be overridden by the Group.
   */
  @NonNull
  public final Group headerGroup;

  @NonNull
  public final ProgressBar headerProgress;

  /**
   * Declared as plain View, so any view class with this id is accepted, and only View methods are
   * available without a further cast.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ConstraintLayout firstRowLayout;

  @NonNull
  public final ConstraintLayout secondRowLayout;

  @NonNull
  public final ImageView secondRowIcon;

  @NonNull
  public final Group secondRowGroup;

  @NonNull
  public final ProgressBar secondRowProgress;

  @NonNull
  public final View secondRowDivider;

  @NonNull
  public final TextView secondRowTitle;

  /**
   * This second ImageView gives the second-row block seven bound views, one more than the header
   * block.
   */
  @NonNull
  public final ImageView secondRowTrailingIcon;

  @NonNull
  public final ConstraintLayout thirdRowLayout;

  @NonNull
  public final ConstraintLayout fourthRowLayout;

  /**
   * Bound only as a view reference. Nothing in this class installs it as an app bar, so a caller
   * that needs that must do it.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The lookups in bind search the whole subtree under the root. Views placed inside this scroll
   * container are therefore reached by the same bind pass.
   */
  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ConstraintLayout scrollRowLayout;

  @NonNull
  public final ImageView scrollRowIcon;

  @NonNull
  public final Group scrollRowGroup;

  @NonNull
  public final ProgressBar scrollRowProgress;

  @NonNull
  public final View scrollRowDivider;

  @NonNull
  public final TextView scrollRowTitle;

  @NonNull
  public final ImageView scrollRowImage;

  /**
   * A second ProgressBar in the scroll-row block, separate from scrollRowProgress; the two are
   * distinct fields with distinct ids.
   */
  @NonNull
  public final ProgressBar scrollRowBar;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final Group bottomGroup;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ImageView bottomImage;

  /**
   * footerLayout and footerContentLayout are two separate ConstraintLayout lookups from the root.
   * Neither is searched through the other.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout footerContentLayout;

  @NonNull
  public final ImageView footerIcon;

  @NonNull
  public final Group footerGroup;

  @NonNull
  public final ProgressBar footerProgress;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final ImageView footerImage;

  /**
   * The option fields hold titles, three RadioButtons and a RadioGroup as independent references.
   * A RadioGroup enforces single selection only among RadioButtons that are its children in the
   * layout; this class does not link them.
   */
  @NonNull
  public final TextView optionTitle;

  @NonNull
  public final RadioButton optionOneButton;

  @NonNull
  public final TextView optionTwoTitle;

  @NonNull
  public final RadioButton optionTwoButton;

  @NonNull
  public final RadioButton optionThreeButton;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final TextView optionFooterTitle;

  @NonNull
  public final TextView optionHintTitle;

  /**
   * Private and called only from bind, after every lookup has returned non-null. Adding a view
   * means adding a field, a parameter here and a lookup in bind. Argument order must stay aligned,
   * because many parameters share a type (several ImageViews, Groups and ProgressBars), and a
   * swapped pair still compiles.
   */
  private ToolbarFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull BkButton actionButton, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView headerIcon, @NonNull Group headerGroup, @NonNull ProgressBar headerProgress,
      @NonNull View headerDivider, @NonNull TextView headerTitle, @NonNull ImageView leadingIcon,
      @NonNull ConstraintLayout firstRowLayout, @NonNull ConstraintLayout secondRowLayout,
      @NonNull ImageView secondRowIcon, @NonNull Group secondRowGroup,
      @NonNull ProgressBar secondRowProgress, @NonNull View secondRowDivider,
      @NonNull TextView secondRowTitle, @NonNull ImageView secondRowTrailingIcon,
      @NonNull ConstraintLayout thirdRowLayout, @NonNull ConstraintLayout fourthRowLayout,
      @NonNull MaterialToolbar toolbar, @NonNull NestedScrollView scrollContent,
      @NonNull ConstraintLayout scrollRowLayout, @NonNull ImageView scrollRowIcon,
      @NonNull Group scrollRowGroup, @NonNull ProgressBar scrollRowProgress,
      @NonNull View scrollRowDivider, @NonNull TextView scrollRowTitle,
      @NonNull ImageView scrollRowImage, @NonNull ProgressBar scrollRowBar,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView bottomIcon,
      @NonNull Group bottomGroup, @NonNull ProgressBar bottomProgress, @NonNull View bottomDivider,
      @NonNull TextView bottomTitle, @NonNull ImageView bottomImage,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout footerContentLayout,
      @NonNull ImageView footerIcon, @NonNull Group footerGroup, @NonNull ProgressBar footerProgress,
      @NonNull View footerDivider, @NonNull TextView footerTitle, @NonNull ImageView footerImage,
      @NonNull TextView optionTitle, @NonNull RadioButton optionOneButton,
      @NonNull TextView optionTwoTitle, @NonNull RadioButton optionTwoButton,
      @NonNull RadioButton optionThreeButton, @NonNull RadioGroup optionGroup,
      @NonNull TextView optionFooterTitle, @NonNull TextView optionHintTitle) {
    this.rootLayout = rootView;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.headerIcon = headerIcon;
    this.headerGroup = headerGroup;
    this.headerProgress = headerProgress;
    this.headerDivider = headerDivider;
    this.headerTitle = headerTitle;
    this.leadingIcon = leadingIcon;
    this.firstRowLayout = firstRowLayout;
    this.secondRowLayout = secondRowLayout;
    this.secondRowIcon = secondRowIcon;
    this.secondRowGroup = secondRowGroup;
    this.secondRowProgress = secondRowProgress;
    this.secondRowDivider = secondRowDivider;
    this.secondRowTitle = secondRowTitle;
    this.secondRowTrailingIcon = secondRowTrailingIcon;
    this.thirdRowLayout = thirdRowLayout;
    this.fourthRowLayout = fourthRowLayout;
    this.toolbar = toolbar;
    this.scrollContent = scrollContent;
    this.scrollRowLayout = scrollRowLayout;
    this.scrollRowIcon = scrollRowIcon;
    this.scrollRowGroup = scrollRowGroup;
    this.scrollRowProgress = scrollRowProgress;
    this.scrollRowDivider = scrollRowDivider;
    this.scrollRowTitle = scrollRowTitle;
    this.scrollRowImage = scrollRowImage;
    this.scrollRowBar = scrollRowBar;
    this.bottomLayout = bottomLayout;
    this.bottomIcon = bottomIcon;
    this.bottomGroup = bottomGroup;
    this.bottomProgress = bottomProgress;
    this.bottomDivider = bottomDivider;
    this.bottomTitle = bottomTitle;
    this.bottomImage = bottomImage;
    this.footerLayout = footerLayout;
    this.footerContentLayout = footerContentLayout;
    this.footerIcon = footerIcon;
    this.footerGroup = footerGroup;
    this.footerProgress = footerProgress;
    this.footerDivider = footerDivider;
    this.footerTitle = footerTitle;
    this.footerImage = footerImage;
    this.optionTitle = optionTitle;
    this.optionOneButton = optionOneButton;
    this.optionTwoTitle = optionTwoTitle;
    this.optionTwoButton = optionTwoButton;
    this.optionThreeButton = optionThreeButton;
    this.optionGroup = optionGroup;
    this.optionFooterTitle = optionFooterTitle;
    this.optionHintTitle = optionHintTitle;
  }

  /**
   * Returns the same instance on every call, namely the root passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Uses no parent and no attachment. With no parent, the inflater has nothing to build layout
   * params from, so the root's layout attributes are not turned into LayoutParams until it is
   * added to some container.
   */
  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so attaching happens only through the explicit
    // addView below. That addView runs before bind, so the view is already in parent if bind
    // throws.
    View root = inflater.inflate(LayoutRes.toolbarForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children strictly in declaration order and stops at the first failure. A layout
   * missing several ids reports only the earliest one in this sequence.
   */
  @NonNull
  public static ToolbarFormBinding bind(@NonNull View rootView) {
    // Every child is required; the id of the first missing one is reported.
    int id;
    // Each break jumps past this block to the error code, carrying id. Every id assignment must
    // come before its lookup, or the message would name the view checked before it. For example,
    // if barrier and actionButton resolve but headerLayout does not, id equals
    // PrimaryResourceIds.headerLayout when the break occurs.
    missingId: {
      id = PrimaryResourceIds.barrier;
      // The generic result is cast to Barrier at this assignment. A wrong class with a matching id
      // throws ClassCastException here, not the NullPointerException below.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = PrimaryResourceIds.actionButton;
      BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerGroup;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerProgress;
      ProgressBar headerProgress = ViewBindings.findChildViewById(rootView, id);
      if (headerProgress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.leadingIcon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // The row layouts are each looked up only by their own id. The lookups do not check which
      // views sit inside which row.
      id = PrimaryResourceIds.firstRowLayout;
      ConstraintLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowLayout;
      ConstraintLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowIcon;
      ImageView secondRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondRowIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowGroup;
      Group secondRowGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondRowGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowProgress;
      ProgressBar secondRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondRowProgress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowDivider;
      View secondRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondRowDivider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowTitle;
      TextView secondRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondRowTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.secondRowTrailingIcon;
      ImageView secondRowTrailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondRowTrailingIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.thirdRowLayout;
      ConstraintLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.fourthRowLayout;
      ConstraintLayout fourthRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthRowLayout == null) {
        break missingId;
      }

      // A toolbar missing from the layout stops binding here. The later lookups never run, so
      // their ids go unchecked in that case.
      id = PrimaryResourceIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollContent;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowLayout;
      ConstraintLayout scrollRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowIcon;
      ImageView scrollRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowGroup;
      Group scrollRowGroup = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowProgress;
      ProgressBar scrollRowProgress = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowProgress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowDivider;
      View scrollRowDivider = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowDivider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowTitle;
      TextView scrollRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.scrollRowImage;
      ImageView scrollRowImage = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowImage == null) {
        break missingId;
      }

      // scrollRowBar is checked after scrollRowImage. If both were missing, the message would name
      // scrollRowImage.
      id = PrimaryResourceIds.scrollRowBar;
      ProgressBar scrollRowBar = ViewBindings.findChildViewById(rootView, id);
      if (scrollRowBar == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomIcon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomGroup;
      Group bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomProgress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomTitle;
      TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      // The footer lookups follow the bottom block. One missing bottom view stops bind before any
      // footer id is tried.
      id = PrimaryResourceIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerContentLayout;
      ConstraintLayout footerContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerContentLayout == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerIcon;
      ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerGroup;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerProgress;
      ProgressBar footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerTitle;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.footerImage;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionOneButton;
      RadioButton optionOneButton = ViewBindings.findChildViewById(rootView, id);
      if (optionOneButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionTwoTitle;
      TextView optionTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoTitle == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionTwoButton;
      RadioButton optionTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (optionTwoButton == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionThreeButton;
      RadioButton optionThreeButton = ViewBindings.findChildViewById(rootView, id);
      if (optionThreeButton == null) {
        break missingId;
      }

      // optionGroup is checked after the three RadioButtons. If optionTwoButton and optionGroup
      // were both absent, the message would name optionTwoButton.
      id = PrimaryResourceIds.optionGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = PrimaryResourceIds.optionFooterTitle;
      TextView optionFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionFooterTitle == null) {
        break missingId;
      }

      // The last lookup. Passing it means all 52 children were found, and only the root cast in
      // the return statement can still fail.
      id = PrimaryResourceIds.optionHintTitle;
      TextView optionHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionHintTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not the missing-view error.
      // Arguments are positional and must follow the constructor's parameter order.
      return new ToolbarFormBinding((ConstraintLayout) rootView, barrier, actionButton,
          headerLayout, headerIcon, headerGroup, headerProgress, headerDivider, headerTitle,
          leadingIcon, firstRowLayout, secondRowLayout, secondRowIcon, secondRowGroup,
          secondRowProgress, secondRowDivider, secondRowTitle, secondRowTrailingIcon,
          thirdRowLayout, fourthRowLayout, toolbar, scrollContent, scrollRowLayout, scrollRowIcon,
          scrollRowGroup, scrollRowProgress, scrollRowDivider, scrollRowTitle, scrollRowImage,
          scrollRowBar, bottomLayout, bottomIcon, bottomGroup, bottomProgress, bottomDivider,
          bottomTitle, bottomImage, footerLayout, footerContentLayout, footerIcon, footerGroup,
          footerProgress, footerDivider, footerTitle, footerImage, optionTitle, optionOneButton,
          optionTwoTitle, optionTwoButton, optionThreeButton, optionGroup, optionFooterTitle,
          optionHintTitle);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // missing view's entry. It throws Resources.NotFoundException for an id that is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal for a missing child. Callers that catch it get
    // the resolved resource name in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
