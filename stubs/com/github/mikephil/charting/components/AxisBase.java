/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

/** An axis: whether its labels and grid lines are drawn. */
public abstract class AxisBase extends ComponentBase {
    private boolean drawLabels = true;
    private boolean drawGridLines = true;

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
