/*
 * Binds a ConstraintLayout root with a single required TextInputLayout. inflate creates the tree
 * and bind checks for that one child. The binding is returned only when the child exists.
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

public final class SingleInputBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextInputLayout inputLayout;

    private SingleInputBinding(@NonNull ConstraintLayout root,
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
    public static SingleInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params. It must be non-null
        // when attachToParent is true, since addView is called on it.
        View root = inflater.inflate(LayoutRes.singleInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleInputBinding bind(@NonNull View rootView) {
        int id = PrimaryResourceIds.singleInputLayout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
        // With only one lookup, the reported id is always singleInputLayout. The root is cast only
        // after this check passes.
        if (inputLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SingleInputBinding((ConstraintLayout) rootView, inputLayout);
    }
}
