/*
 * Binds a layout whose single required child is a text input field. inflate inflates
 * LayoutRes.textInput5, and bind looks the field up by id and wraps it together with the
 * ConstraintLayout root.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

import com.teltaren.android.designsystem.BkTextInput;

public final class TextInputBinding5 implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
   @androidx.annotation.NonNull
   public final com.teltaren.android.designsystem.BkTextInput inputField;

   private TextInputBinding5(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @androidx.annotation.NonNull com.teltaren.android.designsystem.BkTextInput inputField) {
      this.rootLayout = rootLayout;
      this.inputField = inputField;
   }

   @androidx.annotation.NonNull
   public static TextInputBinding5 bind(@androidx.annotation.NonNull android.view.View rootView) {
      // With only one child there is no labeled block. A missing field throws NullPointerException
      // at once, naming the resource of PrimaryResourceIds.inputField.
      int id = PrimaryResourceIds.inputField;
      BkTextInput inputField = ViewBindings.findChildViewById(rootView, id);
      if(inputField == null) {
         throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException only after the field has been found.
      return new TextInputBinding5(((ConstraintLayout)rootView), inputField);
   }

   @androidx.annotation.NonNull
   public static TextInputBinding5 inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutRes.textInput5, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return TextInputBinding5.bind(root);
   }

   @androidx.annotation.NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
