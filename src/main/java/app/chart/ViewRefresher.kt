package app.chart

import android.app.Activity
import collector.LayoutCollector
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ViewRefresher updates the table with fresh data. */
class ViewRefresher(val host: LayoutCollector) {

    /** Refresh the table. */
    suspend fun refresh() {
        val frag = (host.fragment) as CollectorFragment
        val activity: Activity = frag.activity ?: return
        val act = WeakReference(activity).get() ?: return
        val table = StatsTable(act)
        // buildTable() runs on Dispatchers.Default; the container is cleared and refilled only after it
        // returns, back on the caller's dispatcher.
        withContext(Dispatchers.Default, buildTableBlock(table))
        host.layout?.removeAllViews()
        val view = table.container
        if (view != null) {
            host.layout?.addView(view)
        }
    }
}
