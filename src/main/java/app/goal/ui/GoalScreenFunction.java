/*
 * Stores everything the goal screen entry point needs: the activity, the goal and optimize view
 * models, the goal name, ten callbacks and three change ints. When invoked with a Composer and an
 * Integer, it passes them all to GoalScreenKt.GoalScreenEntry in constructor order and returns
 * that call's result. Nothing is computed here. Each invoke repeats the same call with the same
 * captured values.
 */
package app.goal.ui;

import androidx.activity.ComponentActivity;

import com.teltaren.goal.GoalScreenKt;
import com.teltaren.goal.GoalViewModel;
import com.teltaren.goal.OptimizeViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class GoalScreenFunction implements Function2 {
    public final ComponentActivity activity;
    public final GoalViewModel goalViewModel;
    public final OptimizeViewModel optimizeViewModel;
    public final String goalName;
    public final Function0 onBack;
    public final Function2 onSelect;
    public final Function2 onConfirm;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function0 onDone;
    public final Function1 onItemPicked;
    public final Function1 onDateChanged;
    public final Function0 onAction;
    public final Function0 onHistory;
    /**
     * These three ints are stored and forwarded as given, ahead of the Composer and the Integer
     * supplied at invocation time.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public GoalScreenFunction(ComponentActivity activity, GoalViewModel goalViewModel, OptimizeViewModel optimizeViewModel, String goalName, Function0 onBack, Function2 onSelect, Function2 onConfirm, Function0 onDismiss, Function0 onRetry, Function0 onDone, Function1 onItemPicked, Function1 onDateChanged, Function0 onAction, Function0 onHistory, int changed, int changed1, int changed2) {
        this.activity = activity;
        this.goalViewModel = goalViewModel;
        this.optimizeViewModel = optimizeViewModel;
        this.goalName = goalName;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onDone = onDone;
        this.onItemPicked = onItemPicked;
        this.onDateChanged = onDateChanged;
        this.onAction = onAction;
        this.onHistory = onHistory;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The callbacks are matched by position only. Several of them share a type (Function0,
        // Function2, Function1), so passing two of them in swapped order still compiles but wires
        // the wrong handler. The constructor order and this call must stay in step.
        return GoalScreenKt.GoalScreenEntry(activity, goalViewModel, optimizeViewModel, goalName, onBack, onSelect, onConfirm, onDismiss, onRetry, onDone, onItemPicked, onDateChanged, onAction, onHistory, changed, changed1, changed2, (Composer) obj, (Integer) obj2);
    }
}
