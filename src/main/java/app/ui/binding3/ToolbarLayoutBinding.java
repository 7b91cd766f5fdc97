/*
 * Binds a toolbar screen layout with a ConstraintLayout root and fifteen required children. These
 * are two buttons, header and body layouts, a logo image, a toolbar and nine text views. Both
 * inflate overloads end in bind, which performs the fifteen lookups one after another in a fixed
 * order. Callers get either a binding whose fields are all non-null, or a NullPointerException
 * naming the first missing id. Instances hold only references into one view tree, with the root
 * exposed through getRoot.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class ToolbarLayoutBinding implements HasRootView {
    /**
     * Private and returned by getRoot. It is the same view passed to bind, cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Declared as BkButton, as is secondaryButton. The lookups in bind cast to that class, so a
     * view of another class under these ids throws ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    public final BkButton primaryButton;

    @NonNull
    public final BkButton secondaryButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    /**
     * The only ImageView in the binding, resolved fifth in bind after both buttons and both
     * layouts.
     */
    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView errorText;

    /**
     * Takes every view as an argument and is private, so a binding can only come from bind, which
     * supplies all sixteen non-null references.
     */
    private ToolbarLayoutBinding(@NonNull ConstraintLayout root, @NonNull BkButton primaryButton,
            @NonNull BkButton secondaryButton, @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout bodyLayout, @NonNull ImageView logoImage, @NonNull MaterialToolbar toolbar,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText,
            @NonNull TextView footerText, @NonNull TextView labelText, @NonNull TextView valueText,
            @NonNull TextView hintText, @NonNull TextView captionText, @NonNull TextView errorText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.logoImage = logoImage;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.captionText = captionText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attachment. The caller must add the returned root to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only drives layout-param creation here. It must be non-null whenever
        // attachToParent is true, since addView is then called on it.
        View root = inflater.inflate(LayoutRes.toolbarLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // Lookups run in this order: primary and secondary buttons, header, body, logo, toolbar,
        // then title, subtitle, body text, footer, label, value, hint, caption and error. Each
        // step reassigns id first, so the id left after a failure is the one that failed.
        int id = PrimaryResourceIds.toolbarLayoutPrimaryButton;
        BkButton primaryButton = ViewBindings.findChildViewById(rootView, id);
        if (primaryButton != null) {
            id = PrimaryResourceIds.toolbarLayoutSecondaryButton;
            BkButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton != null) {
                id = PrimaryResourceIds.toolbarLayoutHeader;
                ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                if (headerLayout != null) {
                    id = PrimaryResourceIds.toolbarLayoutBody;
                    ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
                    if (bodyLayout != null) {
                        id = PrimaryResourceIds.toolbarLayoutLogo;
                        ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                        if (logoImage != null) {
                            id = PrimaryResourceIds.toolbarLayoutToolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                            if (toolbar != null) {
                                id = PrimaryResourceIds.toolbarLayoutTitle;
                                // From here the remaining nine lookups are all TextView. If, say,
                                // the hint is missing, id stays at toolbarLayoutHint, and caption
                                // and error are never looked up.
                                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = PrimaryResourceIds.toolbarLayoutSubtitle;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = PrimaryResourceIds.toolbarLayoutBodyText;
                                        TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                                        if (bodyText != null) {
                                            id = PrimaryResourceIds.toolbarLayoutFooter;
                                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = PrimaryResourceIds.toolbarLayoutLabel;
                                                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                                if (labelText != null) {
                                                    id = PrimaryResourceIds.toolbarLayoutValue;
                                                    TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                                    if (valueText != null) {
                                                        id = PrimaryResourceIds.toolbarLayoutHint;
                                                        TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                        if (hintText != null) {
                                                            id = PrimaryResourceIds.toolbarLayoutCaption;
                                                            TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                            if (captionText != null) {
                                                                id = PrimaryResourceIds.toolbarLayoutError;
                                                                TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                if (errorText != null) {
                                                                    // The root is cast to ConstraintLayout only on this
                                                                    // path, after all fifteen children are found. A root
                                                                    // of another type is detected only when every child
                                                                    // exists.
                                                                    return new ToolbarLayoutBinding((ConstraintLayout) rootView, primaryButton,
                                                                            secondaryButton, headerLayout, bodyLayout, logoImage, toolbar, titleText,
                                                                            subtitleText, bodyText, footerText, labelText, valueText,
                                                                            hintText, captionText, errorText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any of the fifteen lookups returns null. getResourceName gives the
        // package:type/entry name of the last id tried, and it throws Resources.NotFoundException
        // if that id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
