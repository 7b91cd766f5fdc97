/*
 * Binds a summary card with a ConstraintLayout root, header and body layouts, and four text
 * fields, one of them an AppCompatTextView. inflate builds the tree and passes it to bind. bind
 * resolves six required ids in order and returns the binding only when all are present. Otherwise
 * it throws a NullPointerException naming the first id found missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class SummaryCardBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Declared as AppCompatTextView, not TextView. The generic lookup in bind therefore casts to
     * that class, and a plain TextView under this id would throw ClassCastException.
     */
    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final TextView footerText;

    private SummaryCardBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout bodyLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull AppCompatTextView amountText,
            @NonNull TextView footerText) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false and attaching is done by addView. A null parent is only
        // allowed when attachToParent is false.
        View root = inflater.inflate(LayoutRes.summaryCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View rootView) {
        // Order of checks is header, body, title, subtitle, amount, footer. If the subtitle is
        // missing, id stays at summaryCardSubtitle, and the amount and footer are not looked up.
        int id = PrimaryResourceIds.summaryCardHeader;
        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = PrimaryResourceIds.summaryCardBody;
            ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout != null) {
                id = PrimaryResourceIds.summaryCardTitle;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = PrimaryResourceIds.summaryCardSubtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = PrimaryResourceIds.summaryCardAmount;
                        AppCompatTextView amountText =
                                ViewBindings.findChildViewById(rootView, id);
                        if (amountText != null) {
                            id = PrimaryResourceIds.summaryCardFooter;
                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // The root is cast only on this success path, after all six
                                // children are found.
                                return new SummaryCardBinding((ConstraintLayout) rootView,
                                        headerLayout, bodyLayout, titleText, subtitleText,
                                        amountText, footerText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the last id tried into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
