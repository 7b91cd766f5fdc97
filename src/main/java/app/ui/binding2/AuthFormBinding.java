/*
 * Holds typed references to the views of the auth form layout and builds them from an inflated
 * view tree. inflate creates the layout and hands its root to bind. bind looks up each required
 * child by id and returns a binding only when all eight are found; otherwise it throws. Callers
 * that already have an inflated root can call bind directly.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkTextInput;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;

public final class AuthFormBinding implements ViewBinding {

    /**
     * The inflated layout root. bind casts the passed view to CoordinatorLayout, so a root of any
     * other type fails with ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * Every public view field is final and non-null after construction, because bind never builds
     * a binding while any of them is missing.
     */
    @NonNull
    public final BkButton submitButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final BkTextInput emailInput;

    @NonNull
    public final BkTextInput passwordInput;

    @NonNull
    public final BkTextInput confirmInput;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private, so bind is the only way in, and every argument has already been found.
     */
    private AuthFormBinding(@NonNull CoordinatorLayout root, @NonNull BkButton submitButton,
            @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressBar,
            @NonNull AppBarLayout appBar, @NonNull BkTextInput emailInput,
            @NonNull BkTextInput passwordInput, @NonNull BkTextInput confirmInput,
            @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.appBar = appBar;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static AuthFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-generated layout params and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so that layout params are generated for the root; attachToRoot
        // is false, and attaching is done by hand below. A null parent with attachToParent true
        // fails at addView with a NullPointerException.
        View root = inflater.inflate(LayoutIds.authForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthFormBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // The labelled block lets each failed lookup break out while id still names the missing
        // view; only a complete set of views reaches the return inside the block.
        missingId: {
            // id is set before every lookup so the error path names the right view. The lookups
            // search the root's descendants, not the root itself.
            id = ViewIds.submitButton;
            BkButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.emailInput;
            BkTextInput emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.passwordInput;
            BkTextInput passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = ViewIds.confirmInput;
            BkTextInput confirmInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmInput == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new AuthFormBinding((CoordinatorLayout) rootView, submitButton, contentLayout,
                    progressBar, appBar, emailInput, passwordInput, confirmInput, toolbar);
        }
        // getResourceName turns the id into its full package:type/entry name for the message; it
        // throws NotFoundException if the id has no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
