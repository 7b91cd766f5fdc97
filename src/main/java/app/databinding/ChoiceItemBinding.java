/*
 * Wraps a layout whose root is a RadioButton, either by inflating that layout or by binding an
 * existing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysarex.R;

/**
 * Binds one choice of the choice dialog; the layout is a single RadioButton, which is the root.
 */
public final class ChoiceItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ChoiceItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the RadioButton itself. When attachToParent is
    // true, parent must not be null, because the view is added to it here.
    View root = inflater.inflate(R.layout.choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a RadioButton throws ClassCastException here.
    return new ChoiceItemBinding((RadioButton) rootView);
  }
}
