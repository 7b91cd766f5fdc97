/*
 * Binds a LinearLayout holding an animated icon and a title text, resolving both children once in
 * bind so callers use the fields. A missing child makes bind throw with that child's resource
 * name.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cysarex.R;

public final class LottieTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LottieAnimationView icon;

    @NonNull
    public final TextView title;

    private LottieTitleBinding(@NonNull LinearLayout root, @NonNull LottieAnimationView icon,
            @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieTitleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // icon is checked before title, so if both are missing the message names R.id.icon.
        missingId: {
            id = R.id.icon;
            LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new LottieTitleBinding((LinearLayout) rootView, icon, title);
        }
        // getResourceName gives the full package:type/name string for the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
