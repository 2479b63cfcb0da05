package render

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.chart.graphBuilder
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

/** Fills [layout] with the graphs of the current recording, in the activity's lifecycle. */
class GraphRenderer(@JvmField val activity: AppCompatActivity) {
    /** The layout that receives the graphs. */
    @JvmField
    var layout: LinearLayout? = null

    lateinit var mActivityWeakReference: WeakReference<AppCompatActivity>
    lateinit var mLayoutWeakReference: WeakReference<LinearLayout?>

    /** Builds the graphs; the work stops when the activity is destroyed. */
    fun render() {
        activity.lifecycleScope.launch { graphBuilder(this@GraphRenderer) }
    }
}
