/*
 * Draws a two-slice ring chart for one percentage. configure sets up the chart once as a thin,
 * non-interactive ring with no legend or description. bind picks the colours from the highlight
 * state and redraws. The filled slice and the remainder sum to 100.
 */
package app.account2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.cysarex.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

import app.date.ColorUtils;

import money.AmountFormatRequest;

import chart.BaseChartRenderer;

public class PieChartView extends BaseChartRenderer{

	private final PieChart chart;

	public PieChartView(Context context, PieChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	public void reset() {

	}

	private void updatePie(Integer percent, Integer fillColor, Integer backgroundColor){

		List<PieEntry> entries = new ArrayList<>();
		List<Integer> colors = new ArrayList<>();
		colors.add(fillColor);
		colors.add(backgroundColor);

		// With percent 30 the entries are 30 and 70. Colours are added in the same order, so the
		// first slice takes fillColor and the rest takes backgroundColor.
		entries.add(new PieEntry(percent, 0));
		entries.add(new PieEntry(100 - percent, 1));

		PieDataSet dataSet = new PieDataSet(entries, "");
		dataSet.setSliceSpace(0f);
		dataSet.setSelectionShift(5f);
		dataSet.setDrawValues(false);
		dataSet.setColors(colors);
		PieData data = new PieData(dataSet);

		chart.setData(data);
		// Clearing highlights before invalidate keeps any slice from being drawn pushed out by the
		// 5f selection shift.
		chart.highlightValues(null);
		chart.invalidate();
	}

	public void configure() {
		Description description = new Description();
		description.setText("");
		chart.getLegend().setEnabled(false);
		chart.setHighlightPerTapEnabled(false);
		chart.setUsePercentValues(true);
		chart.setDescription(description);
		chart.setExtraOffsets(0f, 0f, 0f, 0f);
		chart.setDrawHoleEnabled(true);
		chart.setHoleRadius(85f);
		chart.setRotationEnabled(false);
		chart.setTouchEnabled(false);
		chart.requestDisallowInterceptTouchEvent(true);
	}

	public void bind(AmountFormatRequest amountFormatRequest, int lightColor) {
		int activeColor;
		int colorLight = ContextCompat.getColor(context, lightColor);
		// lightColor is a colour resource id. When highlighted, the filled slice is a darker shade
		// of it over a remainder in the plain shade. Otherwise the filled slice uses the plain
		// shade over pale grey.
		if(amountFormatRequest.isHighlighted()) {
			activeColor = ColorUtils.darkenColor(colorLight);
		} else {
			activeColor = colorLight;
			colorLight = ContextCompat.getColor(context, R.color.paleGrey);
		}

		updatePie(amountFormatRequest.getPercent(), activeColor, colorLight);
	}
}
