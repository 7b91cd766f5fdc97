// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served by Maven Central).
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
