/*
 * Keeps twelve values, among them a click callback and a Function3 content lambda. It forwards
 * them, with the composer and changed value it receives, to
 * ElevatedSurfaceKt.clickableCardDefaults. The constructor stores the values. invoke reads the
 * fields into locals and makes one call, returning its result.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import graphics.Brush;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

public final class SurfaceLambda implements Function2 {
    public final Function0 onClick;
    public final e_2 modifier;
    public final float elevation;
    public final long backgroundColor;
    public final long contentColor;
    public final float borderWidth;
    public final long cornerRadius;
    public final float alpha;
    /**
     * A Brush held apart from borderWidth, which is a float; both are forwarded separately.
     */
    public final Brush border;
    public final Function3 content;
    public final int width;
    public final int height;
    /**
     * backgroundColor and contentColor are adjacent long parameters and can be swapped without a
     * compile error. Their order here must match the forwarded call.
     */
    public SurfaceLambda(Function0 onClick, e_2 modifier, float elevation, long backgroundColor, long contentColor, float borderWidth, long cornerRadius, float alpha, Brush border, Function3 content, int width, int height) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.elevation = elevation;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.alpha = alpha;
        this.border = border;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Function0 onClick = this.onClick;
        e_2 modifier = this.modifier;
        float elevation = this.elevation;
        long backgroundColor = this.backgroundColor;
        long contentColor = this.contentColor;
        float borderWidth = this.borderWidth;
        long cornerRadius = this.cornerRadius;
        float alpha = this.alpha;
        Brush border = this.border;
        Function3 content = this.content;
        int width = this.width;
        int height = this.height;
        // ClassCastException arises if composer is not a Composer or changed is not an Integer.
        // onClick and content are only handed on, never called in this class.
        return ElevatedSurfaceKt.clickableCardDefaults(onClick, modifier, elevation, backgroundColor, contentColor, borderWidth, cornerRadius, alpha, border, content, width, height, (Composer) composer, (Integer) changed);
    }
}
