/*
 * Holds typed references to the child views of one benefit item whose root is a ConstraintLayout.
 * The constructor is private, and the static bind is the only code here that calls it. bind looks
 * up each required child under the given root in a fixed order and passes them all to the
 * constructor. No inflate method is offered, so callers inflate the layout themselves and hand its
 * root to bind. Every reference is final and stays fixed once the binding is built.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cysarex.R;
import com.cysarex.tools.ui.OverflowPagerIndicator;

public final class BenefitItemBinding2 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same view object that was passed to
     * bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final OverflowPagerIndicator benefitDotIndicator;

    @NonNull
    public final LinearLayout benefitLayout;

    @NonNull
    public final RecyclerView benefitList;

    @NonNull
    public final ComposeView cvTag;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    private BenefitItemBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
            @NonNull OverflowPagerIndicator benefitDotIndicator, @NonNull LinearLayout benefitLayout,
            @NonNull RecyclerView benefitList, @NonNull ComposeView cvTag, @NonNull ImageView icon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.benefitDotIndicator = benefitDotIndicator;
        this.benefitLayout = benefitLayout;
        this.benefitList = benefitList;
        this.cvTag = cvTag;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run in field order, so when several children are missing only the first is reported.
     * For example, with both icon and title absent, the message names icon. A root that has every
     * child but is not a ConstraintLayout passes all lookups and then fails with
     * ClassCastException at the constructor call.
     */
    @NonNull
    public static BenefitItemBinding2 bind(@NonNull View rootView) {
        // Breaks out with id set to the first child view that is missing.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.benefit_dot_indicator;
            OverflowPagerIndicator benefitDotIndicator = ViewBindings.findChildViewById(rootView, id);
            if (benefitDotIndicator == null) {
                break missingId;
            }

            id = R.id.benefit_layout;
            LinearLayout benefitLayout = ViewBindings.findChildViewById(rootView, id);
            if (benefitLayout == null) {
                break missingId;
            }

            id = R.id.benefit_list;
            RecyclerView benefitList = ViewBindings.findChildViewById(rootView, id);
            if (benefitList == null) {
                break missingId;
            }

            id = R.id.cvTag;
            ComposeView cvTag = ViewBindings.findChildViewById(rootView, id);
            if (cvTag == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new BenefitItemBinding2((ConstraintLayout) rootView, arrow, benefitDotIndicator,
                    benefitLayout, benefitList, cvTag, icon, title);
        }
        // getResourceName turns the numeric id into a readable package:id/entry string, for
        // example one ending in id/benefit_list when the list is missing. It throws
        // Resources.NotFoundException if the id has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
