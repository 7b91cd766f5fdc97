// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.PieEntry (not served by Maven Central).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry {

    private final float value;
    private final String label;
    private final Drawable icon;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
        this.icon = null;
    }

    public PieEntry(float value, Drawable icon) {
        this.value = value;
        this.label = null;
        this.icon = icon;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
