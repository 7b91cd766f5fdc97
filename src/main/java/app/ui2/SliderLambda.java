/*
 * Captures seventeen values, including three lists, two Function2 callbacks and a Function1 label
 * builder. It passes them, with the composer and changed value it receives, to
 * LineChartKt2.forwardChartBody. The constructor only assigns fields. invoke copies them into
 * locals and makes the one call, returning its result.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class SliderLambda implements Function2 {
    public final List steps;
    public final List labels;
    public final List marks;
    public final e_2 modifier;
    /**
     * Both callbacks have the same Function2 type, so their order must match the parameters of
     * forwardChartBody, because a swap would still compile. They are stored and forwarded only,
     * never called here.
     */
    public final Function2 onValueChange;
    public final Function2 onValueChangeFinished;
    /**
     * Nothing checks that minValue is at most maxValue; both longs are forwarded as given.
     */
    public final long minValue;
    public final long maxValue;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean vertical;
    public final long duration;
    /**
     * Named shape but typed TextStyle2.
     */
    public final TextStyle2 shape;
    public final Function1 valueLabel;
    public final int width;
    public final int height;
    public final int padding;
    public SliderLambda(List steps, List labels, List marks, e_2 modifier, Function2 onValueChange, Function2 onValueChangeFinished, long minValue, long maxValue, boolean enabled, boolean readOnly, boolean vertical, long duration, TextStyle2 shape, Function1 valueLabel, int width, int height, int padding) {
        this.steps = steps;
        this.labels = labels;
        this.marks = marks;
        this.modifier = modifier;
        this.onValueChange = onValueChange;
        this.onValueChangeFinished = onValueChangeFinished;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.vertical = vertical;
        this.duration = duration;
        this.shape = shape;
        this.valueLabel = valueLabel;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List steps = this.steps;
        List labels = this.labels;
        List marks = this.marks;
        e_2 modifier = this.modifier;
        Function2 onValueChange = this.onValueChange;
        Function2 onValueChangeFinished = this.onValueChangeFinished;
        long minValue = this.minValue;
        long maxValue = this.maxValue;
        boolean enabled = this.enabled;
        boolean readOnly = this.readOnly;
        boolean vertical = this.vertical;
        long duration = this.duration;
        TextStyle2 shape = this.shape;
        Function1 valueLabel = this.valueLabel;
        int width = this.width;
        int height = this.height;
        int padding = this.padding;
        // The three lists are forwarded by reference, so changes made to them after construction
        // are visible to the callee. A composer that is not a Composer, or a changed that is not
        // an Integer, throws ClassCastException.
        return LineChartKt2.forwardChartBody(steps, labels, marks, modifier, onValueChange, onValueChangeFinished, minValue, maxValue, enabled, readOnly, vertical, duration, shape, valueLabel, width, height, padding, (Composer) composer, (Integer) changed);
    }
}
