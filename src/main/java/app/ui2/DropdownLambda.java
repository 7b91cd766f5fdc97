/*
 * Captures nineteen values, among them three lists, four Function2 slot lambdas and a Function0
 * callback. It replays them into LineChartKt2.forwardChartLabels whenever it is invoked with a
 * composer and a changed value. The constructor assigns each parameter to its final field. invoke
 * copies the fields to locals and makes the single call, returning its result.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class DropdownLambda implements Function2 {
    public final List items;
    public final List labels;
    public final List values;
    public final e_2 modifier;
    /**
     * The four Function2 fields share one type, so their order must match the parameter order of
     * forwardChartLabels. A swap would compile and route content to the wrong slot.
     */
    public final Function2 itemContent;
    public final Function2 headerContent;
    public final Function2 footerContent;
    public final Function2 emptyContent;
    /**
     * offset, elevation and width are longs forwarded bit for bit, with no conversion in this
     * class.
     */
    public final long offset;
    public final long elevation;
    public final boolean expanded;
    public final long width;
    /**
     * Named shape but typed TextStyle2, and it is forwarded as that type.
     */
    public final TextStyle2 shape;
    public final boolean enabled;
    public final boolean readOnly;
    /**
     * Only forwarded; this class never calls it.
     */
    public final Function0 onDismiss;
    public final int maxHeight;
    public final int minWidth;
    public final int padding;
    public DropdownLambda(List items, List labels, List values, e_2 modifier, Function2 itemContent, Function2 headerContent, Function2 footerContent, Function2 emptyContent, long offset, long elevation, boolean expanded, long width, TextStyle2 shape, boolean enabled, boolean readOnly, Function0 onDismiss, int maxHeight, int minWidth, int padding) {
        this.items = items;
        this.labels = labels;
        this.values = values;
        this.modifier = modifier;
        this.itemContent = itemContent;
        this.headerContent = headerContent;
        this.footerContent = footerContent;
        this.emptyContent = emptyContent;
        this.offset = offset;
        this.elevation = elevation;
        this.expanded = expanded;
        this.width = width;
        this.shape = shape;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.onDismiss = onDismiss;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List items = this.items;
        List labels = this.labels;
        List values = this.values;
        e_2 modifier = this.modifier;
        Function2 itemContent = this.itemContent;
        Function2 headerContent = this.headerContent;
        Function2 footerContent = this.footerContent;
        Function2 emptyContent = this.emptyContent;
        long offset = this.offset;
        long elevation = this.elevation;
        boolean expanded = this.expanded;
        long width = this.width;
        TextStyle2 shape = this.shape;
        boolean enabled = this.enabled;
        boolean readOnly = this.readOnly;
        Function0 onDismiss = this.onDismiss;
        int maxHeight = this.maxHeight;
        int minWidth = this.minWidth;
        int padding = this.padding;
        // Returns the callee's result unchanged. A composer that is not a Composer, or a changed
        // that is not an Integer, throws ClassCastException before the call.
        return LineChartKt2.forwardChartLabels(items, labels, values, modifier, itemContent, headerContent, footerContent, emptyContent, offset, elevation, expanded, width, shape, enabled, readOnly, onDismiss, maxHeight, minWidth, padding, (Composer) composer, (Integer) changed);
    }
}
