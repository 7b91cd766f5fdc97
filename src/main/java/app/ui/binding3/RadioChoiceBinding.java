/*
 * Binds a layout rooted in a ConstraintLayout that holds one RadioGroup and two RadioButtons,
 * resolving all three by id in bind. inflate builds the view and then delegates to bind, so both
 * routes fail the same way when a view is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.PrimaryResourceIds;

public final class RadioChoiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull public final RadioGroup radioGroup;
    @NonNull public final RadioButton firstOption;
    @NonNull public final RadioButton secondOption;

    /**
     * The two options share a type, so their argument positions must match the field they are
     * meant to fill.
     */
    private RadioChoiceBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RadioGroup radioGroup,
            @NonNull RadioButton firstOption,
            @NonNull RadioButton secondOption
    ){
        this.rootView = rootView;
        this.radioGroup = radioGroup;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot(){
        return rootView;
    }

    @NonNull
    public static RadioChoiceBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ){
        // This class has no single-argument overload; passing a null parent with attachToParent
        // false gives a detached root. The parent is used for layout params, and attaching happens
        // below only on request.
        View view = inflater.inflate(LayoutRes.radioChoice, parent, false);
        if (attachToParent){
            // Needs a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RadioChoiceBinding bind(@NonNull View view){
        // The group is checked before either option. If the group and an option are both missing,
        // the group's id is reported.
        int id = PrimaryResourceIds.radioChoiceGroup;
        RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
        if (radioGroup != null) {
            id = PrimaryResourceIds.radioChoiceFirstOption;
            RadioButton firstOption = ViewBindings.findChildViewById(view, id);
            if (firstOption != null) {
                id = PrimaryResourceIds.radioChoiceSecondOption;
                RadioButton secondOption = ViewBindings.findChildViewById(view, id);
                if (secondOption != null) {
                    // Requires the bound view to be a ConstraintLayout; any other root type raises
                    // ClassCastException.
                    return new RadioChoiceBinding(
                            (ConstraintLayout) view,
                            radioGroup,
                            firstOption,
                            secondOption
                    );
                }
            }
        }
        // id still holds the first lookup that failed, and its resource name goes into the
        // message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
