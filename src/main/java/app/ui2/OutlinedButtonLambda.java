/*
 * Holds nineteen values for ActionButtonKt.actionButtonWithDefaults. Each time it is invoked as a
 * two-argument function, it supplies them together with the composer and changed value passed in.
 * The constructor assigns every parameter to a final field. invoke copies those fields into locals
 * before the single forwarded call, whose result it returns.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class OutlinedButtonLambda implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final float borderWidth;
    public final float cornerRadius;
    public final long contentColor;
    public final float elevation;
    public final float alpha;
    public final float padding;
    public final float minWidth;
    public final float minHeight;
    public final long borderColor;
    public final long backgroundColor;
    /**
     * Named shape but typed TextStyle2.
     */
    public final TextStyle2 shape;
    public final e_2 modifier;
    /**
     * Boxed Integer, so it may be null. Both icon fields are forwarded as is, with no null check
     * in this class.
     */
    public final Integer leadingIconRes;
    public final Integer trailingIconRes;
    public final int maxLines;
    public final int rows;
    public final int columns;
    /**
     * The seven float parameters are split by contentColor into runs of two and five and are
     * identified only by position. Swapping any two still compiles, so this signature and the call
     * in invoke must be edited together.
     */
    public OutlinedButtonLambda(String label, Function0 onClick, float borderWidth, float cornerRadius, long contentColor, float elevation, float alpha, float padding, float minWidth, float minHeight, long borderColor, long backgroundColor, TextStyle2 shape, e_2 modifier, Integer leadingIconRes, Integer trailingIconRes, int maxLines, int rows, int columns) {
        this.label = label;
        this.onClick = onClick;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.alpha = alpha;
        this.padding = padding;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;
        this.shape = shape;
        this.modifier = modifier;
        this.leadingIconRes = leadingIconRes;
        this.trailingIconRes = trailingIconRes;
        this.maxLines = maxLines;
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        String label = this.label;
        Function0 onClick = this.onClick;
        float borderWidth = this.borderWidth;
        float cornerRadius = this.cornerRadius;
        long contentColor = this.contentColor;
        float elevation = this.elevation;
        float alpha = this.alpha;
        float padding = this.padding;
        float minWidth = this.minWidth;
        float minHeight = this.minHeight;
        long borderColor = this.borderColor;
        long backgroundColor = this.backgroundColor;
        TextStyle2 shape = this.shape;
        e_2 modifier = this.modifier;
        Integer leadingIconRes = this.leadingIconRes;
        Integer trailingIconRes = this.trailingIconRes;
        int maxLines = this.maxLines;
        int rows = this.rows;
        int columns = this.columns;
        // A composer that is not a Composer, or a changed that is not an Integer, throws
        // ClassCastException here. Otherwise the callee's result is returned unchanged.
        return ActionButtonKt.actionButtonWithDefaults(label, onClick, borderWidth, cornerRadius, contentColor, elevation, alpha, padding, minWidth, minHeight, borderColor, backgroundColor, shape, modifier, leadingIconRes, trailingIconRes, maxLines, rows, columns, (Composer) composer, (Integer) changed);
    }
}
