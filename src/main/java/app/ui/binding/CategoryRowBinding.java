/*
 * Finds the six child views of the category row layout once and exposes them as final fields, so
 * row code can use them without looking them up again. inflate builds the layout and hands its
 * root to bind, and bind alone can wrap an existing view from that layout. bind checks each view
 * in turn and throws with the resource name of the first one missing, and getRoot returns the root
 * cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltaren.android.designsystem.BkButton;
import com.teltaren.android.designsystem.BkEmojiTextView;
import com.teltaren.android.designsystem.BkTextButtonUnderline;

import res.Layouts;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the category row layout.
 */
public final class CategoryRowBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final BkButton primaryButton;

    @NonNull
    public final BkTextButtonUnderline linkButton;

    @NonNull
    public final BkButton secondaryButton;

    @NonNull
    public final BkEmojiTextView emojiText;

    private CategoryRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
            @NonNull AppCompatImageView icon, @NonNull BkButton primaryButton,
            @NonNull BkTextButtonUnderline linkButton, @NonNull BkButton secondaryButton,
            @NonNull BkEmojiTextView emojiText) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
        this.primaryButton = primaryButton;
        this.linkButton = linkButton;
        this.secondaryButton = secondaryButton;
        this.emojiText = emojiText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the row's root layout_ attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView keeps root as the row's own view,
        // which bind requires, while a non-null parent still supplies layout params. Passing true
        // with a null parent fails with NullPointerException at addView.
        View root = inflater.inflate(Layouts.category_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in field order, so only the first missing one is reported. A found view of
     * the wrong class, or a root that isn't a ConstraintLayout, throws ClassCastException instead.
     */
    @NonNull
    public static CategoryRowBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // Setting id before the lookup is what lets the code after the block name the view
            // that was not found.
            id = ViewIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ViewIds.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            BkButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.linkButton;
            BkTextButtonUnderline linkButton = ViewBindings.findChildViewById(rootView, id);
            if (linkButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            BkButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.emojiText;
            BkEmojiTextView emojiText = ViewBindings.findChildViewById(rootView, id);
            if (emojiText == null) {
                break missingId;
            }

            // Only reached once all six views were found.
            return new CategoryRowBinding((ConstraintLayout) rootView, label, icon, primaryButton,
                    linkButton, secondaryButton, emojiText);
        }
        // The resource name, such as "package:id/label", makes the failure message identify the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
