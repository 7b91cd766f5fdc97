/*
 * Wraps an inflated check-box row and exposes its nine named child views as final fields, so
 * callers reach them without repeated lookups. inflate builds the tree from
 * LayoutRes.checkBoxItem, attaches it to a parent only when asked, and hands the root to bind.
 * bind finds each child by id in a fixed order and either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * Only bind can create instances because the constructor is private, so every instance holds all
 * nine views.
 */
public final class CheckBoxItemBinding implements ViewBinding {
   /**
    * Typed as ConstraintLayout because bind casts the root to that class; callers reach it through
    * getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final BkButton actionButton;

   @NonNull
   public final CheckBox checkBox;

   @NonNull
   public final ConstraintLayout contentContainer;

   @NonNull
   public final ImageView leadingIcon;

   @NonNull
   public final ImageView trailingIcon;

   @NonNull
   public final TextView primaryText;

   @NonNull
   public final TextView secondaryText;

   @NonNull
   public final TextView tertiaryText;

   @NonNull
   public final TextView captionText;

   private CheckBoxItemBinding(@NonNull ConstraintLayout rootView, @NonNull BkButton actionButton,
       @NonNull CheckBox checkBox, @NonNull ConstraintLayout contentContainer,
       @NonNull ImageView leadingIcon, @NonNull ImageView trailingIcon,
       @NonNull TextView primaryText, @NonNull TextView secondaryText,
       @NonNull TextView tertiaryText, @NonNull TextView captionText) {
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.checkBox = checkBox;
      this.contentContainer = contentContainer;
      this.leadingIcon = leadingIcon;
      this.trailingIcon = trailingIcon;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
      this.captionText = captionText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // Inflating against parent with false lets the inflater take the root's layout params from
      // parent without attaching it; addView below attaches only when asked, so bind sees the same
      // tree either way.
      View root = inflater.inflate(LayoutRes.checkBoxItem, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, since addView is called on it
         // directly.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static CheckBoxItemBinding bind(@NonNull View rootView) {
      int id;
      // id is reassigned before each lookup and every failure breaks out of this labeled block, so
      // the error names the first missing view in this order.
      missingId: {
         id = PrimaryResourceIds.actionButton;
         // The declared type sets the generic return type of findChildViewById, so a view with
         // this id of another class throws ClassCastException here instead of yielding null.
         BkButton actionButton = ViewBindings.findChildViewById(rootView, id);
         if (actionButton == null) {
            break missingId;
         }

         id = PrimaryResourceIds.checkBox;
         CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
         if (checkBox == null) {
            break missingId;
         }

         id = PrimaryResourceIds.contentContainer;
         ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
         if (contentContainer == null) {
            break missingId;
         }

         id = PrimaryResourceIds.leadingIcon;
         ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
         if (leadingIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.trailingIcon;
         ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
         if (trailingIcon == null) {
            break missingId;
         }

         id = PrimaryResourceIds.primaryText;
         TextView primaryText = ViewBindings.findChildViewById(rootView, id);
         if (primaryText == null) {
            break missingId;
         }

         id = PrimaryResourceIds.secondaryText;
         TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
         if (secondaryText == null) {
            break missingId;
         }

         id = PrimaryResourceIds.tertiaryText;
         TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
         if (tertiaryText == null) {
            break missingId;
         }

         id = PrimaryResourceIds.captionText;
         TextView captionText = ViewBindings.findChildViewById(rootView, id);
         if (captionText == null) {
            break missingId;
         }

         // The layout root must be a ConstraintLayout; any other root class throws
         // ClassCastException even after all nine lookups succeed.
         return new CheckBoxItemBinding((ConstraintLayout) rootView, actionButton, checkBox,
             contentContainer, leadingIcon, trailingIcon, primaryText, secondaryText, tertiaryText,
             captionText);
      }
      // Reached only by a break. getResourceName gives the full package:type/entry name, which is
      // appended to the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
