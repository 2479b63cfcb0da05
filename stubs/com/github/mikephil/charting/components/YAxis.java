/*
 * Stand-in for the MPAndroidChart library, which is published only on a host this build cannot
 * reach. It holds just the members that app.chart.ChartPanel calls, written for this project.
 */
package com.github.mikephil.charting.components;

/** A vertical axis, at the left or the right of the chart. */
public class YAxis extends AxisBase {
}
