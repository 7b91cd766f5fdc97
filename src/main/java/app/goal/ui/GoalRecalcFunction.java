/*
 * Stores a goal id, a contribution list and a start and end value, and when invoked with a
 * DrawScope draws through SavingGraphKt.drawLineOnCanvas. The list is kept by reference, so later
 * changes to it are seen by later invocations.
 */
package app.goal.ui;

import com.teltaren.goal.SavingGraphKt;

import java.util.List;

import kotlin.jvm.functions.Function1;

import drawing.DrawScope;

public final class GoalRecalcFunction implements Function1 {
    public final long goalId;
    public final List contributions;
    public final long startDate;
    public final long endDate;

    public GoalRecalcFunction(long goalId, List contributions, long startDate, long endDate) {
        this.goalId = goalId;
        this.contributions = contributions;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument that is not a DrawScope fails the cast with ClassCastException
        // before any drawing happens.
        return SavingGraphKt.drawLineOnCanvas(goalId, contributions, startDate, endDate, (DrawScope) obj);
    }
}
