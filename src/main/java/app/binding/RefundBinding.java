/*
 * Binds a ConstraintLayout refund panel holding title, content and edit texts, an icon, a list and
 * an action button. bind looks up the six children by id in a fixed order. A null result at any
 * step abandons construction and throws with that id's resource name. Only the views are exposed
 * here; nothing sets the list's adapter or the button's behaviour.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.BkButton;

public final class RefundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView editText;

    /**
     * Declared as ImageView, so whatever this layout puts under R.id.icon must be an ImageView or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final BkButton refundButton;

    @NonNull
    public final TextView titleText;

    private RefundBinding(@NonNull ConstraintLayout root, @NonNull TextView contentText,
            @NonNull TextView editText, @NonNull ImageView iconView,
            @NonNull RecyclerView recyclerView, @NonNull BkButton refundButton,
            @NonNull TextView titleText) {
        this.root = root;
        this.contentText = contentText;
        this.editText = editText;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.refundButton = refundButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefundBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookup order is content, edit, icon, recycler_view, refund_cta, then title. The earliest
        // missing child sets id when the block exits; for example, missing both refund_cta and
        // title reports refund_cta.
        missingId: {
            id = R.id.content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.edit;
            TextView editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refund_cta;
            BkButton refundButton = ViewBindings.findChildViewById(rootView, id);
            if (refundButton == null) {
                break missingId;
            }

            id = R.id.title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the root itself to be a ConstraintLayout.
            return new RefundBinding((ConstraintLayout) rootView, contentText, editText, iconView,
                    recyclerView, refundButton, titleText);
        }
        // The numeric id is turned into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
