/*
 * Computes statistics over the recorded acceleration samples and shows them as two scrollable
 * tables, followed by a point count, inside an inflated panel. buildTable computes one
 * SignalStatistics per series. It then renders the results twice: first with statistics as rows
 * and series as columns, then transposed with series as rows. The table helpers share currentRow,
 * rowCount and table, so they must be called in order: newTable, then newRow and cell calls, then
 * endTable.
 */
package app.chart

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mivetor.traction.R
import util.KotlinUtils.isDarkTheme
import java.util.Locale

class StatsTable(private val activity: Activity) {

    private var stripeColor = Color.GRAY
    private var textColor = Color.BLACK
    /**
     * The row being filled. It is attached to the table only when the next newRow or endTable
     * runs, so cells added before that land in a detached row.
     */
    private var currentRow: TableRow? = null
    private var rowCount = 0
    private var table: TableLayout? = null
    private val locale = Locale.getDefault()

    /**
     * Inflated once when the object is constructed. If it is null, every addView on it is skipped
     * and nothing is shown.
     */
    val container: LinearLayout? = View.inflate(activity, R.layout.text_panel, null).findViewById<LinearLayout>(R.id.textPanel)

    /**
     * rowCount is reset to 0, and newRow raises it to 1, so the header row is always odd and
     * striped. This relies on endTable having nulled currentRow; otherwise newRow would add the
     * previous table's last row to this new table.
     */
    fun newTable() {
        // columns must be in their own table so to scroll left-right horizontally as a group
        table = TableLayout(activity).apply { layoutParams = TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT) }
        table?.isStretchAllColumns = true
        rowCount = 0
        newRow()
        currentRow?.setBackgroundColor(stripeColor)
    }

    /**
     * Odd rows get the stripe colour. For example, header row 1 is striped, Average (row 2) is
     * plain and Median (row 3) is striped.
     */
    fun newRow() {

        currentRow?.let { table?.addView(currentRow) }

        currentRow = TableRow(activity).apply { layoutParams = TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT) }

        rowCount++

        if (rowCount % 2 == 1) {
            currentRow?.setBackgroundColor(stripeColor)
        }
    }

    /**
     * A formatted NaN value prints as "NaN", and the replace shows it as "None". Padding is 10 px
     * on the left and 30 px on the right, so adjacent columns are separated.
     */
    fun addCell(s: String, gravity: Int) {
        val textView = TextView(activity)
        textView.setTextColor(textColor)
        textView.text = s.replace("NaN", "None")
        textView.setPadding(10, 0, 30, 0)
        textView.gravity = gravity
        currentRow?.addView(textView)
    }

    fun addLeftCell(s: String) {
        addCell(s, Gravity.START)
    }

    fun addRightCell(s: String) {
        addCell(s, Gravity.END)
    }

    /**
     * Flushes the pending row, which newRow never added, and wraps the table in a horizontal
     * scroller. Nulling currentRow afterwards stops the next newTable from re-adding this row.
     */
    fun endTable() {
        val hsv = HorizontalScrollView(activity)
        table?.addView(currentRow)
        hsv.addView(table, ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        container?.addView(hsv)
        currentRow = null
    }

    /**
     * With an empty string, this acts as a spacer through its 20 px top padding.
     */
    fun addText(s: String) {
        val view = TextView(activity)
        view.maxLines = 100
        view.text = s
        view.setPadding(0, 20, 0, 0)
        view.setTextColor(textColor)
        container?.addView(view)
    }

    /**
     * With no samples it returns before touching the container, so whatever the panel already
     * shows stays in place.
     */
    suspend fun buildTable() {

        if (AccelEvents.samples.isEmpty()) {
            return
        }

        textColor = ContextCompat.getColor(activity, R.color.background)
        // The stripe colour is chosen per theme here, overriding the gray default, before any row
        // is created.
        stripeColor = if (activity.isDarkTheme()) Color.rgb(37, 37, 37) else Color.rgb(237, 237, 237)

        val axes = arrayOf("Interval", "X", "Y", "Z", "Accel", "Brake", "Left", "Right", "Up", "Down", "XY")
        val stats = arrayOf("Average", "Median", "Minimum", "Maximum", "Range", "Sum", "Sum of squares", "Std. deviation", "Pop. deviation", "Variance", "Skewness", "Kurtosis")

        // vertical table
        newTable()
        addLeftCell("Statistic")
        for (a in axes) {
            addRightCell(a)
        }

        // The index order must match axes: s[i] is the column or row labelled axes[i]. For
        // example, s[4] uses the positive Y values under "Accel".
        val s = Array(11) { SignalStatistics() }
        s[0] = SignalStatistics().apply { computeStatistics(AccelEvents.getIntervals()) }
        s[1] = SignalStatistics().apply { computeStatistics(AccelEvents.getXs()) }
        s[2] = SignalStatistics().apply { computeStatistics(AccelEvents.getYs()) }
        s[3] = SignalStatistics().apply { computeStatistics(AccelEvents.getZs()) }
        s[4] = SignalStatistics().apply { computeStatistics(AccelEvents.getPositiveYs()) }
        s[5] = SignalStatistics().apply { computeStatistics(AccelEvents.getNegativeYs()) }
        s[6] = SignalStatistics().apply { computeStatistics(AccelEvents.getNegativeXs()) }
        s[7] = SignalStatistics().apply { computeStatistics(AccelEvents.getPositiveXs()) }
        s[8] = SignalStatistics().apply { computeStatistics(AccelEvents.getNegativeZs()) }
        s[9] = SignalStatistics().apply { computeStatistics(AccelEvents.getPositiveZs()) }
        s[10] = SignalStatistics().apply { computeStatistics(AccelEvents.getMagnitudes()) }
        // All numbers are formatted with the default locale, so the decimal separator may be a
        // comma, as in "1,25".
        val loc = locale

        newRow()
        addLeftCell(stats[0]) // Average
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.mean)) }
        newRow()
        addLeftCell(stats[1]) // Median
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.median)) }
        newRow()
        addLeftCell(stats[2]) // Minimum
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.minimum)) }
        newRow()
        addLeftCell(stats[3]) // Maximum
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.maximum)) }
        newRow()
        addLeftCell(stats[4]) // Range
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.range)) }
        newRow()
        addLeftCell(stats[5]) // Sum
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.sum)) }
        newRow()
        addLeftCell(stats[6]) // Sum of squares
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.sumOfSquares)) }
        newRow()
        addLeftCell(stats[7]) // Standard deviation
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.standardDeviation)) }
        newRow()
        addLeftCell(stats[8]) // Population standard dev.
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.populationDeviation)) }
        newRow()
        addLeftCell(stats[9]) // Variance
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.variance)) }
        newRow()
        addLeftCell(stats[10]) // Skewness
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.skewness)) }
        newRow()
        addLeftCell(stats[11]) // Kurtosis
        s.forEach { pl -> addRightCell(String.format(loc, "%.2f", pl.kurtosis)) }

        // Both tables are built off-screen, and the old panel content is cleared only here, just
        // before the first new table is attached.
        container?.removeAllViews()

        endTable()

        // Separates the two tables visually.
        addText("")

        // horizontal table
        newTable()
        // The transposed header has "Value" plus the 12 statistic names, followed by 11 rows, one
        // per series, with the cells in the same order as stats.
        addLeftCell("Value")
        stats.forEach { addRightCell(it) }
        for (row in axes.indices) {
            newRow()
            addLeftCell(axes[row])
            addRightCell(String.format(loc, "%.2f", s[row].mean))
            addRightCell(String.format(loc, "%.2f", s[row].median))
            addRightCell(String.format(loc, "%.2f", s[row].minimum))
            addRightCell(String.format(loc, "%.2f", s[row].maximum))
            addRightCell(String.format(loc, "%.2f", s[row].range))
            addRightCell(String.format(loc, "%.2f", s[row].sum))
            addRightCell(String.format(loc, "%.2f", s[row].sumOfSquares))
            addRightCell(String.format(loc, "%.2f", s[row].standardDeviation))
            addRightCell(String.format(loc, "%.2f", s[row].populationDeviation))
            addRightCell(String.format(loc, "%.2f", s[row].variance))
            addRightCell(String.format(loc, "%.2f", s[row].skewness))
            addRightCell(String.format(loc, "%.2f", s[row].kurtosis))
        }

        endTable()

        // Reports the raw sample count, which is not the length of any derived series.
        addText(String.format(Locale.getDefault(), "%d points", AccelEvents.samples.size))
    }
}
