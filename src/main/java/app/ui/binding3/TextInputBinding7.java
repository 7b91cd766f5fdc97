/*
 * Binds a layout whose root is a ConstraintLayout holding one BkTextInput, found under
 * PrimaryResourceIds.textInput. inflate builds the tree from LayoutRes.textInput7, attaches it to
 * parent only when asked, and passes the root to bind, which returns the binding or throws
 * NullPointerException naming the missing id.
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

public final class TextInputBinding7 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final BkTextInput textInput;

   private TextInputBinding7(@NonNull ConstraintLayout rootView, @NonNull BkTextInput textInput) {
      this.rootView = rootView;
      this.textInput = textInput;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static TextInputBinding7 inflate(@NonNull LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutRes.textInput7, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, since addView is called on it
         // directly.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static TextInputBinding7 bind(@NonNull View rootView) {
      int id;
      missingId: {
         // Looks up PrimaryResourceIds.textInput, while SecondaryTextInputBinding looks up
         // secondaryTextInput, so each layout's input must carry the id its own bind expects.
         id = PrimaryResourceIds.textInput;
         BkTextInput textInput = ViewBindings.findChildViewById(rootView, id);
         if (textInput == null) {
            break missingId;
         }

         // The root must be a ConstraintLayout or this cast throws ClassCastException.
         return new TextInputBinding7((ConstraintLayout) rootView, textInput);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
