/*
 * Packages eleven values captured at construction into a two-argument function object, so they can
 * be handed on later to ElevatedSurfaceKt.cardDefaults. The constructor stores each value in a
 * final field. invoke reads the fields back and forwards them in declaration order, followed by
 * the composer and the changed value it receives.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import graphics.Brush;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

/**
 * Instances hold references only. The Brush, the e_2 modifier and the Function3 content are the
 * caller's own objects and are not copied.
 */
public final class BoxLambda implements Function2 {
    public final e_2 modifier;
    public final float alpha;
    public final long offsetX;
    public final long offsetY;
    public final float scale;
    public final long rotation;
    public final float elevation;
    public final Brush border;
    public final Function3 content;
    public final int width;
    public final int height;
    public BoxLambda(e_2 modifier, float alpha, long offsetX, long offsetY, float scale, long rotation, float elevation, Brush border, Function3 content, int width, int height) {
        this.modifier = modifier;
        this.alpha = alpha;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.scale = scale;
        this.rotation = rotation;
        this.elevation = elevation;
        this.border = border;
        this.content = content;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        e_2 modifier = this.modifier;
        float alpha = this.alpha;
        long offsetX = this.offsetX;
        long offsetY = this.offsetY;
        float scale = this.scale;
        long rotation = this.rotation;
        float elevation = this.elevation;
        Brush border = this.border;
        Function3 content = this.content;
        int width = this.width;
        int height = this.height;
        // The casts throw ClassCastException if composer is not a Composer or changed is not an
        // Integer; null passes both casts. Whatever cardDefaults returns is returned unchanged.
        return ElevatedSurfaceKt.cardDefaults(modifier, alpha, offsetX, offsetY, scale, rotation, elevation, border, content, width, height, (Composer) composer, (Integer) changed);
    }
}
