/*
 * Binds a layout rooted in a ConstraintLayout with a single BkTextInput, found by id in bind.
 * inflate creates the view and delegates to bind, so both routes share one validation.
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

public final class TextInputBinding6 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final BkTextInput textInput;

    private TextInputBinding6(
            @NonNull ConstraintLayout rootView,
            @NonNull BkTextInput textInput
    ) {
        this.rootView = rootView;
        this.textInput = textInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextInputBinding6 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // parent supplies layout params only. Attaching happens below when requested and then
        // requires a non-null parent.
        View view = inflater.inflate(LayoutRes.textInput, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TextInputBinding6 bind(@NonNull View view) {
        int id = PrimaryResourceIds.textInputField;
        BkTextInput textInput = ViewBindings.findChildViewById(view, id);
        // With one required view the lookup chain becomes one guard. A missing field throws with
        // its resource name.
        if (textInput == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast means a view whose root is not a ConstraintLayout throws
        // ClassCastException here.
        return new TextInputBinding6((ConstraintLayout) view, textInput);
    }
}
