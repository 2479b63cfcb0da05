/*
 * Builds the chart screen into the renderer's layout, choosing the mode from the stored "graph"
 * preference. Value 0 fills six panels through renderLoop and stacks each under a coloured label
 * with a click listener. Any other value loads one scrollable panel through singleRender and lets
 * it fill the layout. Weak references to the activity and layout are stored on the holder first,
 * because both render helpers check them.
 */
package app.chart

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import com.mivetor.traction.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import render.GraphRenderer
import java.lang.ref.WeakReference

suspend fun graphBuilder(holder: GraphRenderer) {
    holder.mActivityWeakReference = WeakReference(holder.activity)
    holder.mLayoutWeakReference = WeakReference(holder.layout)
    
    val graphType = PreferenceManager.getDefaultSharedPreferences(holder.activity).getInt("graph", 0)
    // With "graph" at 0 six panels are made; any other value makes one panel, and that value
    // becomes its chart set, so 3 loads set 3.
    val graphCount = if (graphType == 0) 6 else 1
    val activity = holder.mActivityWeakReference.get() ?: return
    val graphs = Array(graphCount) { ChartPanel(activity) }

    // Existing views are removed first so that repeated builds do not stack panels.
    holder.layout?.removeAllViews()

    if (graphType != 0) {
        // Chart loading runs on the default dispatcher, and views are added only after withContext
        // returns to the caller's dispatcher.
        withContext(Dispatchers.Default) { singleRender(graphType, holder, graphs) }
        holder.layout?.addView(graphs[0].rootView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return
    }

    // Multi-graph view
    withContext(Dispatchers.Default) { renderLoop(graphCount, holder, graphs) }

    // Labels are indexed by panel number, so their count must match the six panels.
    val labels = arrayOf(" X", " Y", " Z", " XY", " Combined", " Sorted")
    for (i in 0 until graphCount) {
        val view = graphs[i].rootView
        view.minimumHeight = 600
        view.setOnClickListener(GraphLaunchClickListener(holder, i))

        val label = TextView(holder.mActivityWeakReference.get()).apply {
            setBackgroundColor(ContextCompat.getColor(holder.activity, R.color.purple_500))
            text = labels[i]
            textSize = 14f
            setTextColor(Color.WHITE)
        }

        holder.mLayoutWeakReference.get()?.addView(label)
        holder.layout?.addView(view)
    }
}
