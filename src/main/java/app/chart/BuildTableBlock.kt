package app.chart

import kotlinx.coroutines.CoroutineScope

// Coroutine body that fills the statistics table
fun buildTableBlock(statsTable: StatsTable): suspend CoroutineScope.() -> Unit = {
    statsTable.buildTable()
}
