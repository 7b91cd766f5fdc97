/*
 * Binds the item_welmetro_shield_help layout: its ConstraintLayout root, exposed through getRoot
 * and as consContainer, plus an ImageView and a MaterialTextView found by id. inflate builds the
 * tree and delegates to bind. bind checks imageView3 and then tvHelp, and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemWelmetroShieldHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root view, not a child; getRoot returns the same object.
   */
  @NonNull
  public final ConstraintLayout consContainer;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final MaterialTextView tvHelp;

  private ItemWelmetroShieldHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout consContainer, @NonNull ImageView imageView3,
      @NonNull MaterialTextView tvHelp) {
    this.rootView = rootView;
    this.consContainer = consContainer;
    this.imageView3 = imageView3;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelmetroShieldHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_welmetro_shield_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelmetroShieldHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root before any lookup makes a wrong root type fail with ClassCastException
      // rather than with the missing-id message.
      ConstraintLayout consContainer = (ConstraintLayout) rootView;

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      MaterialTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      return new ItemWelmetroShieldHelpBinding((ConstraintLayout) rootView, consContainer,
          imageView3, tvHelp);
    }
    // Only reached through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
