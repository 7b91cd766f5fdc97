/*
 * Stores the texts, three long amounts, a highlight flag and a Modifier for a goal row. When
 * invoked with a Composer and an Integer, it passes all of them to BudgetCardsKt.GoalRowDefault
 * and returns that call's result.
 */
package app.goal.ui;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class GoalTextFunction implements Function2 {
    public final String title;
    public final String subtitle;
    public final String amount;
    public final String status;
    public final long target;
    public final long current;
    public final long remaining;
    public final boolean highlighted;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;

    public GoalTextFunction(String title, String subtitle, String amount, String status, long target, long current, long remaining, boolean highlighted, Modifier modifier, int changed, int changed1) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.status = status;
        this.target = target;
        this.current = current;
        this.remaining = remaining;
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The long values target, current and remaining are positional and share a type. Swapping
        // two of them compiles without complaint, so their order here must match the constructor.
        // A non-null argument of the wrong type fails the cast with ClassCastException.
        return BudgetCardsKt.GoalRowDefault(title, subtitle, amount, status, target, current, remaining, highlighted, modifier, changed, changed1, (Composer) obj, (Integer) obj2);
    }
}
