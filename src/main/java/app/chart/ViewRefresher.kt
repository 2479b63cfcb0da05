package app.chart

import android.app.Activity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** ViewRefresher updates the overlay with fresh data. */
class ViewRefresher(val host: ChartHost) {

    /** Refresh the overlay. */
    suspend fun refresh() {
        val frag = (host.fragment) as CollectorFragment
        val activity: Activity = frag.hostActivity() ?: return
        val act = WeakReference(activity).get() ?: return
        val overlay = StatsTable(act)
        // build() runs on Dispatchers.Default; the container is cleared and refilled only after it
        // returns, back on the caller's dispatcher.
        withContext(Dispatchers.Default) { overlay.build() }
        host.container?.removeAllViews()
        val view = overlay.container
        if (view != null) {
            host.container?.addView(view)
        }
    }
}
