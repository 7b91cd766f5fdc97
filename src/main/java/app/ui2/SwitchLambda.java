/*
 * Captures eleven values and forwards them to ToggleKt.toggle when invoked as a two-argument
 * function. They go in constructor order, followed by the composer and changed value.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class SwitchLambda implements Function2 {
    /**
     * The checked flag is fixed at construction because the field is final. Passing a different
     * state needs a new instance.
     */
    public final boolean checked;
    /**
     * Stored and forwarded only; this class never calls it.
     */
    public final Function1 onCheckedChange;
    public final e_2 modifier;
    public final boolean enabled;
    public final long thumbColor;
    public final long trackColor;
    public final long borderColor;
    public final long checkedTrackColor;
    public final boolean interactive;
    public final int width;
    public final int height;
    /**
     * Four long colors sit in a row, thumbColor through checkedTrackColor, and the three booleans
     * are spread out. Any swap within the same type compiles, so order is held only by matching
     * the parameters of toggle.
     */
    public SwitchLambda(boolean checked, Function1 onCheckedChange, e_2 modifier, boolean enabled, long thumbColor, long trackColor, long borderColor, long checkedTrackColor, boolean interactive, int width, int height) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.thumbColor = thumbColor;
        this.trackColor = trackColor;
        this.borderColor = borderColor;
        this.checkedTrackColor = checkedTrackColor;
        this.interactive = interactive;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        boolean checked = this.checked;
        Function1 onCheckedChange = this.onCheckedChange;
        e_2 modifier = this.modifier;
        boolean enabled = this.enabled;
        long thumbColor = this.thumbColor;
        long trackColor = this.trackColor;
        long borderColor = this.borderColor;
        long checkedTrackColor = this.checkedTrackColor;
        boolean interactive = this.interactive;
        int width = this.width;
        int height = this.height;
        // ClassCastException arises for a composer that is not a Composer or a changed that is not
        // an Integer.
        return ToggleKt.toggle(checked, onCheckedChange, modifier, enabled, thumbColor, trackColor, borderColor, checkedTrackColor, interactive, width, height, (Composer) composer, (Integer) changed);
    }
}
