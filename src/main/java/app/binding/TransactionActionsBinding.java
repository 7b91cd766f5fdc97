/*
 * Binds ten required children below a ConstraintLayout root: a category icon, a name text, two
 * dividers typed only as View, and two groups that each have a container, an icon and a text. bind
 * has no inflate partner here, so callers inflate the layout and pass its root. Each child is
 * looked up in constructor order. The first one missing ends the search and is reported by name in
 * a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.teltaren.android.designsystem.CategoryIcon;

public final class TransactionActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CategoryIcon categoryIcon;

    /**
     * Typed as plain View, so the layout can use any view class for this divider. The lookup
     * applies no narrower cast.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    /**
     * The container, its icon and its text are separate fields. findChildViewById searches every
     * level below the root, so the icon and text are found whether or not they sit inside the
     * container.
     */
    @NonNull
    public final ConstraintLayout refundContainer;

    @NonNull
    public final ImageView refundIcon;

    @NonNull
    public final TextView refundText;

    @NonNull
    public final ConstraintLayout shareContainer;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final TextView shareText;

    @NonNull
    public final TextView transactionName;

    private TransactionActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CategoryIcon categoryIcon, @NonNull View divider1, @NonNull View divider2,
            @NonNull ConstraintLayout refundContainer, @NonNull ImageView refundIcon,
            @NonNull TextView refundText, @NonNull ConstraintLayout shareContainer,
            @NonNull ImageView shareIcon, @NonNull TextView shareText,
            @NonNull TextView transactionName) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.refundContainer = refundContainer;
        this.refundIcon = refundIcon;
        this.refundText = refundText;
        this.shareContainer = shareContainer;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.transactionName = transactionName;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With ten lookups, the reported id is always the earliest missing one in this order. For
     * example, if share_icon and transaction_name are both absent, the message names share_icon.
     * Children found before the failure are simply dropped when the exception is thrown.
     */
    @NonNull
    public static TransactionActionsBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            id = R.id.category_icon;
            CategoryIcon categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.refund_container;
            ConstraintLayout refundContainer = ViewBindings.findChildViewById(rootView, id);
            if (refundContainer == null) {
                break missingId;
            }

            id = R.id.refund_icon;
            ImageView refundIcon = ViewBindings.findChildViewById(rootView, id);
            if (refundIcon == null) {
                break missingId;
            }

            id = R.id.refund_text;
            TextView refundText = ViewBindings.findChildViewById(rootView, id);
            if (refundText == null) {
                break missingId;
            }

            id = R.id.share_container;
            ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareContainer == null) {
                break missingId;
            }

            id = R.id.share_icon;
            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
            if (shareIcon == null) {
                break missingId;
            }

            id = R.id.share_text;
            TextView shareText = ViewBindings.findChildViewById(rootView, id);
            if (shareText == null) {
                break missingId;
            }

            id = R.id.transaction_name;
            TextView transactionName = ViewBindings.findChildViewById(rootView, id);
            if (transactionName == null) {
                break missingId;
            }

            // The root is cast only after all ten children are found. A root of the wrong type
            // with every child present fails here with ClassCastException rather than
            // NullPointerException.
            return new TransactionActionsBinding((ConstraintLayout) rootView, categoryIcon, divider1,
                    divider2, refundContainer, refundIcon, refundText, shareContainer, shareIcon,
                    shareText, transactionName);
        }
        // getResourceName gives the package:id/entry form, for example one ending in id/divider_2
        // when the second divider is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
