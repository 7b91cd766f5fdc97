/*
 * Binds a small layout holding a label and a Spinner. inflate inflates LayoutRes.spinnerField,
 * optionally adds it to parent and passes the root to bind. bind returns a binding only when both
 * children are found. The label is looked up first, so when both are absent the exception names
 * the label's id.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class SpinnerFieldBinding implements androidx.viewbinding.ViewBinding {
   @androidx.annotation.NonNull
   private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
   @androidx.annotation.NonNull
   public final android.widget.TextView labelText;
   @androidx.annotation.NonNull
   public final android.widget.Spinner categorySpinner;

   private SpinnerFieldBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @androidx.annotation.NonNull android.widget.TextView labelText, @androidx.annotation.NonNull android.widget.Spinner categorySpinner) {
      this.rootLayout = rootLayout;
      this.labelText = labelText;
      this.categorySpinner = categorySpinner;
   }

   @androidx.annotation.NonNull
   public static SpinnerFieldBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
      // id of the first required view that could not be found
      int id;
      missingView: {
         // The field is labelText, but the id is PrimaryResourceIds.spinnerLabelText, and that id
         // is the name a missing-view message shows.
         id = PrimaryResourceIds.spinnerLabelText;
         TextView labelText = ViewBindings.findChildViewById(rootView, id);
         if(labelText == null) {
            break missingView;
         }

         id = PrimaryResourceIds.categorySpinner;
         Spinner categorySpinner = ViewBindings.findChildViewById(rootView, id);
         if(categorySpinner == null) {
            break missingView;
         }

         // The root is cast without a check, so a root of another type throws ClassCastException
         // after both lookups succeed.
         return new SpinnerFieldBinding(((ConstraintLayout)rootView), labelText, categorySpinner);
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }

   /**
    * This is the only inflate overload, so callers always choose the parent and the attach flag.
    * Passing true needs a non-null parent for the addView below.
    */
   @androidx.annotation.NonNull
   public static SpinnerFieldBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(LayoutRes.spinnerField, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }

      return SpinnerFieldBinding.bind(root);
   }

   @androidx.annotation.NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
