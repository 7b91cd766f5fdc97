/*
 * Wraps an inflated loading-state layout in an object holding a typed, non-null reference to each
 * of its 22 required child views and to its ConstraintLayout root. Both inflate overloads inflate
 * LayoutRes.loadingState and pass the resulting root to bind. bind looks up every child by id in a
 * fixed order and calls the private constructor only after all lookups succeed. The fields are
 * final and refer to the views in the live tree, so a change made through a field shows on screen.
 * If any child is absent, bind throws NullPointerException naming the first absent id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.airbnb.lottie.LottieAnimationView;
import com.teltaren.android.designsystem.BkButton;

public final class LoadingStateBinding implements androidx.viewbinding.ViewBinding {
   /**
    * Root view as passed to bind and cast to ConstraintLayout; unlike the child fields it is
    * private and reachable only through getRoot.
    */
   @androidx.annotation.NonNull
   private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
   @androidx.annotation.NonNull
   public final android.view.View divider;
   @androidx.annotation.NonNull
   public final android.widget.ImageView logoImage;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
   @androidx.annotation.NonNull
   public final com.teltaren.android.designsystem.BkButton primaryButton;
   @androidx.annotation.NonNull
   public final com.teltaren.android.designsystem.BkButton secondaryButton;
   @androidx.annotation.NonNull
   public final android.widget.TextView titleText;
   @androidx.annotation.NonNull
   public final com.teltaren.android.designsystem.BkButton tertiaryButton;
   @androidx.annotation.NonNull
   public final android.widget.ImageView heroImage;
   @androidx.annotation.NonNull
   public final android.widget.TextView subtitleText;
   @androidx.annotation.NonNull
   public final android.widget.ImageView closeImage;
   /**
    * A ConstraintLayout Group is a helper rather than a container: the binding only holds it, and
    * setting the Group's visibility applies that visibility to the views it references.
    */
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.Group contentGroup;
   @androidx.annotation.NonNull
   public final com.airbnb.lottie.LottieAnimationView loadingAnimation;
   @androidx.annotation.NonNull
   public final android.widget.ProgressBar progressBar;
   @androidx.annotation.NonNull
   public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
   @androidx.annotation.NonNull
   public final android.widget.TextView messageText;
   @androidx.annotation.NonNull
   public final android.widget.TextView captionText;
   @androidx.annotation.NonNull
   public final android.widget.TextView errorText;
   @androidx.annotation.NonNull
   public final android.widget.TextView helperText;
   @androidx.annotation.NonNull
   public final android.widget.TextView counterText;
   @androidx.annotation.NonNull
   public final android.widget.TextView detailText;
   @androidx.annotation.NonNull
   public final android.widget.TextView extraText;
   @androidx.annotation.NonNull
   public final android.widget.TextView actionText;

   /**
    * Stores the views exactly as given and checks none of them. Because the constructor is
    * private, bind is the only caller, and bind never reaches this call while any lookup has
    * returned null.
    */
   private LoadingStateBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @androidx.annotation.NonNull android.view.View divider, @androidx.annotation.NonNull android.widget.ImageView logoImage, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout, @androidx.annotation.NonNull com.teltaren.android.designsystem.BkButton primaryButton, @androidx.annotation.NonNull com.teltaren.android.designsystem.BkButton secondaryButton, @androidx.annotation.NonNull android.widget.TextView titleText, @androidx.annotation.NonNull com.teltaren.android.designsystem.BkButton tertiaryButton, @androidx.annotation.NonNull android.widget.ImageView heroImage, @androidx.annotation.NonNull android.widget.TextView subtitleText, @androidx.annotation.NonNull android.widget.ImageView closeImage, @androidx.annotation.NonNull androidx.constraintlayout.widget.Group contentGroup, @androidx.annotation.NonNull com.airbnb.lottie.LottieAnimationView loadingAnimation, @androidx.annotation.NonNull android.widget.ProgressBar progressBar, @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout footerLayout, @androidx.annotation.NonNull android.widget.TextView messageText, @androidx.annotation.NonNull android.widget.TextView captionText, @androidx.annotation.NonNull android.widget.TextView errorText, @androidx.annotation.NonNull android.widget.TextView helperText, @androidx.annotation.NonNull android.widget.TextView counterText, @androidx.annotation.NonNull android.widget.TextView detailText, @androidx.annotation.NonNull android.widget.TextView extraText, @androidx.annotation.NonNull android.widget.TextView actionText) {
      this.rootLayout = rootLayout;
      this.divider = divider;
      this.logoImage = logoImage;
      this.contentLayout = contentLayout;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.titleText = titleText;
      this.tertiaryButton = tertiaryButton;
      this.heroImage = heroImage;
      this.subtitleText = subtitleText;
      this.closeImage = closeImage;
      this.contentGroup = contentGroup;
      this.loadingAnimation = loadingAnimation;
      this.progressBar = progressBar;
      this.footerLayout = footerLayout;
      this.messageText = messageText;
      this.captionText = captionText;
      this.errorText = errorText;
      this.helperText = helperText;
      this.counterText = counterText;
      this.detailText = detailText;
      this.extraText = extraText;
      this.actionText = actionText;
   }

   /**
    * Builds a binding over an already inflated tree, either one from inflate or one the caller
    * inflated itself. Each child is searched for below rootView by id. The method either returns a
    * binding with every field set or throws, so a partly filled instance never exists.
    */
   @androidx.annotation.NonNull
   public static LoadingStateBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // id of the first required view that could not be found
      int id;
      // Each step assigns id before searching, so when a null result breaks out of this block, id
      // still holds the failing id for the message built after it. Example: if divider and
      // logoImage are found but contentLayout is not, the third check breaks out with id equal to
      // PrimaryResourceIds.contentLayout, and none of the 19 later lookups run.
      missingView: {
         id = PrimaryResourceIds.divider;
         // The lookup is generic and its result is cast to the declared local type. A view that
         // carries this id but has another class therefore throws ClassCastException at this
         // assignment, not the NullPointerException used for a missing id.
         View divider = ViewBindings.findChildViewById(rootView, id);
         if(divider == null) {
            break missingView;
         }

         id = PrimaryResourceIds.logoImage;
         ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
         if(logoImage == null) {
            break missingView;
         }

         id = PrimaryResourceIds.contentLayout;
         ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
         if(contentLayout == null) {
            break missingView;
         }

         id = PrimaryResourceIds.primaryButton;
         BkButton primaryButton = ViewBindings.findChildViewById(rootView, id);
         if(primaryButton == null) {
            break missingView;
         }

         id = PrimaryResourceIds.secondaryButton;
         BkButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
         if(secondaryButton == null) {
            break missingView;
         }

         id = PrimaryResourceIds.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if(titleText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.tertiaryButton;
         BkButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
         if(tertiaryButton == null) {
            break missingView;
         }

         id = PrimaryResourceIds.heroImage;
         ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
         if(heroImage == null) {
            break missingView;
         }

         id = PrimaryResourceIds.subtitleText;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if(subtitleText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.closeImage;
         ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
         if(closeImage == null) {
            break missingView;
         }

         id = PrimaryResourceIds.contentGroup;
         Group contentGroup = ViewBindings.findChildViewById(rootView, id);
         if(contentGroup == null) {
            break missingView;
         }

         id = PrimaryResourceIds.loadingAnimation;
         LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
         if(loadingAnimation == null) {
            break missingView;
         }

         // The progressBar field is filled from PrimaryResourceIds.loadingProgressBar, so an error
         // message for this view names that id, not the field.
         id = PrimaryResourceIds.loadingProgressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if(progressBar == null) {
            break missingView;
         }

         id = PrimaryResourceIds.footerLayout;
         ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
         if(footerLayout == null) {
            break missingView;
         }

         id = PrimaryResourceIds.messageText;
         TextView messageText = ViewBindings.findChildViewById(rootView, id);
         if(messageText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.captionText;
         TextView captionText = ViewBindings.findChildViewById(rootView, id);
         if(captionText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.errorText;
         TextView errorText = ViewBindings.findChildViewById(rootView, id);
         if(errorText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.helperText;
         TextView helperText = ViewBindings.findChildViewById(rootView, id);
         if(helperText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.counterText;
         TextView counterText = ViewBindings.findChildViewById(rootView, id);
         if(counterText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.detailText;
         TextView detailText = ViewBindings.findChildViewById(rootView, id);
         if(detailText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.extraText;
         TextView extraText = ViewBindings.findChildViewById(rootView, id);
         if(extraText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.actionText;
         TextView actionText = ViewBindings.findChildViewById(rootView, id);
         if(actionText == null) {
            break missingView;
         }

         // The root is cast without a check, so a root that is not a ConstraintLayout throws
         // ClassCastException, and only after all 22 child lookups have passed.
         return new LoadingStateBinding(((ConstraintLayout)rootView), divider, logoImage, contentLayout, primaryButton, secondaryButton, titleText, tertiaryButton, heroImage, subtitleText, closeImage, contentGroup, loadingAnimation, progressBar, footerLayout, messageText, captionText, errorText, helperText, counterText, detailText, extraText, actionText);
      }

      // This is reached only through a break. getResourceName turns the stored numeric id into its
      // package:type/entry name using rootView's Resources, so the message identifies which id the
      // layout lacks.
      String resourceName = rootView.getResources().getResourceName(id);
      // The exception is unchecked, so a caller that wants to recover from a layout lacking a
      // required id has to catch NullPointerException explicitly.
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }

   @androidx.annotation.NonNull
   public static LoadingStateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
      // Inflates with no parent and no attaching. With a null parent, the inflater has no
      // ViewGroup from which to build LayoutParams for the root's layout attributes, so the caller
      // sets or supplies them when adding the root.
      return LoadingStateBinding.inflate(inflater, null, false);
   }

   @androidx.annotation.NonNull
   public static LoadingStateBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
      // attachToRoot is passed as false. When given, parent only supplies LayoutParams, and the
      // returned view is the inflated root itself, not the parent that an attaching inflate would
      // return.
      View root = inflater.inflate(LayoutRes.loadingState, parent, false);
      if(attachToParent) {
         // Passing attachToParent as true with a null parent throws NullPointerException here,
         // before bind runs, so true requires a parent.
         parent.addView(root);
      }

      // bind runs after the addView above, so if it throws, the root is already a child of parent.
      return LoadingStateBinding.bind(root);
   }

   @androidx.annotation.NonNull
   @Override
   public ConstraintLayout getRoot() {
      // Returns the root stored at construction; every call returns the same instance.
      return this.rootLayout;
   }
}
