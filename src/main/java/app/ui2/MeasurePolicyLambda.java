/*
 * One-argument function that takes a DrawScope and passes it, after fourteen captured values, to
 * LineChartKt2.forwardPointerInfo, returning that call's result. The captured values include three
 * Lists, a MutableState and two Function2 callbacks. All of these are held by reference, so the
 * callee sees their state at the time of the call rather than at construction.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import text.TextMeasurer;
import text.TextStyle2;

import drawing.DrawScope;

public final class MeasurePolicyLambda implements Function1 {
    public final List measurables;
    public final List placeables;
    /**
     * Named alignment but typed MutableState. The same state object is shared with whoever built
     * this instance, so a value written into it elsewhere is what the next invoke hands on.
     */
    public final MutableState alignment;
    public final long width;
    public final long height;
    public final long padding;
    /**
     * Named style but typed TextMeasurer; textStyle and font are the TextStyle2 values.
     */
    public final TextMeasurer style;
    public final Function2 onMeasure;
    public final TextStyle2 textStyle;
    public final long spacing;
    public final Function2 onLayout;
    public final List children;
    public final TextStyle2 font;
    public final long seed;

    public MeasurePolicyLambda(List measurables, List placeables, MutableState alignment, long width, long height, long padding, TextMeasurer style, Function2 onMeasure, TextStyle2 textStyle, long spacing, Function2 onLayout, List children, TextStyle2 font, long seed) {
        this.measurables = measurables;
        this.placeables = placeables;
        this.alignment = alignment;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.style = style;
        this.onMeasure = onMeasure;
        this.textStyle = textStyle;
        this.spacing = spacing;
        this.onLayout = onLayout;
        this.children = children;
        this.font = font;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object drawScope) {
        List measurables = this.measurables;
        List placeables = this.placeables;
        MutableState alignment = this.alignment;
        long width = this.width;
        long height = this.height;
        long padding = this.padding;
        TextMeasurer style = this.style;
        Function2 onMeasure = this.onMeasure;
        TextStyle2 textStyle = this.textStyle;
        long spacing = this.spacing;
        Function2 onLayout = this.onLayout;
        List children = this.children;
        TextStyle2 font = this.font;
        long seed = this.seed;
        // The argument is cast to DrawScope, so any other type throws ClassCastException, and null
        // passes through.
        return LineChartKt2.forwardPointerInfo(measurables, placeables, alignment, width, height, padding, style, onMeasure, textStyle, spacing, onLayout, children, font, seed, (DrawScope) drawScope);
    }
}
