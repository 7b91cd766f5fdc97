/*
 * Binds a layout whose root is a ConstraintLayout holding one BkTextInput, found under
 * PrimaryResourceIds.secondaryTextInput and exposed as textInput. inflate builds the tree from
 * LayoutRes.secondaryTextInput, attaches it to parent only when asked, and passes the root to
 * bind, which either returns the binding or throws NullPointerException naming the missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkTextInput;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class SecondaryTextInputBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final BkTextInput textInput;

   private SecondaryTextInputBinding(@NonNull ConstraintLayout rootView,
       @NonNull BkTextInput textInput) {
      this.rootView = rootView;
      this.textInput = textInput;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static SecondaryTextInputBinding inflate(@NonNull LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutRes.secondaryTextInput, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, since addView is called on it
         // directly.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static SecondaryTextInputBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The id looked up is secondaryTextInput even though the field is named textInput; only
         // the id decides which view is bound.
         id = PrimaryResourceIds.secondaryTextInput;
         BkTextInput textInput = ViewBindings.findChildViewById(rootView, id);
         if (textInput == null) {
            break missingId;
         }

         // The root must be a ConstraintLayout or this cast throws ClassCastException.
         return new SecondaryTextInputBinding((ConstraintLayout) rootView, textInput);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
