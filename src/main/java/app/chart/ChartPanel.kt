/*
 * Builds a line chart of accelerometer samples inside an inflated layout and fills it on demand.
 * The constructor creates and styles the chart once. loadChart resets the entry lists, picks the
 * values to plot from its set code, and hands the finished data sets to the chart. addEntry
 * appends points to a numbered entry list, and addDataSet wraps the next unused list into a
 * coloured data set, so lists must be wrapped in index order. loadChart must run before the other
 * methods, because it creates the lateinit lists they use.
 */
package app.chart

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.mivetor.traction.R

import java.util.Collections

class ChartPanel(val activity: Activity) {
    val rootView: View = View.inflate(activity, R.layout.fragment_chart, null)

    val chart: LineChart

    val chartOptions: Array<String>
    val seriesColors = IntArray(4)
    /**
     * Number of empty entry lists made on each load; the loaders shown fill only indices 0 to 3.
     */
    val maxSeries = 12
    /**
     * Indexed by the colour index passed to addDataSet, so that index must be 0 to 3.
     */
    val lineColors = intArrayOf(Color.RED, Color.BLUE, Color.MAGENTA, Color.GREEN)
    /**
     * Both lists are created in loadChart, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLineDataSets: ArrayList<ILineDataSet>
    lateinit var mLineEntries: ArrayList<ArrayList<Entry>>

    init {
        chartOptions = activity.resources.getStringArray(R.array.ChartOptionsArray)

        val chartFrame = rootView.findViewById<LinearLayout>(R.id.chartFrame)

        // Lets the chart fill the frame, taking its spare space with weight 1.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1f
        )
        chart = LineChart(activity)
        // Empty texts hide the description label and the no-data placeholder.
        chart.description.text = ""
        chart.legend.isWordWrapEnabled = true
        chart.setNoDataText("")
        chart.axisRight?.setDrawLabels(false)
        chart.axisRight?.setDrawGridLines(false)
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        chart.setDrawBorders(true)
        chart.setBorderColor(ContextCompat.getColor(activity, R.color.chart_border))
        chart.setBorderWidth(0.3f)
        chartFrame.addView(chart, params)
    }

    fun addDataSet(label: String, nextColorIndex: Int) {
        // Each new data set takes the entry list at the next free index.
        val idx = mLineDataSets.size
        // Sorts the list by x in place before wrapping, so points added out of order still run
        // left to right.
        Collections.sort(mLineEntries[idx], compareBy<Entry> { it.x })
        val series = mLineEntries[idx]
        val thisDataSet = LineDataSet(series, label)
        thisDataSet.setColor(lineColors[nextColorIndex])
        thisDataSet.circleRadius = 1.2f
        thisDataSet.setCircleColor(lineColors[nextColorIndex])
        thisDataSet.setDrawCircles(true)
        thisDataSet.setDrawCircleHole(false)
        thisDataSet.setDrawValues(false)
        mLineDataSets.add(thisDataSet)
    }

    /**
     * There is no range check, so setIdx must be below maxSeries.
     */
    fun addEntry(setIdx: Int, x: Double, y: Double) {

        val series = mLineEntries[setIdx]
        val e = Entry()
        e.y = y.toFloat()
        e.x = x.toFloat()
        series.add(e)
    }

    /**
     * Each axis list is sorted on its own, and the point's index is used as x. Each line therefore
     * shows rising values, not values over time.
     */
    suspend fun loadSeries() {
        val entryXs: MutableList<Float> = AccelEvents.getXs()
        val entryYs: MutableList<Float> = AccelEvents.getYs()
        val entryZs: MutableList<Float> = AccelEvents.getZs()
        val entryAcc: MutableList<Float> = AccelEvents.getMagnitudes()

        // Lists may differ in length, so the loop runs to the longest one. With 3 x values and 5
        // magnitudes, the x line gets points at 0 to 2 and the magnitude line at 0 to 4.
        var maxEntries = Math.max(entryXs.size, Math.max(entryYs.size, Math.max(entryZs.size, entryAcc.size)))

        entryXs.sort()
        entryYs.sort()
        entryZs.sort()
        entryAcc.sort()

        for (i in 0..maxEntries-1) {
            if (i < entryXs.size) addEntry(0, i.toDouble(), entryXs[i].toDouble())
            if (i < entryYs.size) addEntry(1, i.toDouble(), entryYs[i].toDouble())
            if (i < entryZs.size) addEntry(2, i.toDouble(), entryZs[i].toDouble())
            if (i < entryAcc.size) addEntry(3, i.toDouble(), entryAcc[i].toDouble())
        }
        // Uses the first four entries of chartOptions as labels, so that array needs at least
        // four.
        for (i in 0..3)
            addDataSet(chartOptions[i], i)
    }

    suspend fun loadChart(set: Int, scrollable: Boolean) {
        // Fresh lists on each call mean a reload replaces earlier data rather than adding to it.
        mLineDataSets = ArrayList<ILineDataSet>()
        mLineEntries = ArrayList<ArrayList<Entry>>()
        for (i in 0 until maxSeries)
            mLineEntries.add(ArrayList<Entry>())
        seriesColors[0] = Color.RED
        seriesColors[1] = Color.BLUE
        seriesColors[2] = Color.MAGENTA
        seriesColors[3] = Color.rgb(0, 100, 0)
        // With no samples, the method returns before the chart is touched, so the chart keeps its
        // previous data and styling.
        if (AccelEvents.samples.size == 0)
            return
        when (set) {
            1 -> {
                for (s in AccelEvents.getSamples()) {
                    addEntry(
                        0, s.time / 1000.0,
                        s.x.toDouble()
                    )
                }
                addDataSet("X", 0)
            }
            2 -> {
                for (s in AccelEvents.getSamples()) {
                    addEntry(
                        0, s.time / 1000.0,
                        s.y.toDouble()
                    )
                }
                addDataSet("Y", 1)
            }
            3 -> {
                for (s in AccelEvents.getSamples()) {
                    addEntry(
                        0, s.time / 1000.0,
                        s.z.toDouble()
                    )
                }
                addDataSet("Z", 2)
            }
            4 -> {
                for (s in AccelEvents.getSamples()) {
                    addEntry(
                        0, s.time / 1000.0,
                        s.magnitude
                    )
                }
                addDataSet("XY", 3)
            }
            5 -> {
                for (s in AccelEvents.getSamples()) {
                    val seconds = s.time / 1000.0
                    addEntry(0, seconds, s.x.toDouble())
                    addEntry(1, seconds, s.y.toDouble())
                    addEntry(2, seconds, s.z.toDouble())
                    addEntry(3, seconds, s.magnitude)
                }
                for (i in 0..3)
                    addDataSet(chartOptions[i], i)
            }
            6 -> loadSeries()
        }
        val txtColor = ContextCompat.getColor(activity, R.color.chart_text)

        // Only codes 5 and 6 plot several series, so only they need a legend; any higher code also
        // turns it on.
        chart.legend.isEnabled = set > 4
        // A set code outside 1 to 6 adds no data sets, so the chart gets an empty LineData.
        chart.data = LineData(mLineDataSets)
        chart.xAxis.textColor = txtColor
        chart.axisLeft.textColor = txtColor
        chart.axisRight.textColor = txtColor
        chart.legend.textColor = txtColor
        // When touch is off, the chart cannot be dragged or zoomed.
        chart.setTouchEnabled(scrollable)
    }
}
