/*
 * Stores every argument for a budget-type card and, when invoked with a Composer and an Integer,
 * passes them unchanged to BudgetCardsKt.BudgetTypeCardDefault and returns that call's result. The
 * object has no state beyond these final fields, so each invoke repeats the same call with the
 * same captured values.
 */
package app.goal.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class AmountInputFunction implements Function2 {
    public final String label;
    public final double min;
    public final double max;
    public final double value;
    public final String currency;
    public final String hint;
    public final String prefix;
    public final String suffix;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final int changed;
    public final int changed1;

    public AmountInputFunction(String label, double min, double max, double value, String currency, String hint, String prefix, String suffix, boolean enabled, Function1 onValueChange, int changed, int changed1) {
        this.label = label;
        this.min = min;
        this.max = max;
        this.value = value;
        this.currency = currency;
        this.hint = hint;
        this.prefix = prefix;
        this.suffix = suffix;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both invocation arguments are cast, so a non-null value of another type throws
        // ClassCastException. They go last, after the two captured change ints.
        return BudgetCardsKt.BudgetTypeCardDefault(label, min, max, value, currency, hint, prefix, suffix, enabled, onValueChange, changed, changed1, (Composer) obj, (Integer) obj2);
    }
}
