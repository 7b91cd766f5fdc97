/*
 * Binds a ConstraintLayout root holding four required TextInputLayout fields. inflate creates the
 * view tree and hands it to bind. bind checks the four ids in sequence, first to fourth. It stops
 * at the first absent view and throws a NullPointerException that names it.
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

public final class TextInputFormBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextInputLayout firstInput;

    @NonNull
    public final TextInputLayout secondInput;

    @NonNull
    public final TextInputLayout thirdInput;

    @NonNull
    public final TextInputLayout fourthInput;

    private TextInputFormBinding(@NonNull ConstraintLayout root, @NonNull TextInputLayout firstInput,
            @NonNull TextInputLayout secondInput, @NonNull TextInputLayout thirdInput,
            @NonNull TextInputLayout fourthInput) {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.fourthInput = fourthInput;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build layout params without attaching. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(LayoutRes.textInputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextInputFormBinding bind(@NonNull View rootView) {
        // Before each lookup id is reassigned, so after a failure it holds that failing id. For
        // example, a missing third input leaves id at textInputFormThird, and the fourth is never
        // checked.
        int id = PrimaryResourceIds.textInputFormFirst;
        TextInputLayout firstInput = ViewBindings.findChildViewById(rootView, id);
        if (firstInput != null) {
            id = PrimaryResourceIds.textInputFormSecond;
            TextInputLayout secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput != null) {
                id = PrimaryResourceIds.textInputFormThird;
                TextInputLayout thirdInput = ViewBindings.findChildViewById(rootView, id);
                if (thirdInput != null) {
                    id = PrimaryResourceIds.textInputFormFourth;
                    TextInputLayout fourthInput = ViewBindings.findChildViewById(rootView, id);
                    if (fourthInput != null) {
                        // The cast of rootView happens only here, after all four inputs exist.
                        return new TextInputFormBinding((ConstraintLayout) rootView, firstInput,
                                secondInput, thirdInput, fourthInput);
                    }
                }
            }
        }
        // The resource name of the last id tried is appended to the message. getResourceName
        // throws Resources.NotFoundException if that id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
