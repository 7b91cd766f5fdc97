/*
 * Holds fifteen values and, on each invoke with a composer and a changed value, forwards them in
 * order to ButtonsKt.iconTextButtonEntry and returns its result. The fields are final and set
 * once, so repeated invocations pass identical references.
 */
package app.ui2;

import androidx.compose.ui.e_2;
import androidx.compose.ui.graphics.painter.c_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class TextButtonLambda implements Function2 {
    public final String label;
    public final Function0 onClick;
    public final e_2 modifier;
    public final long containerColor;
    public final long contentColor;
    public final float elevation;
    public final long borderColor;
    /**
     * Named shape but typed TextStyle2.
     */
    public final TextStyle2 shape;
    /**
     * leadingIcon and trailingIcon share the type c_2, so swapping them compiles. Both are
     * forwarded as given, with no null check.
     */
    public final c_2 leadingIcon;
    public final c_2 trailingIcon;
    public final long padding;
    public final float alpha;
    public final int minWidth;
    public final int minHeight;
    public final int maxLines;
    /**
     * containerColor and contentColor are adjacent longs, and minWidth, minHeight and maxLines are
     * adjacent ints. These runs depend on position alone and must match the order in
     * iconTextButtonEntry.
     */
    public TextButtonLambda(String label, Function0 onClick, e_2 modifier, long containerColor, long contentColor, float elevation, long borderColor, TextStyle2 shape, c_2 leadingIcon, c_2 trailingIcon, long padding, float alpha, int minWidth, int minHeight, int maxLines) {
        this.label = label;
        this.onClick = onClick;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.borderColor = borderColor;
        this.shape = shape;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.padding = padding;
        this.alpha = alpha;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        String label = this.label;
        Function0 onClick = this.onClick;
        e_2 modifier = this.modifier;
        long containerColor = this.containerColor;
        long contentColor = this.contentColor;
        float elevation = this.elevation;
        long borderColor = this.borderColor;
        TextStyle2 shape = this.shape;
        c_2 leadingIcon = this.leadingIcon;
        c_2 trailingIcon = this.trailingIcon;
        long padding = this.padding;
        float alpha = this.alpha;
        int minWidth = this.minWidth;
        int minHeight = this.minHeight;
        int maxLines = this.maxLines;
        // A composer that is not a Composer, or a changed that is not an Integer, throws
        // ClassCastException. onClick is forwarded, not called.
        return ButtonsKt.iconTextButtonEntry(label, onClick, modifier, containerColor, contentColor, elevation, borderColor, shape, leadingIcon, trailingIcon, padding, alpha, minWidth, minHeight, maxLines, (Composer) composer, (Integer) changed);
    }
}
