/*
 * Gives a coroutine a body that builds a ViewRefresher around the collector and calls its refresh.
 */
package app.chart

import collector.LayoutCollector
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that refreshes the statistics layout of [collector]. */
class CollectorCoroutine(val collector: LayoutCollector) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ViewRefresher(collector).refresh()
    }
}
