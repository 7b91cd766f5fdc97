/*
 * Holds typed references to the views of a list-row layout whose root is a ConstraintLayout, so
 * callers reach each child without repeated lookups. The static bind method is the only way to
 * build an instance. It looks up eight child views by resource id on a view the caller has already
 * inflated, stops at the first one it cannot find, and hands the results to the private
 * constructor. All fields are final and set once, so a binding keeps pointing at the same view
 * objects it was bound to.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkMissedCashbackTag;
import com.teltaren.android.designsystem.CategoryIcon;

public final class CategoryItemBinding2 implements ViewBinding {
    @NonNull
    public final CategoryIcon categoryIcon;

    @NonNull
    public final ImageView continueIcon;

    @NonNull
    public final SwitchCompat detailSwitch;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView infoValue;

    @NonNull
    public final BkMissedCashbackTag missedCashbackTag;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView title;

    /**
     * Private and reachable only through getRoot, which meets the ViewBinding contract with the
     * narrower ConstraintLayout return type.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    private CategoryItemBinding2(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CategoryIcon categoryIcon,
            @NonNull ImageView continueIcon,
            @NonNull SwitchCompat detailSwitch,
            @NonNull ImageView icon,
            @NonNull TextView infoValue,
            @NonNull BkMissedCashbackTag missedCashbackTag,
            @NonNull View separator,
            @NonNull TextView title
    ) {
        this.rootLayout = rootLayout;
        this.categoryIcon = categoryIcon;
        this.continueIcon = continueIcon;
        this.detailSwitch = detailSwitch;
        this.icon = icon;
        this.infoValue = infoValue;
        this.missedCashbackTag = missedCashbackTag;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Nothing is inflated here; the caller supplies the view. Lookups run in field order, and each
     * step stores its id in the shared id variable before searching, so any break leaves id naming
     * the view that was not found.
     */
    @NonNull
    public static CategoryItemBinding2 bind(@NonNull View rootView) {
        int id;
        // The labeled block is the single failure exit: a break skips the return and falls through
        // to the exception below, so one missing view ends the whole bind.
        missingId: {
            id = R.id.categoryIcon;
            CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.continue_icon;
            ImageView continueIcon = ViewBindings.findChildViewById(rootView, id);
            if (continueIcon == null) {
                break missingId;
            }

            id = R.id.detail_switch;
            SwitchCompat detailSwitch = ViewBindings.findChildViewById(rootView, id);
            if (detailSwitch == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.info_value;
            TextView infoValue = ViewBindings.findChildViewById(rootView, id);
            if (infoValue == null) {
                break missingId;
            }

            id = R.id.missed_cashback_tag;
            BkMissedCashbackTag missedCashbackTag = ViewBindings.findChildViewById(rootView, id);
            if (missedCashbackTag == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here instead of the missing-view exception.
            return new CategoryItemBinding2((ConstraintLayout) rootView, categoryIcon, continueIcon,
                    detailSwitch, icon, infoValue, missedCashbackTag, separator, title);
        }
        // For example, if categoryIcon is found but continue_icon is not, id still holds
        // R.id.continue_icon, so the message ends with that entry's full resource name; only the
        // first missing view is reported, even when several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
