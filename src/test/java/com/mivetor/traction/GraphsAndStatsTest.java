/*
 * Robolectric tests for the Graphs and Stats tabs of MainActivity, run against four samples placed
 * in the shared AccelEvents store before each test. Tabs are opened by jumping the ViewPager2.
 * Charts and tables are filled asynchronously, so await polls a condition while idling the main
 * looper until it holds or times out. The graph tests read LineChart data out of each panel and
 * follow a tap into GraphActivity. The stats tests read the table cell by cell and check that
 * repeated resumes build it once and that no samples leave it empty; MainActivityTest reuses await
 * and cell.
 */
package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.chart.AccelEvents;

@RunWith(RobolectricTestRunner.class)
public class GraphsAndStatsTest {

    @Before
    public void setUp() {
        // Clears the shared static store so each test starts from these four samples only. As the
        // assertions below use them, the first argument is the X reading, the second the Y reading
        // and the long the time in milliseconds. So X runs 1, 3, 2, 6 at 1, 1.25, 1.75 and 2.75
        // seconds.
        TestData.resetEvents();
        // time, x, y, z
        AccelEvents.addSample(1f, 2f, 0.5f, 1000L, 0f);
        AccelEvents.addSample(3f, -1f, 0.5f, 1250L, 0f);
        AccelEvents.addSample(2f, 4f, 0.5f, 1750L, 0f);
        AccelEvents.addSample(6f, 3f, 0.5f, 2750L, 0f);
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and then running whatever the main looper has queued,
     * so results posted back from background work get applied. After about four seconds it stops
     * and fails through the final assert instead of hanging.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds a fresh MainActivity and jumps to the given page without smooth scrolling; idling
     * lets the page's fragment be created and laid out before the caller looks it up.
     */
    private static MainActivity showTab(int tab) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The chart is the first child of the panel's chartFrame, and its data stays null until the
     * panel has been filled.
     */
    private static LineData data(ViewGroup chartPanel) {
        ViewGroup frame = chartPanel.findViewById(R.id.chartFrame);
        return ((LineChart) frame.getChildAt(0)).getData();
    }

    @Test
    public void graphsTabShowsSixChartsAndOpensOne() throws Exception {
        MainActivity activity = showTab(1);
        LinearLayout graphs = activity.findViewById(R.id.graphlayout);
        // The graphs layout alternates label and chart panel, so six charts make twelve children;
        // waiting for the last panel's data means every chart is filled.
        await(() -> graphs.getChildCount() == 12 && data((ViewGroup) graphs.getChildAt(11)) != null);
        String[] labels = {" X", " Y", " Z", " XY", " Combined", " Sorted"};
        for (int i = 0; i < 6; i++) {
            assertEquals(labels[i], ((TextView) graphs.getChildAt(2 * i)).getText().toString());
            // The X, Y, Z and XY charts hold one data set each, while Combined and Sorted hold
            // four.
            assertEquals(i < 4 ? 1 : 4, data((ViewGroup) graphs.getChildAt(2 * i + 1)).getDataSets().size());
        }
        // Sorted plots X in ascending order, so 1, 3, 2, 6 becomes 1, 2, 3, 6.
        List<Entry> sortedX = data((ViewGroup) graphs.getChildAt(11)).getDataSets().get(0).getEntries();
        assertEquals(1f, sortedX.get(0).getY(), 0f);
        assertEquals(2f, sortedX.get(1).getY(), 0f);
        assertEquals(6f, sortedX.get(3).getY(), 0f);

        // Child 3 is the second chart panel, the Y chart, so its click starts GraphActivity for Y.
        graphs.getChildAt(3).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), started.getComponent().getClassName());
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, started).setup().get();
        assertEquals("Y graph", graph.getTitle().toString());
        LinearLayout chart = graph.findViewById(R.id.chartLayout);
        await(() -> chart.getChildCount() == 1 && data((ViewGroup) chart.getChildAt(0)) != null);
        List<Entry> ys = data((ViewGroup) chart.getChildAt(0)).getDataSets().get(0).getEntries();
        assertEquals(4, ys.size());
        assertEquals(-1f, ys.get(1).getY(), 0f);
        // The second Y sample is -1, plotted at 1.25, its time of 1250 ms expressed in seconds.
        assertEquals(1.25f, ys.get(1).getX(), 1e-6);
    }

    @Test
    public void tapOnAnEmptyChartOpensItsGraph() throws Exception {
        // Empties the samples setUp added, so every chart has no data.
        TestData.resetEvents();
        MainActivity activity = showTab(1);
        LinearLayout graphs = activity.findViewById(R.id.graphlayout);
        await(() -> graphs.getChildCount() == 12);
        View panel = graphs.getChildAt(1);
        View chart = ((ViewGroup) panel.findViewById(R.id.chartFrame)).getChildAt(0);
        // Even without data the chart is laid out with real height, so the touch below lands on
        // it.
        assertTrue(chart.getHeight() > 20);
        // A down and an up at the same point 50 ms apart make a tap, sent through the panel as a
        // real touch would be.
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GraphActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Row 0 is the header row, so statistic rows start at 1.
     */
    static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void statsTabShowsFiguresInTheirRows() throws Exception {
        MainActivity activity = showTab(2);
        LinearLayout stats = activity.findViewById(R.id.layout);
        await(() -> stats.getChildCount() == 1);
        ViewGroup panel = (ViewGroup) stats.getChildAt(0);
        TableLayout table = (TableLayout) ((ViewGroup) panel.getChildAt(0)).getChildAt(0);
        // X: 1 2 3 6; intervals: 0.25 0.5 1
        String[][] rows = {
            {"Average", "0.58", "3.00"}, {"Median", "0.50", "2.50"}, {"Minimum", "0.25", "1.00"},
            {"Maximum", "1.00", "6.00"}, {"Range", "0.75", "5.00"}, {"Sum", "1.75", "12.00"},
            {"Sum of squares", "1.31", "50.00"}, {"Std. deviation", "0.38", "2.16"},
            {"Pop. deviation", "0.31", "1.87"}, {"Variance", "0.15", "4.67"},
            {"Skewness", "0.94", "1.19"}, {"Kurtosis", "None", "1.50"},
        };
        // The interval column works on the three gaps between the four sample times. For X the
        // deviations from the mean 3 are -2, -1, 0, 3, whose squares sum to 14. That gives a
        // variance of 14/3 = 4.67 and a population deviation of sqrt(14/4) = 1.87. Kurtosis over
        // only three intervals shows None.
        for (int r = 0; r < rows.length; r++) {
            assertEquals(rows[r][0], cell(table, r + 1, 0));
            assertEquals(rows[r][0], rows[r][1], cell(table, r + 1, 1));
            assertEquals(rows[r][0], rows[r][2], cell(table, r + 1, 2));
        }
        // The point count is the panel's last child.
        TextView points = (TextView) panel.getChildAt(panel.getChildCount() - 1);
        assertEquals("4 points", points.getText().toString());
        // Resumed twice in a row, the first refresh is cancelled and the table is built once.
        int[] added = {0};
        // Counts panels added to the stats layout from here on.
        stats.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { added[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        activity.pagerAdapter.statsFragment.onResume();
        activity.pagerAdapter.statsFragment.onResume();
        await(() -> added[0] > 0);
        // Waits past the first build and idles again, so a second, uncancelled refresh would show
        // up as a second add.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, added[0]);
    }

    @Test
    public void statsTabStaysEmptyWithoutSamples() throws Exception {
        TestData.resetEvents();
        MainActivity activity = showTab(2);
        LinearLayout stats = activity.findViewById(R.id.layout);
        // With no samples there is nothing to await; the fixed sleep and idle give any background
        // refresh time to finish before checking that the stats panel stayed empty.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stats.getChildCount());
        assertEquals(0, ((ViewGroup) stats.getChildAt(0)).getChildCount());
    }
}
