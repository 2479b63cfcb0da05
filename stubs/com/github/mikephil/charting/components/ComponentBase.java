/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** What every chart component has: whether it is drawn, and its text colour. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
