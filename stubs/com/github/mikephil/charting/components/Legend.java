/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

/** The legend: one coloured label a data set. */
public class Legend extends ComponentBase {
    private boolean wordWrap;

    public boolean isWordWrapEnabled() {
        return wordWrap;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrap = enabled;
    }
}
