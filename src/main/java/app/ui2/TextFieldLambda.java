/*
 * Captures twenty-eight values and replays them into LineChartKt.LineChart, followed by the
 * composer and changed value, each time it is invoked as a two-argument function. The constructor
 * assigns each parameter to a final field. invoke copies every field into a local and makes one
 * call, whose result it returns. Many parameters share a type: five Lists, two Strings, four long
 * colors, three TextStyle2 values, three MonthLabelFormatter values, five booleans and four ints.
 * Only position ties each value to its parameter.
 */
package app.ui2;

import androidx.compose.ui.e_2;

import java.util.List;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import text.TextStyle2;

public final class TextFieldLambda implements Function2 {
    public final List leading;
    public final e_2 modifier;
    public final List trailing;
    /**
     * Boxed Float, so it can be null, and it is forwarded without a check.
     */
    public final Float weight;
    public final List prefix;
    public final List suffix;
    public final List helper;
    /**
     * value and placeholder are both Strings in adjacent slots, so swapping them would compile.
     * Neither is checked for null here.
     */
    public final String value;
    public final String placeholder;
    public final long textColor;
    public final long labelColor;
    public final long cursorColor;
    public final long selectionColor;
    public final TextStyle2 textStyle;
    public final TextStyle2 labelStyle;
    public final TextStyle2 helperStyle;
    /**
     * Named like styles but typed MonthLabelFormatter, separate from the three TextStyle2 fields
     * above.
     */
    public final MonthLabelFormatter leadingStyle;
    public final MonthLabelFormatter trailingStyle;
    public final MonthLabelFormatter prefixStyle;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final boolean error;
    public final boolean focused;
    public final int rows;
    public final int columns;
    public final int maxLines;
    /**
     * minLines and maxLines are stored independently. Nothing here checks that minLines does not
     * exceed maxLines.
     */
    public final int minLines;
    /**
     * The List arguments are stored by reference without copying, so the caller's later edits to
     * them show up in the next invoke.
     */
    public TextFieldLambda(List leading, e_2 modifier, List trailing, Float weight, List prefix, List suffix, List helper, String value, String placeholder, long textColor, long labelColor, long cursorColor, long selectionColor, TextStyle2 textStyle, TextStyle2 labelStyle, TextStyle2 helperStyle, MonthLabelFormatter leadingStyle, MonthLabelFormatter trailingStyle, MonthLabelFormatter prefixStyle, boolean enabled, boolean readOnly, boolean singleLine, boolean error, boolean focused, int rows, int columns, int maxLines, int minLines) {
        this.leading = leading;
        this.modifier = modifier;
        this.trailing = trailing;
        this.weight = weight;
        this.prefix = prefix;
        this.suffix = suffix;
        this.helper = helper;
        this.value = value;
        this.placeholder = placeholder;
        this.textColor = textColor;
        this.labelColor = labelColor;
        this.cursorColor = cursorColor;
        this.selectionColor = selectionColor;
        this.textStyle = textStyle;
        this.labelStyle = labelStyle;
        this.helperStyle = helperStyle;
        this.leadingStyle = leadingStyle;
        this.trailingStyle = trailingStyle;
        this.prefixStyle = prefixStyle;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.error = error;
        this.focused = focused;
        this.rows = rows;
        this.columns = columns;
        this.maxLines = maxLines;
        this.minLines = minLines;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        List leading = this.leading;
        e_2 modifier = this.modifier;
        List trailing = this.trailing;
        Float weight = this.weight;
        List prefix = this.prefix;
        List suffix = this.suffix;
        List helper = this.helper;
        String value = this.value;
        String placeholder = this.placeholder;
        long textColor = this.textColor;
        long labelColor = this.labelColor;
        long cursorColor = this.cursorColor;
        long selectionColor = this.selectionColor;
        TextStyle2 textStyle = this.textStyle;
        TextStyle2 labelStyle = this.labelStyle;
        TextStyle2 helperStyle = this.helperStyle;
        MonthLabelFormatter leadingStyle = this.leadingStyle;
        MonthLabelFormatter trailingStyle = this.trailingStyle;
        MonthLabelFormatter prefixStyle = this.prefixStyle;
        boolean enabled = this.enabled;
        boolean readOnly = this.readOnly;
        boolean singleLine = this.singleLine;
        boolean error = this.error;
        boolean focused = this.focused;
        int rows = this.rows;
        int columns = this.columns;
        int maxLines = this.maxLines;
        int minLines = this.minLines;
        // composer is cast to androidx.compose.runtime.Composer. A composer of another type, or a
        // changed that is not an Integer, throws ClassCastException before LineChart is called.
        return LineChartKt.LineChart(leading, modifier, trailing, weight, prefix, suffix, helper, value, placeholder, textColor, labelColor, cursorColor, selectionColor, textStyle, labelStyle, helperStyle, leadingStyle, trailingStyle, prefixStyle, enabled, readOnly, singleLine, error, focused, rows, columns, maxLines, minLines, (Composer) composer, (Integer) changed);
    }
}
