/*
 * Wraps the activity_dsp2 layout with one final field per required view, seven in all, plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which checks the children one by one
 * in declaration order and fails on the first absent id with that id's resource name. Callers then
 * use the fields directly instead of searching the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.textfield.TextInputLayout;
import com.teltaren.android.designsystem.BkButton;

/**
 * Binds the DSP2 code screen: description, code input, resend link, error text, validate button
 * and progress.
 */
public final class ActivityDsp2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextInputLayout pinLayout;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvMessageError;

  @NonNull
  public final BkButton bkValidate;

  @NonNull
  public final ProgressBar pbLoad;

  /**
   * Only bind calls this, once all seven views are known to exist.
   */
  private ActivityDsp2Binding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvDescription, @NonNull TextInputLayout pinLayout,
      @NonNull TextView tvResend, @NonNull TextView tvMessageError, @NonNull BkButton bkValidate,
      @NonNull ProgressBar pbLoad) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.pinLayout = pinLayout;
    this.tvResend = tvResend;
    this.tvMessageError = tvMessageError;
    this.bkValidate = bkValidate;
    this.pbLoad = pbLoad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root the binding was created on, the same view given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityDsp2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDsp2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build the root's layout
    // parameters for that parent; adding it is left to the next step.
    View root = inflater.inflate(R.layout.activity_dsp2, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDsp2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into one shared error path below.
    missingId: {
      // Assigning id first keeps it pointing at the current lookup if that lookup fails.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.pinLayout;
      TextInputLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tvMessageError;
      TextView tvMessageError = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageError == null) {
        break missingId;
      }

      id = R.id.bkValidate;
      BkButton bkValidate = ViewBindings.findChildViewById(rootView, id);
      if (bkValidate == null) {
        break missingId;
      }

      id = R.id.pbLoad;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast assumes the layout's root is a
      // ConstraintLayout.
      return new ActivityDsp2Binding((ConstraintLayout) rootView, toolbar, tvDescription, pinLayout,
          tvResend, tvMessageError, bkValidate, pbLoad);
    }
    // getResourceName gives the package, type and entry name, so the error says which id is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
