/*
 * Turns a settings list view tree into typed fields that callers read directly. Either inflate
 * overload inflates LayoutRes.settingsList and ends in bind, and bind can also be called on a root
 * inflated elsewhere. Lookups run in the constructor's parameter order, from appBar to toolbar, so
 * the id reported is the earliest absent one in that order. Several fields are named differently
 * from their ids: statusDivider, progressBar and labelText come from PrimaryResourceIds.divider,
 * listProgressBar and rowLabelText. Once built, the instance holds the same view objects as the
 * tree and never rebinds them.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binding for LayoutRes.settingsList, rooted at a CoordinatorLayout. All 33 child views are
 * required, so bind either returns a fully filled instance or throws on the first one missing.
 */
public final class SettingsListBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Root view as passed to bind; it is private and exposed only through getRoot, unlike the
    * public child fields.
    */
   @androidx.annotation.NonNull
   private final androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator;
   @androidx.annotation.NonNull
   public final com.google.android.material.appbar.AppBarLayout appBar;
   @androidx.annotation.NonNull
   public final android.view.View statusDivider;
   @androidx.annotation.NonNull
   public final android.view.View toolbarDivider;
   @androidx.annotation.NonNull
   public final android.widget.ImageView headerImage;
   /**
    * Seven Group fields follow, from emptyGroup to groupFooter. Each Group only carries its
    * visibility over to the views it references, so toggling one shows or hides those views
    * together while the views stay where they are in the tree.
    */
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group emptyGroup;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group loadingGroup;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group errorGroup;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group listGroup;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group groupExpressSelect;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group groupStandardSelect;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group groupFooter;
   @androidx.annotation.NonNull
   public final android.widget.TextView headerTitle;
   @androidx.annotation.NonNull
   public final android.widget.TextView headerSubtitle;
   @androidx.annotation.NonNull
   public final android.widget.TextView summaryText;
   @androidx.annotation.NonNull
   public final android.widget.TextView emptyText;
   @androidx.annotation.NonNull
   public final android.widget.TextView errorMessageText;
   @androidx.annotation.NonNull
   public final android.widget.TextView retryText;
   @androidx.annotation.NonNull
   public final android.widget.ProgressBar progressBar;
   @androidx.annotation.NonNull
   public final androidx.recyclerview.widget.RecyclerView itemList;
   @androidx.annotation.NonNull
   public final android.widget.TextView sectionTitle;
   @androidx.annotation.NonNull
   public final com.teltaren.android.designsystem.BkButton saveButton;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout optionsLayout;
   @androidx.annotation.NonNull
   public final android.widget.CheckBox agreeCheck;
   @androidx.annotation.NonNull
   public final android.widget.TextView hintCounterText;
   @androidx.annotation.NonNull
   public final android.widget.TextView hintText;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout firstRowLayout;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout secondRowLayout;
   @androidx.annotation.NonNull
   public final android.widget.TextView labelText;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout thirdRowLayout;
   @androidx.annotation.NonNull
   public final android.widget.TextView footerText;
   @androidx.annotation.NonNull
   public final android.view.View footerDivider;
   @androidx.annotation.NonNull
   public final android.widget.ImageView footerIcon;
   /**
    * The toolbar is the last of the 33 lookups in bind, so a missing toolbar is reported only when
    * every other child is present.
    */
   @androidx.annotation.NonNull
   public final com.google.android.material.appbar.MaterialToolbar toolbar;

   /**
    * Assigns the 34 views, the root plus 33 children, in parameter order without checking them.
    * Because the constructor is private, every instance comes from bind, which returns before this
    * call on any null lookup.
    */
   private SettingsListBinding(@androidx.annotation.NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootCoordinator, @androidx.annotation.NonNull com.google.android.material.appbar.AppBarLayout appBar, @androidx.annotation.NonNull android.view.View statusDivider, @androidx.annotation.NonNull android.view.View toolbarDivider, @androidx.annotation.NonNull android.widget.ImageView headerImage, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group emptyGroup, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group loadingGroup, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group errorGroup, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group listGroup, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group groupExpressSelect, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group groupStandardSelect, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group groupFooter, @androidx.annotation.NonNull android.widget.TextView headerTitle, @androidx.annotation.NonNull android.widget.TextView headerSubtitle, @androidx.annotation.NonNull android.widget.TextView summaryText, @androidx.annotation.NonNull android.widget.TextView emptyText, @androidx.annotation.NonNull android.widget.TextView errorMessageText, @androidx.annotation.NonNull android.widget.TextView retryText, @androidx.annotation.NonNull android.widget.ProgressBar progressBar, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView itemList, @androidx.annotation.NonNull android.widget.TextView sectionTitle, @androidx.annotation.NonNull com.teltaren.android.designsystem.BkButton saveButton, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout optionsLayout, @androidx.annotation.NonNull android.widget.CheckBox agreeCheck, @androidx.annotation.NonNull android.widget.TextView hintCounterText, @androidx.annotation.NonNull android.widget.TextView hintText, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout firstRowLayout, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout secondRowLayout, @androidx.annotation.NonNull android.widget.TextView labelText, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout thirdRowLayout, @androidx.annotation.NonNull android.widget.TextView footerText, @androidx.annotation.NonNull android.view.View footerDivider, @androidx.annotation.NonNull android.widget.ImageView footerIcon, @androidx.annotation.NonNull com.google.android.material.appbar.MaterialToolbar toolbar) {
      this.rootCoordinator = rootCoordinator;
      this.appBar = appBar;
      this.statusDivider = statusDivider;
      this.toolbarDivider = toolbarDivider;
      this.headerImage = headerImage;
      this.emptyGroup = emptyGroup;
      this.loadingGroup = loadingGroup;
      this.errorGroup = errorGroup;
      this.listGroup = listGroup;
      this.groupExpressSelect = groupExpressSelect;
      this.groupStandardSelect = groupStandardSelect;
      this.groupFooter = groupFooter;
      this.headerTitle = headerTitle;
      this.headerSubtitle = headerSubtitle;
      this.summaryText = summaryText;
      this.emptyText = emptyText;
      this.errorMessageText = errorMessageText;
      this.retryText = retryText;
      this.progressBar = progressBar;
      this.itemList = itemList;
      this.sectionTitle = sectionTitle;
      this.saveButton = saveButton;
      this.optionsLayout = optionsLayout;
      this.agreeCheck = agreeCheck;
      this.hintCounterText = hintCounterText;
      this.hintText = hintText;
      this.firstRowLayout = firstRowLayout;
      this.secondRowLayout = secondRowLayout;
      this.labelText = labelText;
      this.thirdRowLayout = thirdRowLayout;
      this.footerText = footerText;
      this.footerDivider = footerDivider;
      this.footerIcon = footerIcon;
      this.toolbar = toolbar;
   }

   /**
    * Can be called on any root whose tree carries every id below, for example one a caller
    * inflated itself. Each search looks below rootView, not at the root itself.
    */
   @androidx.annotation.NonNull
   public static SettingsListBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // id of the first required view that could not be found
      int id;
      // Each step writes id before its search, so a break leaves the id of the failing lookup for
      // the code after this block. Example: if appBar is present but the view for
      // PrimaryResourceIds.divider is absent, the second check breaks out with id set to that
      // constant, and the 31 lookups from toolbarDivider to toolbar never run.
      missingView: {
         id = PrimaryResourceIds.appBar;
         // The generic lookup casts its result to the declared local type. A view with this id but
         // of another class throws ClassCastException at this assignment instead of being reported
         // as missing.
         AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
         if(appBar == null) {
            break missingView;
         }

         // Uses the shared PrimaryResourceIds.divider constant, which LoadingStateBinding binds as
         // divider. The search is limited to this tree, so another layout's use of the id does not
         // affect it.
         id = PrimaryResourceIds.divider;
         View statusDivider = ViewBindings.findChildViewById(rootView, id);
         if(statusDivider == null) {
            break missingView;
         }

         id = PrimaryResourceIds.toolbarDivider;
         View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
         if(toolbarDivider == null) {
            break missingView;
         }

         id = PrimaryResourceIds.headerImage;
         ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
         if(headerImage == null) {
            break missingView;
         }

         // A Group is itself a View subclass, which is why the same child lookup finds it.
         id = PrimaryResourceIds.emptyGroup;
         Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
         if(emptyGroup == null) {
            break missingView;
         }

         id = PrimaryResourceIds.loadingGroup;
         Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
         if(loadingGroup == null) {
            break missingView;
         }

         id = PrimaryResourceIds.errorGroup;
         Group errorGroup = ViewBindings.findChildViewById(rootView, id);
         if(errorGroup == null) {
            break missingView;
         }

         id = PrimaryResourceIds.listGroup;
         Group listGroup = ViewBindings.findChildViewById(rootView, id);
         if(listGroup == null) {
            break missingView;
         }

         id = PrimaryResourceIds.groupExpressSelect;
         Group groupExpressSelect = ViewBindings.findChildViewById(rootView, id);
         if(groupExpressSelect == null) {
            break missingView;
         }

         id = PrimaryResourceIds.groupStandardSelect;
         Group groupStandardSelect = ViewBindings.findChildViewById(rootView, id);
         if(groupStandardSelect == null) {
            break missingView;
         }

         id = PrimaryResourceIds.groupFooter;
         Group groupFooter = ViewBindings.findChildViewById(rootView, id);
         if(groupFooter == null) {
            break missingView;
         }

         id = PrimaryResourceIds.headerTitle;
         TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
         if(headerTitle == null) {
            break missingView;
         }

         id = PrimaryResourceIds.headerSubtitle;
         TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
         if(headerSubtitle == null) {
            break missingView;
         }

         id = PrimaryResourceIds.summaryText;
         TextView summaryText = ViewBindings.findChildViewById(rootView, id);
         if(summaryText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.emptyText;
         TextView emptyText = ViewBindings.findChildViewById(rootView, id);
         if(emptyText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.errorMessageText;
         TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
         if(errorMessageText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.retryText;
         TextView retryText = ViewBindings.findChildViewById(rootView, id);
         if(retryText == null) {
            break missingView;
         }

         // The progressBar field is filled from PrimaryResourceIds.listProgressBar, so the error
         // message names that id, not the field.
         id = PrimaryResourceIds.listProgressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if(progressBar == null) {
            break missingView;
         }

         id = PrimaryResourceIds.itemList;
         // The RecyclerView is found like any other view. Nothing in this class sets its adapter
         // or layout manager.
         RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
         if(itemList == null) {
            break missingView;
         }

         id = PrimaryResourceIds.sectionTitle;
         TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
         if(sectionTitle == null) {
            break missingView;
         }

         id = PrimaryResourceIds.saveButton;
         BkButton saveButton = ViewBindings.findChildViewById(rootView, id);
         if(saveButton == null) {
            break missingView;
         }

         id = PrimaryResourceIds.optionsLayout;
         ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
         if(optionsLayout == null) {
            break missingView;
         }

         id = PrimaryResourceIds.agreeCheck;
         CheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
         if(agreeCheck == null) {
            break missingView;
         }

         id = PrimaryResourceIds.hintCounterText;
         TextView hintCounterText = ViewBindings.findChildViewById(rootView, id);
         if(hintCounterText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.hintText;
         TextView hintText = ViewBindings.findChildViewById(rootView, id);
         if(hintText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.firstRowLayout;
         ConstraintLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
         if(firstRowLayout == null) {
            break missingView;
         }

         id = PrimaryResourceIds.secondRowLayout;
         ConstraintLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
         if(secondRowLayout == null) {
            break missingView;
         }

         // The labelText field comes from PrimaryResourceIds.rowLabelText; if it is missing, the
         // error message names rowLabelText.
         id = PrimaryResourceIds.rowLabelText;
         TextView labelText = ViewBindings.findChildViewById(rootView, id);
         if(labelText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.thirdRowLayout;
         ConstraintLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
         if(thirdRowLayout == null) {
            break missingView;
         }

         id = PrimaryResourceIds.footerText;
         TextView footerText = ViewBindings.findChildViewById(rootView, id);
         if(footerText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.footerDivider;
         View footerDivider = ViewBindings.findChildViewById(rootView, id);
         if(footerDivider == null) {
            break missingView;
         }

         id = PrimaryResourceIds.footerIcon;
         ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
         if(footerIcon == null) {
            break missingView;
         }

         id = PrimaryResourceIds.toolbar;
         MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
         if(toolbar == null) {
            break missingView;
         }

         // The root is cast to CoordinatorLayout with no check. A different root type throws
         // ClassCastException only after all 33 lookups have succeeded.
         return new SettingsListBinding(((CoordinatorLayout)rootView), appBar, statusDivider, toolbarDivider, headerImage, emptyGroup, loadingGroup, errorGroup, listGroup, groupExpressSelect, groupStandardSelect, groupFooter, headerTitle, headerSubtitle, summaryText, emptyText, errorMessageText, retryText, progressBar, itemList, sectionTitle, saveButton, optionsLayout, agreeCheck, hintCounterText, hintText, firstRowLayout, secondRowLayout, labelText, thirdRowLayout, footerText, footerDivider, footerIcon, toolbar);
      }

      // Reached only through a break out of missingView. getResourceName resolves the stored id
      // against rootView's Resources into its package:type/entry name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      // Unchecked, so a call to inflate surfaces the same exception whenever
      // LayoutRes.settingsList lacks any of the 33 ids.
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }

   @androidx.annotation.NonNull
   public static SettingsListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      // Passes a null parent and false. The root gets no LayoutParams from the inflater, and
      // attaching is left to the caller.
      return SettingsListBinding.inflate(inflater, null, false);
   }

   @androidx.annotation.NonNull
   public static SettingsListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false, so the returned view is the layout root itself; a given
      // parent only provides LayoutParams for it.
      View root = inflater.inflate(LayoutRes.settingsList, parent, false);
      if(attachToParent) {
         // attachToParent set to true with a null parent throws NullPointerException here, before
         // any child is looked up.
         parent.addView(root);
      }

      // bind runs after the addView above; if it throws, the root remains attached to parent.
      return SettingsListBinding.bind(root);
   }

   @androidx.annotation.NonNull
   @Override
   public CoordinatorLayout getRoot() {
      // Returns the root stored at construction, the same object every time.
      return this.rootCoordinator;
   }
}
