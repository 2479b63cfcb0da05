/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

/** A caption drawn in the bottom right corner of the chart. */
public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
