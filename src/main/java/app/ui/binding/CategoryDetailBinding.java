/*
 * Looks up the eight child views of the category detail layout once and keeps them in final
 * fields, so callers can reach each view without repeated lookups. inflate creates the layout and
 * binds it in one step, while bind wraps a view already inflated from that layout. Both paths end
 * in bind, which checks every view and fails with the missing view's resource name if one is
 * absent. getRoot returns the root that bind cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.teltaren.android.designsystem.BkEmojiTextView;

import res.Layouts;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the category detail layout.
 */
public final class CategoryDetailBinding implements HasRootView {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CardView iconCard;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView secondIconView;

    @NonNull
    public final CardView secondIconCard;

    @NonNull
    public final BkEmojiTextView emojiText;

    private CategoryDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull TextView title, @NonNull ImageView iconView, @NonNull CardView iconCard,
            @NonNull TextView subtitle, @NonNull ImageView secondIconView,
            @NonNull CardView secondIconCard, @NonNull BkEmojiTextView emojiText) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.title = title;
        this.iconView = iconView;
        this.iconCard = iconCard;
        this.subtitle = subtitle;
        this.secondIconView = secondIconView;
        this.secondIconCard = secondIconCard;
        this.emojiText = emojiText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from one, so its layout_
        // attributes are dropped until it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and the view is added by hand afterwards, so bind
        // always receives the inflated root rather than the parent that an attaching inflate would
        // return. Passing parent still gives the root layout params from it. attachToParent true
        // with a null parent throws NullPointerException.
        View root = inflater.inflate(Layouts.category_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each found view is cast to its local's type by generic inference, so a view with the right
     * id but another class throws ClassCastException. The same happens if the root is not a
     * ConstraintLayout.
     */
    @NonNull
    public static CategoryDetailBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error message.
        int id;
        missingId: {
            // id is assigned before each lookup, so after a break it still holds the id that
            // failed.
            id = ViewIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.iconCard;
            CardView iconCard = ViewBindings.findChildViewById(rootView, id);
            if (iconCard == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.secondIconView;
            ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }

            id = ViewIds.secondIconCard;
            CardView secondIconCard = ViewBindings.findChildViewById(rootView, id);
            if (secondIconCard == null) {
                break missingId;
            }

            id = ViewIds.emojiText;
            BkEmojiTextView emojiText = ViewBindings.findChildViewById(rootView, id);
            if (emojiText == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned a view.
            return new CategoryDetailBinding((ConstraintLayout) rootView, guideline, title, iconView,
                    iconCard, subtitle, secondIconView, secondIconCard, emojiText);
        }
        // getResourceName gives the full "package:type/entry" name, so the exception names the
        // missing view rather than a bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
