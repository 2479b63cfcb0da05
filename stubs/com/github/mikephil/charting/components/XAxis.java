/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis, drawn at the top or the bottom of the chart. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
