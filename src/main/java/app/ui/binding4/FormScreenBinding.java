/*
 * Gives typed access to twenty-one child views of the form screen layout plus one nested binding.
 * bind walks a fixed list of view IDs against an already inflated root and stops with a
 * NullPointerException naming the first ID it cannot find. It casts each hit to its widget type
 * and passes the status section's subview to GuidelineLayoutBinding.bind. Both inflate overloads
 * create the layout from LayoutIds.formScreen and end in bind, so every instance has all fields
 * set. getRoot returns the root ConstraintLayout through HasRootView.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltaren.android.designsystem.BkButton;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.resources.ids.LayoutIds;
import app.resources.ids.ViewIds;
import app.view2.HasRootView;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements HasRootView {
    /**
     * The public fields are final and set once by the private constructor, so a binding stays tied
     * to the view tree it was bound to. To reach a different tree, bind again.
     */
    @NonNull
    public final BkButton submitButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialCheckBox termsCheckBox;
    @NonNull
    public final ConstraintLayout formContainer;
    @NonNull
    public final MaterialCardView cardView;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ConstraintLayout footerContainer;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView counterText;
    @NonNull
    public final LinearLayout buttonRow;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final RecyclerView optionsList;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ConstraintLayout bottomBar;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    /**
     * This is not a widget but a binding for a sub-layout, built from the view found under
     * ViewIds.statusSection. The views inside that section are reached through this object.
     */
    @NonNull
    public final GuidelineLayoutBinding statusSection;
    /**
     * Kept private and typed as ConstraintLayout. bind obtains it by casting the bound view, so
     * the layout's root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The constructor is private, so bind is the only way an instance is made, and every argument
     * is checked non-null before it arrives here. The parameter order must match the constructor
     * call at the end of bind.
     */
    private FormScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BkButton submitButton,
            @NonNull TextView titleText,
            @NonNull MaterialCheckBox termsCheckBox,
            @NonNull ConstraintLayout formContainer,
            @NonNull MaterialCardView cardView,
            @NonNull TextView labelText,
            @NonNull EditText inputField,
            @NonNull ConstraintLayout footerContainer,
            @NonNull ImageView iconImage,
            @NonNull TextView errorText,
            @NonNull TextView hintText,
            @NonNull TextView counterText,
            @NonNull LinearLayout buttonRow,
            @NonNull TextView descriptionText,
            @NonNull RecyclerView optionsList,
            @NonNull ScrollView scrollContainer,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView headerText,
            @NonNull ConstraintLayout bottomBar,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull GuidelineLayoutBinding statusSection
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.termsCheckBox = termsCheckBox;
        this.formContainer = formContainer;
        this.cardView = cardView;
        this.labelText = labelText;
        this.inputField = inputField;
        this.footerContainer = footerContainer;
        this.iconImage = iconImage;
        this.errorText = errorText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.buttonRow = buttonRow;
        this.descriptionText = descriptionText;
        this.optionsList = optionsList;
        this.scrollContainer = scrollContainer;
        this.toolbar = toolbar;
        this.headerText = headerText;
        this.bottomBar = bottomBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.statusSection = statusSection;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View view) {
        // One untyped holder and one ID variable are reused for every lookup. The ID stays in
        // viewId so the error message can resolve its resource name when a lookup fails.
        View bindedView;
        int viewId;
        // Each block below searches the descendants of view for one ID, throws on null, then
        // casts. Order matters only for errors: if both formTitle and inputField are missing, the
        // message names formTitle, because its lookup runs first and nothing after it is tried.
        viewId = ViewIds.submitButton;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        // Casting from the untyped holder means a view with the right ID but the wrong class fails
        // here with ClassCastException. An absent view instead gets the NullPointerException
        // above.
        BkButton submitButton = (BkButton) bindedView;
        viewId = ViewIds.formTitle;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView titleText = (TextView) bindedView;
        viewId = ViewIds.termsCheckBox;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        MaterialCheckBox termsCheckBox = (MaterialCheckBox) bindedView;
        viewId = ViewIds.formContainer;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ConstraintLayout formContainer = (ConstraintLayout) bindedView;
        viewId = ViewIds.formCard;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        MaterialCardView cardView = (MaterialCardView) bindedView;
        viewId = ViewIds.formLabel;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView labelText = (TextView) bindedView;
        viewId = ViewIds.inputField;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        EditText inputField = (EditText) bindedView;
        viewId = ViewIds.footerContainer;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ConstraintLayout footerContainer = (ConstraintLayout) bindedView;
        // The icon is looked up under ViewIds.itemImage, the same ID constant CardItemBinding uses
        // for its image view.
        viewId = ViewIds.itemImage;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ImageView iconImage = (ImageView) bindedView;
        viewId = ViewIds.errorText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView errorText = (TextView) bindedView;
        viewId = ViewIds.hintText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView hintText = (TextView) bindedView;
        viewId = ViewIds.counterText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView counterText = (TextView) bindedView;
        viewId = ViewIds.buttonRow;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        LinearLayout buttonRow = (LinearLayout) bindedView;
        viewId = ViewIds.descriptionText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView descriptionText = (TextView) bindedView;
        // optionsList is found under ViewIds.mainList, the constant ScreenDetailBinding also uses
        // for its summaryList. Changing that constant affects both bindings.
        viewId = ViewIds.mainList;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        RecyclerView optionsList = (RecyclerView) bindedView;
        viewId = ViewIds.scrollContainer;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ScrollView scrollContainer = (ScrollView) bindedView;
        viewId = ViewIds.toolbar;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        MaterialToolbar toolbar = (MaterialToolbar) bindedView;
        viewId = ViewIds.formHeader;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView headerText = (TextView) bindedView;
        viewId = ViewIds.bottomBar;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        ConstraintLayout bottomBar = (ConstraintLayout) bindedView;
        viewId = ViewIds.primaryText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView primaryText = (TextView) bindedView;
        viewId = ViewIds.secondaryText;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        TextView secondaryText = (TextView) bindedView;
        // The section is located like any other child. Then its view, rather than a widget, is
        // handed to GuidelineLayoutBinding.bind, which builds the nested binding from it.
        viewId = ViewIds.statusSection;
        bindedView = ViewBindings.findChildViewById(view, viewId);
        if (bindedView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
        }
        GuidelineLayoutBinding statusSection = GuidelineLayoutBinding.bind(bindedView);
        // The root argument is the bound view cast to ConstraintLayout. This cast comes after all
        // lookups, so a missing child is reported before a wrong root type.
        return new FormScreenBinding(
                (ConstraintLayout) view,
                submitButton,
                titleText,
                termsCheckBox,
                formContainer,
                cardView,
                labelText,
                inputField,
                footerContainer,
                iconImage,
                errorText,
                hintText,
                counterText,
                buttonRow,
                descriptionText,
                optionsList,
                scrollContainer,
                toolbar,
                headerText,
                bottomBar,
                primaryText,
                secondaryText,
                statusSection);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent: the layout gets no parent layout params and is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is always false so that inflate returns the layout's own root, which bind
        // needs. parent is still passed so it can supply layout params, and the manual addView
        // below does the attaching. When attach is true, parent must be non-null.
        View view = inflater.inflate(LayoutIds.formScreen, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object on every call: the view originally given to bind.
        return rootView;
    }
}
