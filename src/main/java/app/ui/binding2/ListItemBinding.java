/*
 * Holds typed references to the icon, title and value views of a list row, built from a row view
 * that is already inflated. There is no inflate method, so callers inflate the row themselves and
 * pass its root to bind. bind throws when any of the three children is missing.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ids.ViewIds;

public final class ListItemBinding implements ViewBinding {

    /**
     * bind casts the passed view to ConstraintLayout, so the row root must be one.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    private ListItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
            @NonNull TextView titleText, @NonNull TextView valueText) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // A failed lookup breaks out with id still set to that view's id, and the code after the
        // block turns it into the error message. The cast and the constructor call run only when
        // all three views are found.
        missingId: {
            id = ViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIds.itemTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.itemValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ListItemBinding((ConstraintLayout) rootView, icon, titleText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
