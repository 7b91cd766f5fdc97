/*
 * Stores ten values and, when invoked with a composer and a changed value, forwards them in
 * constructor order to SegmentedProgressBar.progressBar, returning its result.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import graphics.Brush;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ProgressLambda implements Function2 {
    public final double progress;
    /**
     * progress, min and max are kept exactly as given. Nothing here checks that min is below max
     * or that progress lies between them.
     */
    public final double min;
    public final double max;
    public final e_2 modifier;
    /**
     * Named color but typed Brush, unlike trackColor, which is a long.
     */
    public final Brush color;
    public final long trackColor;
    public final long strokeWidth;
    public final long duration;
    public final int width;
    public final int height;
    public ProgressLambda(double progress, double min, double max, e_2 modifier, Brush color, long trackColor, long strokeWidth, long duration, int width, int height) {
        this.progress = progress;
        this.min = min;
        this.max = max;
        this.modifier = modifier;
        this.color = color;
        this.trackColor = trackColor;
        this.strokeWidth = strokeWidth;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        double progress = this.progress;
        double min = this.min;
        double max = this.max;
        e_2 modifier = this.modifier;
        Brush color = this.color;
        long trackColor = this.trackColor;
        long strokeWidth = this.strokeWidth;
        long duration = this.duration;
        int width = this.width;
        int height = this.height;
        // ClassCastException arises for a composer that is not a Composer or a changed that is not
        // an Integer.
        return SegmentedProgressBar.progressBar(progress, min, max, modifier, color, trackColor, strokeWidth, duration, width, height, (Composer) composer, (Integer) changed);
    }
}
