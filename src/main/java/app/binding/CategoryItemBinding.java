/*
 * Holds typed references to the icon and selection marker inside a RelativeLayout row, so callers
 * use fields instead of repeated id lookups. bind resolves both children once and either builds
 * the holder or throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

public final class CategoryItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final CategoryIcon icon;

    @NonNull
    public final View selectedView;

    private CategoryItemBinding(@NonNull RelativeLayout root, @NonNull CategoryIcon icon,
            @NonNull View selectedView) {
        this.root = root;
        this.icon = icon;
        this.selectedView = selectedView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // A break jumps straight to the error path with id still set to the lookup that failed.
        // For example, if category_icon is found but view_selected is not, id is
        // R.id.view_selected when the block exits.
        missingId: {
            id = R.id.category_icon;
            CategoryIcon icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.view_selected;
            View selectedView = ViewBindings.findChildViewById(rootView, id);
            if (selectedView == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout; any other type throws ClassCastException
            // here rather than the missing-view error.
            return new CategoryItemBinding((RelativeLayout) rootView, icon, selectedView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
