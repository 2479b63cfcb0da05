/*
 * Hosts the graph container and rebuilds the charts each time the fragment resumes. It resets the
 * stored "graph" selection to 0, which graphBuilder treats as the six-panel view, then renders
 * into the container.
 */
package app.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.mivetor.traction.R
import render.GraphRenderer

class GraphFragment : Fragment() {
    private var container: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_graph, parent, false)
        this.container = view.findViewById(R.id.graphlayout)
        return view
    }

    override fun onResume() {
        super.onResume()
        resetGraph()
    }

    fun resetGraph() {
        // The container is null until onCreateView has run, and then nothing is reset.
        val currentContainer = container ?: return
        currentContainer.removeAllViews()
        
        context?.let { ctx -> 
            PreferenceManager.getDefaultSharedPreferences(ctx).edit { putInt("graph", 0) } 
        }

        GraphRenderer(activity as AppCompatActivity).apply {
            layout = currentContainer
            render()
        }
    }
}
