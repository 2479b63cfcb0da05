/*
 * Loads the chosen chart set as a scrollable chart into the first panel, unless the activity is
 * gone.
 */
package app.chart

import render.GraphRenderer

suspend fun singleRender(graphType: Int, holder: GraphRenderer, tasks: Array<ChartPanel>) {
    holder.mActivityWeakReference.get() ?: return
    tasks[0].loadChart(set = graphType, scrollable = true)
}
