/*
 * Keeps ten values (a double, three longs, three floats, an e_2 and two ints) and forwards them to
 * ProgressGaugeKt.showProgressGauge when invoked with a composer and a changed value.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class IconLambda implements Function2 {
    public final double size;
    public final long tint;
    public final long background;
    public final long padding;
    public final float alpha;
    public final float rotation;
    public final float scale;
    public final e_2 modifier;
    public final int width;
    public final int height;
    /**
     * The three consecutive long parameters and the three consecutive float parameters can be
     * swapped without a compile error. Call sites and the forwarded call therefore rely on
     * position alone.
     */
    public IconLambda(double size, long tint, long background, long padding, float alpha, float rotation, float scale, e_2 modifier, int width, int height) {
        this.size = size;
        this.tint = tint;
        this.background = background;
        this.padding = padding;
        this.alpha = alpha;
        this.rotation = rotation;
        this.scale = scale;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        double size = this.size;
        long tint = this.tint;
        long background = this.background;
        long padding = this.padding;
        float alpha = this.alpha;
        float rotation = this.rotation;
        float scale = this.scale;
        e_2 modifier = this.modifier;
        int width = this.width;
        int height = this.height;
        // ClassCastException arises if composer is not a Composer or changed is not an Integer.
        // The callee's return value is passed back as is.
        return ProgressGaugeKt.showProgressGauge(size, tint, background, padding, alpha, rotation, scale, modifier, width, height, (Composer) composer, (Integer) changed);
    }
}
