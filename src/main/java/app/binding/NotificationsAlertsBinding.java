/*
 * Binds the notifications-and-alerts screen layout activity_notifications_alerts to typed fields
 * covering its cards, sections, images, dividers, the enable-notification button and texts.
 * inflate builds the view tree from that layout and passes its root to bind; bind can also be
 * called on its own with a view inflated elsewhere. bind checks twenty-three child ids in a fixed
 * order and throws on the first one missing, while contentLayout is taken from the root itself.
 * The private constructor only stores what bind found, so every public field is non-null once an
 * instance exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class NotificationsAlertsBinding implements ViewBinding {
    @NonNull
    public final CardView cardView;

    @NonNull
    public final CardView cardView2;

    @NonNull
    public final ConstraintLayout clDalroTia;

    @NonNull
    public final ConstraintLayout clAlertDaily;

    @NonNull
    public final ConstraintLayout clAlertTransaction;

    /**
     * Unlike the other cl-prefixed fields, this one is a CardView, so only CardView and View
     * methods apply to it.
     */
    @NonNull
    public final CardView clNotificationDisable;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    /**
     * Not a child lookup: bind fills it with the root view itself, so it is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final MaterialDivider materialDivider;

    @NonNull
    public final MaterialDivider materialDivider2;

    @NonNull
    public final MaterialButton mbtEnableNotification;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView9;

    /**
     * Filled from the id R.id.view, not from an id that matches the field name.
     */
    @NonNull
    public final View viewSeparator;

    /**
     * Exposed only through getRoot; within this binding it is the same object as contentLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private so that instances come only from bind, which has already confirmed each argument is
     * non-null.
     */
    private NotificationsAlertsBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull CardView cardView,
            @NonNull CardView cardView2,
            @NonNull ConstraintLayout clDalroTia,
            @NonNull ConstraintLayout clAlertDaily,
            @NonNull ConstraintLayout clAlertTransaction,
            @NonNull CardView clNotificationDisable,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull ConstraintLayout constraintLayout3,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageView2,
            @NonNull ImageView imageView3,
            @NonNull ImageView imageView4,
            @NonNull ImageView imageView6,
            @NonNull ImageView imageView8,
            @NonNull ImageView imageView9,
            @NonNull MaterialDivider materialDivider,
            @NonNull MaterialDivider materialDivider2,
            @NonNull MaterialButton mbtEnableNotification,
            @NonNull TextView textView2,
            @NonNull TextView textView3,
            @NonNull TextView textView5,
            @NonNull TextView textView6,
            @NonNull TextView textView9,
            @NonNull View viewSeparator
    ) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.cardView2 = cardView2;
        this.clDalroTia = clDalroTia;
        this.clAlertDaily = clAlertDaily;
        this.clAlertTransaction = clAlertTransaction;
        this.clNotificationDisable = clNotificationDisable;
        this.constraintLayout = constraintLayout;
        this.constraintLayout3 = constraintLayout3;
        this.contentLayout = contentLayout;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView6 = imageView6;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.materialDivider = materialDivider;
        this.materialDivider2 = materialDivider2;
        this.mbtEnableNotification = mbtEnableNotification;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView9 = textView9;
        this.viewSeparator = viewSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * This class offers only the three-argument form, so callers must always pass parent and
     * attachToParent explicitly.
     */
    @NonNull
    public static NotificationsAlertsBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // which is what bind needs; the parent, if given, still supplies layout params during
        // inflation.
        View root = inflater.inflate(R.layout.activity_notifications_alerts, parent, false);
        // Attaching is done by hand, so when attachToParent is true, parent must be non-null or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws if the layout lacks any required id, so removing or renaming one of those ids in
        // the layout breaks this call at run time, not at compile time.
        return bind(root);
    }

    /**
     * Each step writes id before searching, so lookup order decides which missing id is reported
     * when several are absent.
     */
    @NonNull
    public static NotificationsAlertsBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves this block early, skipping the constructor call and reaching the
        // exception at the end.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.cardView2;
            CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
            if (cardView2 == null) {
                break missingId;
            }

            id = R.id.clDalroTia;
            ConstraintLayout clDalroTia = ViewBindings.findChildViewById(rootView, id);
            if (clDalroTia == null) {
                break missingId;
            }

            id = R.id.clAlertDaily;
            ConstraintLayout clAlertDaily = ViewBindings.findChildViewById(rootView, id);
            if (clAlertDaily == null) {
                break missingId;
            }

            id = R.id.clAlertTransaction;
            ConstraintLayout clAlertTransaction = ViewBindings.findChildViewById(rootView, id);
            if (clAlertTransaction == null) {
                break missingId;
            }

            id = R.id.clNotificationDisable;
            CardView clNotificationDisable = ViewBindings.findChildViewById(rootView, id);
            if (clNotificationDisable == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout3;
            ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout3 == null) {
                break missingId;
            }

            // Taken by casting rather than by id; if the layout's root is not a ConstraintLayout
            // this throws ClassCastException before the remaining lookups run.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
            if (imageView6 == null) {
                break missingId;
            }

            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
            if (imageView8 == null) {
                break missingId;
            }

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
                break missingId;
            }

            id = R.id.materialDivider;
            MaterialDivider materialDivider = ViewBindings.findChildViewById(rootView, id);
            if (materialDivider == null) {
                break missingId;
            }

            id = R.id.materialDivider2;
            MaterialDivider materialDivider2 = ViewBindings.findChildViewById(rootView, id);
            if (materialDivider2 == null) {
                break missingId;
            }

            id = R.id.mbtEnableNotification;
            MaterialButton mbtEnableNotification = ViewBindings.findChildViewById(rootView, id);
            if (mbtEnableNotification == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = R.id.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            // The search uses R.id.view, and the result becomes viewSeparator.
            id = R.id.view;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            // The root is cast again for rootLayout, so rootLayout and contentLayout end up as the
            // same object.
            return new NotificationsAlertsBinding(
                    (ConstraintLayout) rootView,
                    cardView,
                    cardView2,
                    clDalroTia,
                    clAlertDaily,
                    clAlertTransaction,
                    clNotificationDisable,
                    constraintLayout,
                    constraintLayout3,
                    contentLayout,
                    imageView2,
                    imageView3,
                    imageView4,
                    imageView6,
                    imageView8,
                    imageView9,
                    materialDivider,
                    materialDivider2,
                    mbtEnableNotification,
                    textView2,
                    textView3,
                    textView5,
                    textView6,
                    textView9,
                    viewSeparator
            );
        }
        // For example, if every view up to imageView8 is found but imageView9 is not, id holds
        // R.id.imageView9, the message names that entry, and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
