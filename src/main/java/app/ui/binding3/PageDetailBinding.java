/*
 * Holds typed references to each view of a detail page laid out under a CoordinatorLayout. These
 * are an app bar and toolbar, eight text views (title through category), an action button, a
 * content area with seven label and value text pairs, and a footer area. Callers either inflate
 * through one of the inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which finds each of the 27 child views by id in a fixed order and hands them to the
 * private constructor. If any one is absent, no binding is produced and bind throws, naming the
 * first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

/**
 * Every reference is final and set once in the constructor, so a binding stays tied to the view
 * tree it was built from. Binding a new tree means calling bind again.
 */
public final class PageDetailBinding implements ViewBinding {
    /**
     * Reachable only through getRoot, as the ViewBinding contract exposes it. The public fields
     * cover the children.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final MaterialToolbar toolbar;
    /**
     * These eight text views are looked up in bind in the same order they are declared here,
     * directly after appBar.
     */
    @NonNull public final TextView titleView;
    @NonNull public final TextView subtitleView;
    @NonNull public final TextView amountView;
    @NonNull public final TextView dateView;
    @NonNull public final TextView statusView;
    @NonNull public final TextView referenceView;
    @NonNull public final TextView descriptionView;
    @NonNull public final TextView categoryView;
    /**
     * Typed as BkButton, so the view carrying this id must be that class or a subclass.
     * findChildViewById casts generically, and a mismatch surfaces as a ClassCastException at the
     * assignment in bind.
     */
    @NonNull public final BkButton actionButton;
    /**
     * Looked up before any label or value pair. If both this container and a pair are absent, the
     * error names this container.
     */
    @NonNull public final ConstraintLayout contentLayout;
    /**
     * Seven label and value pairs, each label fetched immediately before its value. For example, a
     * layout that drops the fourth value stops bind there and reports that id; the fifth through
     * seventh pairs are never checked.
     */
    @NonNull public final TextView firstLabel;
    @NonNull public final TextView firstValue;
    @NonNull public final TextView secondLabel;
    @NonNull public final TextView secondValue;
    @NonNull public final TextView thirdLabel;
    @NonNull public final TextView thirdValue;
    @NonNull public final TextView fourthLabel;
    @NonNull public final TextView fourthValue;
    @NonNull public final TextView fifthLabel;
    @NonNull public final TextView fifthValue;
    @NonNull public final TextView sixthLabel;
    @NonNull public final TextView sixthValue;
    @NonNull public final TextView seventhLabel;
    @NonNull public final TextView seventhValue;
    /**
     * footerLayout and toolbar are the last two lookups. They are checked only once every text
     * pair has been found.
     */
    @NonNull public final ConstraintLayout footerLayout;

