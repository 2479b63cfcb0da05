package app.chart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import render.GraphRenderer

suspend fun CoroutineScope.renderLoop(count: Int, holder: GraphRenderer, tasks: Array<ChartPanel>) {
    for (i in 0 until count) {
        val job = coroutineContext[Job]
        // The loop stops at the first check that finds the scope cancelled or without a Job.
        if (job == null || !job.isActive) break
        // A chart is skipped while the activity is gone, the loop still goes on
        if (holder.mActivityWeakReference.get() != null) {
            // Index 0 draws type 1.
            tasks[i].loadChart(set = i + 1, scrollable = false)
        }
    }
}
