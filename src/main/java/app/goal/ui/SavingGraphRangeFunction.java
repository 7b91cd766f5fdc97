/*
 * Stores the geometry, scale, bar list, selection, style and view model for a bar chart and, when
 * invoked with a DrawScope, draws through SavingGraphKt.drawBarsOnCanvas. The bar list is kept by
 * reference and read at each invocation, so edits to it by its owner show up in the next draw.
 */
package app.goal.ui;

import com.teltaren.goal.SavingGraphKt;
import com.teltaren.goal.SavingGraphViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

import chart.ChartStyle;

import drawing.DrawScope;

public final class SavingGraphRangeFunction implements Function1 {
    public final long left;
    public final double scaleMax;
    public final double scaleMin;
    public final long right;
    public final List bars;
    public final long selected;
    public final String label;
    public final SavingGraphViewModel viewModel;
    public final long width;
    public final ChartStyle style;
    public final long padding;
    public final double barScale;
    public final long start;
    public final long end;

    /**
     * Seven of these parameters are long and three are double, with scaleMax placed before
     * scaleMin. A swapped pair compiles without error and silently changes what is drawn, so this
     * order must match the drawBarsOnCanvas call exactly.
     */
    public SavingGraphRangeFunction(long left, double scaleMax, double scaleMin, long right, List bars, long selected, String label, SavingGraphViewModel viewModel, long width, ChartStyle style, long padding, double barScale, long start, long end) {
        this.left = left;
        this.scaleMax = scaleMax;
        this.scaleMin = scaleMin;
        this.right = right;
        this.bars = bars;
        this.selected = selected;
        this.label = label;
        this.viewModel = viewModel;
        this.width = width;
        this.style = style;
        this.padding = padding;
        this.barScale = barScale;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object obj) {
        return SavingGraphKt.drawBarsOnCanvas(left, scaleMax, scaleMin, right, bars, selected, label, viewModel, width, style, padding, barScale, start, end, (DrawScope) obj);
    }
}
