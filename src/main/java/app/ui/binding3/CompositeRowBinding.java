/*
 * Inflates or wraps a ConstraintLayout row whose three child views each get their own nested
 * binding, so callers reach the inner widgets through firstRow, secondRow and thirdRow instead of
 * flat fields. Both inflate overloads end in bind. bind finds each child by ID under the root,
 * hands that child to the matching nested bind, and only then builds the outer object. A failure
 * at any level aborts the whole bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class CompositeRowBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  /**
   * Wraps the child found under the firstRow ID, so lookups made inside it stay scoped to that
   * child and IDs reused by the other rows cannot collide.
   */
  @NonNull
  public final ImageButtonRowBinding firstRow;

  @NonNull
  public final ImageCaptionBinding secondRow;

  @NonNull
  public final ButtonCardBinding thirdRow;

  private CompositeRowBinding(@NonNull ConstraintLayout root, @NonNull ImageButtonRowBinding firstRow,
      @NonNull ImageCaptionBinding secondRow, @NonNull ButtonCardBinding thirdRow) {
    this.root = root;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CompositeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater apply the parent's layout params
    // without attaching. Attachment then happens once, through addView, which needs a non-null
    // parent.
    final var root = inflater.inflate(LayoutRes.compositeRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositeRowBinding bind(@NonNull View rootView) {
    View firstRow = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.firstRow);
    if (firstRow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.firstRow));
    }
    // The found child becomes the nested binding's root, and any exception the nested bind throws
    // passes straight out of this method.
    var binding_firstRow = ImageButtonRowBinding.bind(firstRow);

    View secondRow = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.secondRow);
    if (secondRow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.secondRow));
    }
    var binding_secondRow = ImageCaptionBinding.bind(secondRow);

    View thirdRow = ViewBindings.findChildViewById(rootView, PrimaryResourceIds.thirdRow);
    if (thirdRow == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(PrimaryResourceIds.thirdRow));
    }
    var binding_thirdRow = ButtonCardBinding.bind(thirdRow);

    // The cast runs after every child check, so a missing child is reported before a root of the
    // wrong type.
    return new CompositeRowBinding((ConstraintLayout) rootView, binding_firstRow, binding_secondRow, binding_thirdRow);
  }
}