    /**
     * Twenty-two of these parameters are TextViews, so the compiler cannot catch two of them
     * passed in the wrong positions. The call in bind must keep this exact sequence. It is not the
     * field declaration order: toolbar comes last here but second among the fields.
     */
    private PageDetailBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView amountView,
            @NonNull TextView dateView,
            @NonNull TextView statusView,
            @NonNull TextView referenceView,
            @NonNull TextView descriptionView,
            @NonNull TextView categoryView,
            @NonNull BkButton actionButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView firstLabel,
            @NonNull TextView firstValue,
            @NonNull TextView secondLabel,
            @NonNull TextView secondValue,
            @NonNull TextView thirdLabel,
            @NonNull TextView thirdValue,
            @NonNull TextView fourthLabel,
            @NonNull TextView fourthValue,
            @NonNull TextView fifthLabel,
            @NonNull TextView fifthValue,
            @NonNull TextView sixthLabel,
            @NonNull TextView sixthValue,
            @NonNull TextView seventhLabel,
            @NonNull TextView seventhValue,
            @NonNull ConstraintLayout footerLayout,
            @NonNull MaterialToolbar toolbar
    ) {
        // Plain assignment with no checks. The non-null guarantee on every field comes from bind
        // refusing to construct when a lookup fails.
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.referenceView = referenceView;
        this.descriptionView = descriptionView;
        this.categoryView = categoryView;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.firstLabel = firstLabel;
        this.firstValue = firstValue;
        this.secondLabel = secondLabel;
        this.secondValue = secondValue;
        this.thirdLabel = thirdLabel;
        this.thirdValue = thirdValue;
        this.fourthLabel = fourthLabel;
        this.fourthValue = fourthValue;
        this.fifthLabel = fifthLabel;
        this.fifthValue = fifthValue;
        this.sixthLabel = sixthLabel;
        this.sixthValue = sixthValue;
        this.seventhLabel = seventhLabel;
        this.seventhValue = seventhValue;
        this.footerLayout = footerLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent: the root is inflated without parent layout params and left detached, so the
        // caller must add getRoot to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PageDetailBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent, when given, supplies layout params for the root. The inflater is told not to
        // attach, so the returned view is the layout root itself.
        View view = inflater.inflate(LayoutRes.pageDetail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind,
            // so a failed bind leaves the view already inside the parent.
            parent.addView(view);
        }
        // Inflation and binding share one path. A view inflated here is validated exactly like one
        // passed straight to bind.
        return bind(view);
    }

    @NonNull
    public static PageDetailBinding bind(@NonNull View view) {
        // The single id variable tracks progress through the chain. Each step stores the id it is
        // about to look up, so on failure it holds the first missing one. Example: if subtitleView
        // is found but amountView is not, id was last set to pageDetailAmount and the thrown
        // message names that resource.
        int id = PrimaryResourceIds.appBar;
        // findChildViewById searches below the given view, not the view itself, so the root's own
        // id is never matched here.
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = PrimaryResourceIds.pageDetailTitle;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = PrimaryResourceIds.pageDetailSubtitle;
                TextView subtitleView = ViewBindings.findChildViewById(view, id);
                if (subtitleView != null) {
                    id = PrimaryResourceIds.pageDetailAmount;
                    TextView amountView = ViewBindings.findChildViewById(view, id);
                    if (amountView != null) {
                        id = PrimaryResourceIds.pageDetailDate;
                        TextView dateView = ViewBindings.findChildViewById(view, id);
                        if (dateView != null) {
                            id = PrimaryResourceIds.pageDetailStatus;
                            TextView statusView = ViewBindings.findChildViewById(view, id);
                            if (statusView != null) {
                                id = PrimaryResourceIds.pageDetailReference;
                                TextView referenceView = ViewBindings.findChildViewById(view, id);
                                if (referenceView != null) {
                                    id = PrimaryResourceIds.pageDetailDescription;
                                    TextView descriptionView = ViewBindings.findChildViewById(view, id);
                                    if (descriptionView != null) {
                                        id = PrimaryResourceIds.pageDetailCategory;
                                        TextView categoryView = ViewBindings.findChildViewById(view, id);
                                        if (categoryView != null) {
                                            id = PrimaryResourceIds.pageDetailActionButton;
                                            BkButton actionButton = ViewBindings.findChildViewById(view, id);
                                            if (actionButton != null) {
                                                id = PrimaryResourceIds.pageDetailContent;
                                                // Each required view adds one nesting level. Adding
                                                // a view means adding a lookup, a null check, a
                                                // constructor parameter and a field, all in matching
                                                // positions.
                                                ConstraintLayout contentLayout =
                                                        ViewBindings.findChildViewById(view, id);
                                                if (contentLayout != null) {
                                                    // From here labels and values alternate, first
                                                    // through seventh, each pair nested one level deeper
                                                    // than the last.
                                                    id = PrimaryResourceIds.pageDetailFirstLabel;
                                                    TextView firstLabel = ViewBindings.findChildViewById(view, id);
                                                    if (firstLabel != null) {
                                                        id = PrimaryResourceIds.pageDetailFirstValue;
                                                        TextView firstValue = ViewBindings.findChildViewById(view, id);
                                                        if (firstValue != null) {
                                                            id = PrimaryResourceIds.pageDetailSecondLabel;
                                                            TextView secondLabel = ViewBindings.findChildViewById(view, id);
                                                            if (secondLabel != null) {
                                                                id = PrimaryResourceIds.pageDetailSecondValue;
                                                                TextView secondValue = ViewBindings.findChildViewById(view, id);
                                                                if (secondValue != null) {
                                                                    id = PrimaryResourceIds.pageDetailThirdLabel;
                                                                    TextView thirdLabel = ViewBindings.findChildViewById(view, id);
                                                                    if (thirdLabel != null) {
                                                                        id = PrimaryResourceIds.pageDetailThirdValue;
                                                                        TextView thirdValue = ViewBindings.findChildViewById(view, id);
                                                                        if (thirdValue != null) {
                                                                            id = PrimaryResourceIds.pageDetailFourthLabel;
                                                                            TextView fourthLabel = ViewBindings.findChildViewById(view, id);
                                                                            if (fourthLabel != null) {
                                                                                id = PrimaryResourceIds.pageDetailFourthValue;
                                                                                TextView fourthValue = ViewBindings.findChildViewById(view, id);
                                                                                if (fourthValue != null) {
                                                                                    id = PrimaryResourceIds.pageDetailFifthLabel;
                                                                                    TextView fifthLabel = ViewBindings.findChildViewById(view, id);
                                                                                    if (fifthLabel != null) {
                                                                                        id = PrimaryResourceIds.pageDetailFifthValue;
                                                                                        TextView fifthValue = ViewBindings.findChildViewById(view, id);
                                                                                        if (fifthValue != null) {
                                                                                            id = PrimaryResourceIds.pageDetailSixthLabel;
                                                                                            TextView sixthLabel = ViewBindings.findChildViewById(view, id);
                                                                                            if (sixthLabel != null) {
                                                                                                id = PrimaryResourceIds.pageDetailSixthValue;
                                                                                                TextView sixthValue = ViewBindings.findChildViewById(view, id);
                                                                                                if (sixthValue != null) {
                                                                                                    id = PrimaryResourceIds.pageDetailSeventhLabel;
                                                                                                    TextView seventhLabel = ViewBindings.findChildViewById(view, id);
                                                                                                    if (seventhLabel != null) {
                                                                                                        id = PrimaryResourceIds.pageDetailSeventhValue;
                                                                                                        TextView seventhValue = ViewBindings.findChildViewById(view, id);
                                                                                                        if (seventhValue != null) {
                                                                                                            // The footer is checked only after all fourteen
                                                                                                            // label and value views resolve.
                                                                                                            id = PrimaryResourceIds.pageDetailFooter;
                                                                                                            ConstraintLayout footerLayout =
                                                                                                                    ViewBindings.findChildViewById(view, id);
                                                                                                            if (footerLayout != null) {
                                                                                                                // The toolbar is fetched last, although it sits next
                                                                                                                // to appBar in the field list.
                                                                                                                id = PrimaryResourceIds.toolbar;
                                                                                                                MaterialToolbar toolbar =
                                                                                                                        ViewBindings.findChildViewById(view, id);
                                                                                                                if (toolbar != null) {
                                                                                                                    // The cast assumes the bound view is a
                                                                                                                    // CoordinatorLayout. A different root fails with
                                                                                                                    // ClassCastException only after all 27 lookups
                                                                                                                    // succeed.
                                                                                                                    return new PageDetailBinding(
                                                                                                                            (CoordinatorLayout) view,
                                                                                                                            appBar,
                                                                                                                            titleView,
                                                                                                                            subtitleView,
                                                                                                                            amountView,
                                                                                                                            dateView,
                                                                                                                            statusView,
                                                                                                                            referenceView,
                                                                                                                            descriptionView,
                                                                                                                            categoryView,
                                                                                                                            actionButton,
                                                                                                                            contentLayout,
                                                                                                                            firstLabel,
                                                                                                                            firstValue,
                                                                                                                            secondLabel,
                                                                                                                            secondValue,
                                                                                                                            thirdLabel,
                                                                                                                            thirdValue,
                                                                                                                            fourthLabel,
                                                                                                                            fourthValue,
                                                                                                                            fifthLabel,
                                                                                                                            fifthValue,
                                                                                                                            sixthLabel,
                                                                                                                            sixthValue,
                                                                                                                            seventhLabel,
                                                                                                                            seventhValue,
                                                                                                                            footerLayout,
                                                                                                                            toolbar
                                                                                                                    );
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control falls through to here from whichever null check failed first. getResourceName
        // converts the numeric id into its full resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        // Throws rather than returning null, which keeps the @NonNull result. The message is the
        // fixed prefix followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
