/*
 * Captures twenty-eight arguments for LineChartKt.LineChartStyled and replays them when the
 * function object is invoked with a composer and a changed value. The constructor assigns every
 * parameter to a same-named final field. invoke copies each field to a local and makes one call
 * that passes them in constructor order, then appends the composer and changed. Many parameters
 * share a type: six Lists, two Strokes, four longs, three TextStyle2 values, three
 * MonthLabelFormatter values, four booleans and four ints. Because of that, the constructor, the
 * fields and the call must stay aligned, since swapping two values of the same type still compiles
 * but puts them in the wrong slots.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import java.util.List;

import kotlin.jvm.functions.Function2;

import text.TextStyle2;

import drawing.Stroke;

public final class CardLambda implements Function2 {
    public final List items;
    public final List headers;
    public final List footers;
    /**
     * Boxed Float, so it may be null, and it is passed through as null without any check here.
     */
    public final Float weight;
    public final List actions;
    public final List badges;
    public final List tags;
    /**
     * Although named modifier, this field is a Stroke, not an e_2. The e_2 value travels in
     * colors.
     */
    public final Stroke modifier;
    public final long width;
    public final Stroke shape;
    public final long elevation;
    public final long padding;
    public final long spacing;
    public final TextStyle2 titleStyle;
    public final TextStyle2 bodyStyle;
    public final TextStyle2 captionStyle;
    public final MonthLabelFormatter leading;
    public final MonthLabelFormatter center;
    public final MonthLabelFormatter trailing;
    public final boolean enabled;
    public final boolean selectable;
    public final boolean expanded;
    public final boolean visible;
    public final e_2 colors;
    public final int rows;
    public final int columns;
    public final int maxLines;
    public final int maxItems;
    /**
     * Stores each argument by reference. The six List arguments are not copied, so changes the
     * caller makes to them later are visible when invoke runs.
     */
    public CardLambda(List items, List headers, List footers, Float weight, List actions, List badges, List tags, Stroke modifier, long width, Stroke shape, long elevation, long padding, long spacing, TextStyle2 titleStyle, TextStyle2 bodyStyle, TextStyle2 captionStyle, MonthLabelFormatter leading, MonthLabelFormatter center, MonthLabelFormatter trailing, boolean enabled, boolean selectable, boolean expanded, boolean visible, e_2 colors, int rows, int columns, int maxLines, int maxItems) {
        this.items = items;
        this.headers = headers;
        this.footers = footers;
        this.weight = weight;
        this.actions = actions;
        this.badges = badges;
        this.tags = tags;
        this.modifier = modifier;
        this.width = width;
        this.shape = shape;
        this.elevation = elevation;
        this.padding = padding;
        this.spacing = spacing;
        this.titleStyle = titleStyle;
        this.bodyStyle = bodyStyle;
        this.captionStyle = captionStyle;
        this.leading = leading;
        this.center = center;
        this.trailing = trailing;
        this.enabled = enabled;
        this.selectable = selectable;
        this.expanded = expanded;
        this.visible = visible;
        this.colors = colors;
        this.rows = rows;
        this.columns = columns;
        this.maxLines = maxLines;
        this.maxItems = maxItems;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List items = this.items;
        List headers = this.headers;
        List footers = this.footers;
        Float weight = this.weight;
        List actions = this.actions;
        List badges = this.badges;
        List tags = this.tags;
        Stroke modifier = this.modifier;
        long width = this.width;
        Stroke shape = this.shape;
        long elevation = this.elevation;
        long padding = this.padding;
        long spacing = this.spacing;
        TextStyle2 titleStyle = this.titleStyle;
        TextStyle2 bodyStyle = this.bodyStyle;
        TextStyle2 captionStyle = this.captionStyle;
        MonthLabelFormatter leading = this.leading;
        MonthLabelFormatter center = this.center;
        MonthLabelFormatter trailing = this.trailing;
        boolean enabled = this.enabled;
        boolean selectable = this.selectable;
        boolean expanded = this.expanded;
        boolean visible = this.visible;
        e_2 colors = this.colors;
        int rows = this.rows;
        int columns = this.columns;
        int maxLines = this.maxLines;
        int maxItems = this.maxItems;
        // composer is cast to the fully qualified runtime.Composer, not to the
        // androidx.compose.runtime.Composer used by the other holders in this package. A composer
        // of another type, or a changed that is not an Integer, throws ClassCastException before
        // LineChartStyled is reached.
        return LineChartKt.LineChartStyled(items, headers, footers, weight, actions, badges, tags, modifier, width, shape, elevation, padding, spacing, titleStyle, bodyStyle, captionStyle, leading, center, trailing, enabled, selectable, expanded, visible, colors, rows, columns, maxLines, maxItems, (runtime.Composer) composer, (Integer) changed);
    }
}
