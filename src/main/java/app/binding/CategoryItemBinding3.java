/*
 * Wraps an already inflated category row whose LinearLayout root contains a CategoryIcon and a
 * title TextView. There is no inflate method, so the caller supplies the view. bind checks
 * category_icon, then title, and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

public final class CategoryItemBinding3 implements HasRootView {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CategoryIcon categoryIcon;

    @NonNull
    public final TextView title;

    private CategoryItemBinding3(@NonNull LinearLayout rootView,
            @NonNull CategoryIcon categoryIcon, @NonNull TextView title) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryItemBinding3 bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.category_icon;
            CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            // R.id.title is also bound by other classes, but this lookup searches only within
            // rootView, so those layouts do not interfere.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root that is not a
            // LinearLayout throws ClassCastException.
            return new CategoryItemBinding3((LinearLayout) rootView, categoryIcon, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
