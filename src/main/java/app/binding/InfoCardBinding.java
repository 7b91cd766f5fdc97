/*
 * Binds an already inflated info card whose ConstraintLayout root holds a content text, an icon
 * image, a BkButton call-to-action and a title. bind resolves the four ids in order (content,
 * icon, info_cta, title) and builds the holder only when none is null; otherwise it throws a
 * NullPointerException naming the first missing id. No inflate method exists here, so the caller
 * creates the view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

public final class InfoCardBinding implements HasRootView {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView content;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BkButton infoCta;

    @NonNull
    public final TextView title;

    private InfoCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
            @NonNull ImageView icon, @NonNull BkButton infoCta, @NonNull TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.infoCta = infoCta;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InfoCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.info_cta;
            // The result is assigned to a BkButton variable, so a view of another class at
            // info_cta throws ClassCastException here instead of the missing-view error.
            BkButton infoCta = ViewBindings.findChildViewById(rootView, id);
            if (infoCta == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, after all four children have been found, so a
            // missing child is reported before a wrong root type.
            return new InfoCardBinding((ConstraintLayout) rootView, content, icon, infoCta, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
