/*
 * Binds a layout whose root is a ConstraintLayout holding one required TextInputLayout. inflate
 * builds the tree and defers to bind. bind returns a populated binding or throws naming the
 * missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class DetailInputBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    private DetailInputBinding(@NonNull ConstraintLayout root,
            @NonNull TextInputLayout inputLayout) {
        this.root = root;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params only. It must be non-null when attachToParent is true,
        // because addView is called on it.
        View root = inflater.inflate(LayoutRes.detailInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailInputBinding bind(@NonNull View rootView) {
        int id = PrimaryResourceIds.detailInputLayout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        // A missing input layout throws immediately, before the root is cast. A wrong root type is
        // therefore only detected when the child is present.
        if (inputLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new DetailInputBinding((ConstraintLayout) rootView, inputLayout);
    }
}
