/*
 * Binds an already inflated month selector. Its ConstraintLayout root contains an image, a title
 * row, current, previous and next month labels, and three plain views. bind resolves nine ids in a
 * fixed order and constructs the holder only after every one is found; the first null ends the
 * method with a NullPointerException naming that id. Nothing here sets the month text or reacts to
 * taps, so callers drive these views through the public fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;

public final class MonthSelectorBinding implements HasRootView {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same R.id.category_icon constant is bound as a CategoryIcon in CategoryItemBinding3.
     * Each class casts the view found in its own root, so the types can differ per layout.
     */
    @NonNull
    public final AppCompatImageView categoryIcon;

    @NonNull
    public final TextView currentMonth;

    @NonNull
    public final LinearLayout layoutTitle;

    @NonNull
    public final TextView nextMonth;

    @NonNull
    public final TextView previousMonth;

    @NonNull
    public final TextView title;

    /**
     * view2, view3 and view4 are bound as plain View, so only View methods are available on them
     * without a further cast.
     */
    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    private MonthSelectorBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView categoryIcon, @NonNull TextView currentMonth,
            @NonNull LinearLayout layoutTitle, @NonNull TextView nextMonth,
            @NonNull TextView previousMonth, @NonNull TextView title, @NonNull View view2,
            @NonNull View view3, @NonNull View view4) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.currentMonth = currentMonth;
        this.layoutTitle = layoutTitle;
        this.nextMonth = nextMonth;
        this.previousMonth = previousMonth;
        this.title = title;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MonthSelectorBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.category_icon;
            AppCompatImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.current_month;
            TextView currentMonth = ViewBindings.findChildViewById(rootView, id);
            if (currentMonth == null) {
                break missingId;
            }

            id = R.id.layout_title;
            LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.next_month;
            TextView nextMonth = ViewBindings.findChildViewById(rootView, id);
            if (nextMonth == null) {
                break missingId;
            }

            id = R.id.previous_month;
            TextView previousMonth = ViewBindings.findChildViewById(rootView, id);
            if (previousMonth == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Lookups typed as plain View only check presence; no class mismatch can fail at this
            // assignment.
            id = R.id.view2;
            View view2Id = ViewBindings.findChildViewById(rootView, id);
            if (view2Id == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = ViewBindings.findChildViewById(rootView, id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // Arguments must follow the constructor order. The three View parameters share a type,
            // so swapping view3 and view4 would compile and bind them the wrong way round.
            return new MonthSelectorBinding((ConstraintLayout) rootView, categoryIcon, currentMonth,
                    layoutTitle, nextMonth, previousMonth, title, view2Id, view3, view4);
        }
        // Reached only through break; the message carries the resource name of the first id whose
        // lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
