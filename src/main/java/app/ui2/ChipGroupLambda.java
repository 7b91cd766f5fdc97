/*
 * Stores seven values and, when invoked with a composer and a changed value, passes them all to
 * StepIndicator.stepIndicatorBridge in constructor order.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ChipGroupLambda implements Function2 {
    public final List chips;
    public final List labels;
    public final e_2 modifier;
    /**
     * The callback reference is kept as given and forwarded; this class never calls it.
     */
    public final Function1 onSelect;
    public final long spacing;
    public final int rows;
    public final int columns;
    public ChipGroupLambda(List chips, List labels, e_2 modifier, Function1 onSelect, long spacing, int rows, int columns) {
        this.chips = chips;
        this.labels = labels;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.spacing = spacing;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List chips = this.chips;
        List labels = this.labels;
        e_2 modifier = this.modifier;
        Function1 onSelect = this.onSelect;
        long spacing = this.spacing;
        int rows = this.rows;
        int columns = this.columns;
        // The two lists travel by reference, so the callee sees their contents as they are at call
        // time, not at construction. The casts throw ClassCastException for a composer that is not
        // a Composer or a changed that is not an Integer.
        return StepIndicator.stepIndicatorBridge(chips, labels, modifier, onSelect, spacing, rows, columns, (Composer) composer, (Integer) changed);
    }
}
