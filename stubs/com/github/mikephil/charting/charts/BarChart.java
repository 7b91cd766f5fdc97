// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served by Maven Central): a plain view with the inflation constructors.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BarChart extends View {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
