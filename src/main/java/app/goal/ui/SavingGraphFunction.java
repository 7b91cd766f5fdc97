/*
 * Stores a SavingGraphViewModel, four texts, a Modifier, two click callbacks and two change ints.
 * When invoked with a Composer and an Integer, it calls SavingGraphKt.updateSavingCard with them
 * and returns its result. No field is changed after construction, so repeated invocations make the
 * same call.
 */
package app.goal.ui;

import androidx.compose.ui.Modifier;

import com.teltaren.goal.SavingGraphKt;
import com.teltaren.goal.SavingGraphViewModel;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SavingGraphFunction implements Function2 {
    public final SavingGraphViewModel viewModel;
    public final String title;
    public final String savingsText;
    public final String goalText;
    public final Modifier modifier;
    public final String label;
    public final Function2 onPrimaryClick;
    public final Function2 onSecondaryClick;
    public final int changed;
    public final int changed1;

    public SavingGraphFunction(SavingGraphViewModel viewModel, String title, String savingsText, String goalText, Modifier modifier, String label, Function2 onPrimaryClick, Function2 onSecondaryClick, int changed, int changed1) {
        this.viewModel = viewModel;
        this.title = title;
        this.savingsText = savingsText;
        this.goalText = goalText;
        this.modifier = modifier;
        this.label = label;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The String values title, savingsText, goalText and label, and the two Function2
        // callbacks, are passed by position only. Any reordering here or in the constructor
        // compiles but swaps displayed text or click handlers.
        return SavingGraphKt.updateSavingCard(viewModel, title, savingsText, goalText, modifier, label, onPrimaryClick, onSecondaryClick, changed, changed1, (Composer) obj, (Integer) obj2);
    }
}
