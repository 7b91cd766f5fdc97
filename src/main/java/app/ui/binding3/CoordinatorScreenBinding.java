/*
 * Holds references to every named view of a screen whose root is a CoordinatorLayout: an app bar
 * and a toolbar, five similar sections built from container, icon, group, progress, divider, title
 * and badge views, and a footer with a title, note, submit button, label, three radio buttons and
 * a radio group. inflate builds the tree from LayoutRes.coordinatorScreen, attaches it to a parent
 * only when asked and passes the root to bind. bind finds all 49 children by id in a fixed order,
 * stopping at the first missing one and throwing NullPointerException with its resource name. On
 * success the private constructor stores them in final fields, and the binding keeps no other
 * state.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * The private constructor means instances come only from bind, so each of the 49 public fields
 * refers to a view that was found under the root.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
   /**
    * Typed as CoordinatorLayout because bind casts the root to that class before storing it here.
    */
   @NonNull
   private final CoordinatorLayout rootView;

   /**
    * Looked up first in bind, so if the app bar is absent the error names appBar no matter what
    * else is missing.
    */
   @NonNull
   public final AppBarLayout appBar;

   /**
    * A ConstraintLayout Barrier whose position follows the edges of the views it references; bind
    * still requires it to exist under this id like any other view.
    */
   @NonNull
   public final Barrier barrier;

   /**
    * Section one has seven fields: container, icon, group, progress, divider, title and badge;
    * unlike sections two, three and five it has no panel.
    */
   @NonNull
   public final ConstraintLayout sectionOneContainer;

   @NonNull
   public final ImageView sectionOneIcon;

   /**
    * A ConstraintLayout Group sets the visibility of the views it references together, so showing
    * or hiding a section's parts can go through this one field.
    */
   @NonNull
   public final Group sectionOneGroup;

   @NonNull
   public final ProgressBar sectionOneProgress;

   /**
    * Typed as plain View, so bind accepts a view of any class under this id, and callers get only
    * View methods without a cast.
    */
   @NonNull
   public final View sectionOneDivider;

   @NonNull
   public final TextView sectionOneTitle;

   @NonNull
   public final ImageView sectionOneBadge;

   /**
    * Sections two, three and five each have both a container and a panel, eight fields apiece,
    * while sections one and four have seven.
    */
   @NonNull
   public final ConstraintLayout sectionTwoContainer;

   @NonNull
   public final ConstraintLayout sectionTwoPanel;

   @NonNull
   public final ImageView sectionTwoIcon;

   @NonNull
   public final Group sectionTwoGroup;

   @NonNull
   public final ProgressBar sectionTwoProgress;

   @NonNull
   public final View sectionTwoDivider;

   @NonNull
   public final TextView sectionTwoTitle;

   @NonNull
   public final ImageView sectionTwoBadge;

   @NonNull
   public final ConstraintLayout sectionThreeContainer;

   @NonNull
   public final ConstraintLayout sectionThreePanel;

   @NonNull
   public final ImageView sectionThreeIcon;

   @NonNull
   public final Group sectionThreeGroup;

   @NonNull
   public final ProgressBar sectionThreeProgress;

   @NonNull
   public final View sectionThreeDivider;

   @NonNull
   public final TextView sectionThreeTitle;

   @NonNull
   public final ImageView sectionThreeBadge;

   /**
    * Section four, like section one, has no panel field, so code that loops over sections cannot
    * assume every section has one.
    */
   @NonNull
   public final ConstraintLayout sectionFourContainer;

   @NonNull
   public final ImageView sectionFourIcon;

   @NonNull
   public final Group sectionFourGroup;

   @NonNull
   public final ProgressBar sectionFourProgress;

   @NonNull
   public final View sectionFourDivider;

   @NonNull
   public final TextView sectionFourTitle;

   @NonNull
   public final ImageView sectionFourBadge;

   @NonNull
   public final ConstraintLayout sectionFiveContainer;

   @NonNull
   public final ConstraintLayout sectionFivePanel;

   @NonNull
   public final ImageView sectionFiveIcon;

   @NonNull
   public final Group sectionFiveGroup;

   @NonNull
   public final ProgressBar sectionFiveProgress;

   @NonNull
   public final View sectionFiveDivider;

   @NonNull
   public final TextView sectionFiveTitle;

   @NonNull
   public final ImageView sectionFiveBadge;

   /**
    * The footer fields follow the five sections in both the field list and the lookup order of
    * bind.
    */
   @NonNull
   public final TextView footerTitle;

   /**
    * Typed as BkButton, so the view under this id must be that class or a subclass or bind throws
    * ClassCastException.
    */
   @NonNull
   public final BkButton submitButton;

   /**
    * The three radio buttons and optionsGroup are separate fields; the binding adds no link
    * between them, and optionsLabel sits between the first and second buttons in both field and
    * parameter order.
    */
   @NonNull
   public final RadioButton firstOptionButton;

   @NonNull
   public final TextView optionsLabel;

   @NonNull
   public final RadioButton secondOptionButton;

   @NonNull
   public final RadioButton thirdOptionButton;

   @NonNull
   public final RadioGroup optionsGroup;

   @NonNull
   public final TextView footerNote;

   /**
    * Looked up last, so a missing toolbar is reported only after every other view has been found.
    */
   @NonNull
   public final MaterialToolbar toolbar;

   /**
    * Parameters are assigned by position, so the call in bind must list the 49 views in exactly
    * this order; swapping two views of the same type still compiles but binds the wrong field.
    */
   private CoordinatorScreenBinding(@NonNull CoordinatorLayout rootView,
       @NonNull AppBarLayout appBar, @NonNull Barrier barrier,
       @NonNull ConstraintLayout sectionOneContainer, @NonNull ImageView sectionOneIcon,
       @NonNull Group sectionOneGroup, @NonNull ProgressBar sectionOneProgress,
       @NonNull View sectionOneDivider, @NonNull TextView sectionOneTitle,
       @NonNull ImageView sectionOneBadge, @NonNull ConstraintLayout sectionTwoContainer,
       @NonNull ConstraintLayout sectionTwoPanel, @NonNull ImageView sectionTwoIcon,
       @NonNull Group sectionTwoGroup, @NonNull ProgressBar sectionTwoProgress,
       @NonNull View sectionTwoDivider, @NonNull TextView sectionTwoTitle,
       @NonNull ImageView sectionTwoBadge, @NonNull ConstraintLayout sectionThreeContainer,
       @NonNull ConstraintLayout sectionThreePanel, @NonNull ImageView sectionThreeIcon,
       @NonNull Group sectionThreeGroup, @NonNull ProgressBar sectionThreeProgress,
       @NonNull View sectionThreeDivider, @NonNull TextView sectionThreeTitle,
       @NonNull ImageView sectionThreeBadge, @NonNull ConstraintLayout sectionFourContainer,
       @NonNull ImageView sectionFourIcon, @NonNull Group sectionFourGroup,
       @NonNull ProgressBar sectionFourProgress, @NonNull View sectionFourDivider,
       @NonNull TextView sectionFourTitle, @NonNull ImageView sectionFourBadge,
       @NonNull ConstraintLayout sectionFiveContainer, @NonNull ConstraintLayout sectionFivePanel,
       @NonNull ImageView sectionFiveIcon, @NonNull Group sectionFiveGroup,
       @NonNull ProgressBar sectionFiveProgress, @NonNull View sectionFiveDivider,
       @NonNull TextView sectionFiveTitle, @NonNull ImageView sectionFiveBadge,
       @NonNull TextView footerTitle, @NonNull BkButton submitButton,
       @NonNull RadioButton firstOptionButton, @NonNull TextView optionsLabel,
       @NonNull RadioButton secondOptionButton, @NonNull RadioButton thirdOptionButton,
       @NonNull RadioGroup optionsGroup, @NonNull TextView footerNote,
       @NonNull MaterialToolbar toolbar) {
      this.rootView = rootView;
      this.appBar = appBar;
      this.barrier = barrier;
      this.sectionOneContainer = sectionOneContainer;
      this.sectionOneIcon = sectionOneIcon;
      this.sectionOneGroup = sectionOneGroup;
      this.sectionOneProgress = sectionOneProgress;
      this.sectionOneDivider = sectionOneDivider;
      this.sectionOneTitle = sectionOneTitle;
      this.sectionOneBadge = sectionOneBadge;
      this.sectionTwoContainer = sectionTwoContainer;
      this.sectionTwoPanel = sectionTwoPanel;
      this.sectionTwoIcon = sectionTwoIcon;
      this.sectionTwoGroup = sectionTwoGroup;
      this.sectionTwoProgress = sectionTwoProgress;
      this.sectionTwoDivider = sectionTwoDivider;
      this.sectionTwoTitle = sectionTwoTitle;
      this.sectionTwoBadge = sectionTwoBadge;
      this.sectionThreeContainer = sectionThreeContainer;
      this.sectionThreePanel = sectionThreePanel;
      this.sectionThreeIcon = sectionThreeIcon;
      this.sectionThreeGroup = sectionThreeGroup;
      this.sectionThreeProgress = sectionThreeProgress;
      this.sectionThreeDivider = sectionThreeDivider;
      this.sectionThreeTitle = sectionThreeTitle;
      this.sectionThreeBadge = sectionThreeBadge;
      this.sectionFourContainer = sectionFourContainer;
      this.sectionFourIcon = sectionFourIcon;
      this.sectionFourGroup = sectionFourGroup;
      this.sectionFourProgress = sectionFourProgress;
      this.sectionFourDivider = sectionFourDivider;
      this.sectionFourTitle = sectionFourTitle;
      this.sectionFourBadge = sectionFourBadge;
      this.sectionFiveContainer = sectionFiveContainer;
      this.sectionFivePanel = sectionFivePanel;
      this.sectionFiveIcon = sectionFiveIcon;
      this.sectionFiveGroup = sectionFiveGroup;
      this.sectionFiveProgress = sectionFiveProgress;
      this.sectionFiveDivider = sectionFiveDivider;
      this.sectionFiveTitle = sectionFiveTitle;
      this.sectionFiveBadge = sectionFiveBadge;
      this.footerTitle = footerTitle;
      this.submitButton = submitButton;
      this.firstOptionButton = firstOptionButton;
      this.optionsLabel = optionsLabel;
      this.secondOptionButton = secondOptionButton;
      this.thirdOptionButton = thirdOptionButton;
      this.optionsGroup = optionsGroup;
      this.footerNote = footerNote;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   /**
    * Passes a null parent and false, so the root is not attached anywhere and its layout params
    * are not resolved against a parent.
    */
   @NonNull
   public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflating against parent with false lets the inflater take the root's layout params from
      // parent without attaching it; the explicit addView below attaches only when asked.
      View root = inflater.inflate(LayoutRes.coordinatorScreen, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, because addView is called on
         // it directly; the one-argument inflate avoids this by passing false.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CoordinatorScreenBinding bind(@NonNull View rootView) {
      int id;
      // id is reassigned before each lookup and every failure breaks out of this labeled block, so
      // id still holds the failing id when control reaches the error path below.
      missingId: {
         id = PrimaryResourceIds.appBar;
         // The declared type sets the generic return type of findChildViewById, so a view with
         // this id of another class throws ClassCastException at this assignment instead of
         // returning null.
         AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
         if (appBar == null) {
            break missingId;
         }

         id = PrimaryResourceIds.barrier;
         Barrier barrier = ViewBindings.findChildViewById(rootView, id);
         if (barrier == null) {
            break missingId;
         }

         // Section one lookups run from container to badge; if both the icon and the title are
         // missing, the message names only the icon because it is checked first.
         id = PrimaryResourceIds.sectionOneContainer;
         ConstraintLayout sectionOneContainer = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneIcon;
         ImageView sectionOneIcon = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneGroup;
         Group sectionOneGroup = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneProgress;
         ProgressBar sectionOneProgress = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneProgress == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneDivider;
         View sectionOneDivider = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneDivider == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneTitle;
         TextView sectionOneTitle = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionOneBadge;
         ImageView sectionOneBadge = ViewBindings.findChildViewById(rootView, id);
         if (sectionOneBadge == null) {
            break missingId;
         }

         // Section two adds a panel lookup right after its container, making eight checks for this
         // section.
         id = PrimaryResourceIds.sectionTwoContainer;
         ConstraintLayout sectionTwoContainer = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoPanel;
         ConstraintLayout sectionTwoPanel = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoPanel == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoIcon;
         ImageView sectionTwoIcon = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoGroup;
         Group sectionTwoGroup = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoProgress;
         ProgressBar sectionTwoProgress = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoProgress == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoDivider;
         View sectionTwoDivider = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoDivider == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoTitle;
         TextView sectionTwoTitle = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionTwoBadge;
         ImageView sectionTwoBadge = ViewBindings.findChildViewById(rootView, id);
         if (sectionTwoBadge == null) {
            break missingId;
         }

         // Section three repeats section two's pattern of eight lookups, panel included.
         id = PrimaryResourceIds.sectionThreeContainer;
         ConstraintLayout sectionThreeContainer = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreePanel;
         ConstraintLayout sectionThreePanel = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreePanel == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeIcon;
         ImageView sectionThreeIcon = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeGroup;
         Group sectionThreeGroup = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeProgress;
         ProgressBar sectionThreeProgress = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeProgress == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeDivider;
         View sectionThreeDivider = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeDivider == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeTitle;
         TextView sectionThreeTitle = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionThreeBadge;
         ImageView sectionThreeBadge = ViewBindings.findChildViewById(rootView, id);
         if (sectionThreeBadge == null) {
            break missingId;
         }

         // Section four has no panel, so its lookups go straight from container to icon.
         id = PrimaryResourceIds.sectionFourContainer;
         ConstraintLayout sectionFourContainer = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourIcon;
         ImageView sectionFourIcon = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourGroup;
         Group sectionFourGroup = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourProgress;
         ProgressBar sectionFourProgress = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourProgress == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourDivider;
         View sectionFourDivider = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourDivider == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourTitle;
         TextView sectionFourTitle = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFourBadge;
         ImageView sectionFourBadge = ViewBindings.findChildViewById(rootView, id);
         if (sectionFourBadge == null) {
            break missingId;
         }

         // Section five again checks a panel after its container before the remaining six views.
         id = PrimaryResourceIds.sectionFiveContainer;
         ConstraintLayout sectionFiveContainer = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFivePanel;
         ConstraintLayout sectionFivePanel = ViewBindings.findChildViewById(rootView, id);
         if (sectionFivePanel == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveIcon;
         ImageView sectionFiveIcon = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveGroup;
         Group sectionFiveGroup = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveProgress;
         ProgressBar sectionFiveProgress = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveProgress == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveDivider;
         View sectionFiveDivider = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveDivider == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveTitle;
         TextView sectionFiveTitle = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.sectionFiveBadge;
         ImageView sectionFiveBadge = ViewBindings.findChildViewById(rootView, id);
         if (sectionFiveBadge == null) {
            break missingId;
         }

         // Footer lookups follow the field order, so optionsLabel is checked between the first and
         // second radio buttons.
         id = PrimaryResourceIds.footerTitle;
         TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
         if (footerTitle == null) {
            break missingId;
         }

         id = PrimaryResourceIds.submitButton;
         BkButton submitButton = ViewBindings.findChildViewById(rootView, id);
         if (submitButton == null) {
            break missingId;
         }

         id = PrimaryResourceIds.firstOptionButton;
         RadioButton firstOptionButton = ViewBindings.findChildViewById(rootView, id);
         if (firstOptionButton == null) {
            break missingId;
         }

         id = PrimaryResourceIds.optionsLabel;
         TextView optionsLabel = ViewBindings.findChildViewById(rootView, id);
         if (optionsLabel == null) {
            break missingId;
         }

         id = PrimaryResourceIds.secondOptionButton;
         RadioButton secondOptionButton = ViewBindings.findChildViewById(rootView, id);
         if (secondOptionButton == null) {
            break missingId;
         }

         id = PrimaryResourceIds.thirdOptionButton;
         RadioButton thirdOptionButton = ViewBindings.findChildViewById(rootView, id);
         if (thirdOptionButton == null) {
            break missingId;
         }

         id = PrimaryResourceIds.optionsGroup;
         RadioGroup optionsGroup = ViewBindings.findChildViewById(rootView, id);
         if (optionsGroup == null) {
            break missingId;
         }

         id = PrimaryResourceIds.footerNote;
         TextView footerNote = ViewBindings.findChildViewById(rootView, id);
         if (footerNote == null) {
            break missingId;
         }

         // The toolbar is the last of the 49 lookups; only after it succeeds is the binding built.
         id = PrimaryResourceIds.toolbar;
         MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if (toolbar == null) {
            break missingId;
         }

         // The layout root must be a CoordinatorLayout; any other root class throws
         // ClassCastException here even after all lookups succeed.
         return new CoordinatorScreenBinding((CoordinatorLayout) rootView, appBar, barrier,
             sectionOneContainer, sectionOneIcon, sectionOneGroup, sectionOneProgress,
             sectionOneDivider, sectionOneTitle, sectionOneBadge, sectionTwoContainer,
             sectionTwoPanel, sectionTwoIcon, sectionTwoGroup, sectionTwoProgress, sectionTwoDivider,
             sectionTwoTitle, sectionTwoBadge, sectionThreeContainer, sectionThreePanel,
             sectionThreeIcon, sectionThreeGroup, sectionThreeProgress, sectionThreeDivider,
             sectionThreeTitle, sectionThreeBadge, sectionFourContainer, sectionFourIcon,
             sectionFourGroup, sectionFourProgress, sectionFourDivider, sectionFourTitle,
             sectionFourBadge, sectionFiveContainer, sectionFivePanel, sectionFiveIcon,
             sectionFiveGroup, sectionFiveProgress, sectionFiveDivider, sectionFiveTitle,
             sectionFiveBadge, footerTitle, submitButton, firstOptionButton, optionsLabel,
             secondOptionButton, thirdOptionButton, optionsGroup, footerNote, toolbar);
      }
      // Reached only by a break. getResourceName returns the full package:type/entry name, which
      // is appended to the fixed message text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
