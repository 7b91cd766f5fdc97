/*
 * Captures eighteen values and, on invoke with a composer and a changed value, forwards them in
 * order to PasswordFieldKt.showHintedTextField, returning its result. The fields are final and
 * assigned once in the constructor, so every invoke passes the same references. Any mutation
 * happens inside the referenced objects, not in this holder.
 */
package app.ui2;

import androidx.compose.ui.e_2;
import androidx.compose.ui.focus.m_2;
import androidx.compose.ui.graphics.painter.c_2;

import filter.ColorFilter;
import filter.ImageFilter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class ImageLambda implements Function2 {
    public final String url;
    public final String contentDescription;
    /**
     * The Function1 callback is stored and forwarded only; this class never calls it.
     */
    public final Function1 onClick;
    public final e_2 modifier;
    public final c_2 placeholder;
    public final boolean circular;
    /**
     * Named scaleType but typed TextStyle2, and it reaches the callee as that type.
     */
    public final TextStyle2 scaleType;
    public final m_2 alignment;
    public final ImageFilter filter;
    public final ColorFilter colorFilter;
    public final boolean visible;
    public final boolean loading;
    /**
     * A long here, unlike the float alpha fields of other holders in this package. It is forwarded
     * without conversion.
     */
    public final long alpha;
    public final boolean clipped;
    public final boolean cached;
    public final int width;
    public final int height;
    public final int padding;
    /**
     * Five booleans sit at scattered positions: circular, visible, loading, clipped and cached.
     * Any two can be swapped without a compile error, so the constructor order must match the
     * forwarded call exactly.
     */
    public ImageLambda(String url, String contentDescription, Function1 onClick, e_2 modifier, c_2 placeholder, boolean circular, TextStyle2 scaleType, m_2 alignment, ImageFilter filter, ColorFilter colorFilter, boolean visible, boolean loading, long alpha, boolean clipped, boolean cached, int width, int height, int padding) {
        this.url = url;
        this.contentDescription = contentDescription;
        this.onClick = onClick;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.circular = circular;
        this.scaleType = scaleType;
        this.alignment = alignment;
        this.filter = filter;
        this.colorFilter = colorFilter;
        this.visible = visible;
        this.loading = loading;
        this.alpha = alpha;
        this.clipped = clipped;
        this.cached = cached;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        String url = this.url;
        String contentDescription = this.contentDescription;
        Function1 onClick = this.onClick;
        e_2 modifier = this.modifier;
        c_2 placeholder = this.placeholder;
        boolean circular = this.circular;
        TextStyle2 scaleType = this.scaleType;
        m_2 alignment = this.alignment;
        ImageFilter filter = this.filter;
        ColorFilter colorFilter = this.colorFilter;
        boolean visible = this.visible;
        boolean loading = this.loading;
        long alpha = this.alpha;
        boolean clipped = this.clipped;
        boolean cached = this.cached;
        int width = this.width;
        int height = this.height;
        int padding = this.padding;
        // Casting throws ClassCastException for a composer that is not a Composer or a changed
        // that is not an Integer.
        return PasswordFieldKt.showHintedTextField(url, contentDescription, onClick, modifier, placeholder, circular, scaleType, alignment, filter, colorFilter, visible, loading, alpha, clipped, cached, width, height, padding, (Composer) composer, (Integer) changed);
    }
}
