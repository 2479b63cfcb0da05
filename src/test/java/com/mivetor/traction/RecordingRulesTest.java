package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.chart.AccelEvents;
import app.chart.SessionFile;
import app.chart.SignalStatistics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class RecordingRulesTest {
    private Context context;

    @Before
    public void setUp() {
        TestData.resetEvents();
        context = RuntimeEnvironment.getApplication();
    }

    private File file(String name, String text) throws IOException {
        File f = new File(context.getFilesDir(), name);
        try (FileWriter writer = new FileWriter(f)) {
            writer.write(text);
        }
        return f;
    }

    @Test
    public void thresholdDropsOnlyWhenEveryComponentIsBelowAndExtremesFollow() {
        assertFalse(AccelEvents.addSample(0.05f, -0.05f, 0.09f, 0L, 0.1f));
        assertTrue(AccelEvents.addSample(0.05f, 0f, -0.2f, 1L, 0.1f));
        assertTrue(AccelEvents.addSample(2f, -3f, 1f, 2L, 0.1f));
        assertTrue(AccelEvents.addSample(-1f, 4f, 0.5f, 3L, 0.1f));
        assertEquals(3, AccelEvents.samples.size());
        assertEquals(2f, AccelEvents.maxX, 0f);
        assertEquals(-1f, AccelEvents.minX, 0f);
        assertEquals(4f, AccelEvents.maxY, 0f);
        assertEquals(-3f, AccelEvents.minY, 0f);
        assertEquals(1f, AccelEvents.maxZ, 0f);
        assertEquals(-0.2f, AccelEvents.minZ, 0f);
        assertEquals(Math.sqrt(17), AccelEvents.maxMagnitude, 1e-6);
    }

    @Test
    public void writtenFileReadsBackAndShortEventsAreSkipped() throws Exception {
        AccelEvents.recordingName = "Trip";
        AccelEvents.startText = "Start";
        AccelEvents.calibrationText = "X=0.1 Y=0 Z=1";
        AccelEvents.addSample(0.125f, -2f, 0.5f, 0L, 0f);
        AccelEvents.addSample(1f, 0.25f, -0.5f, 1712L, 0f);
        String path = new File(context.getFilesDir(), "t.json").getPath();
        AccelEvents.writeFile(path, true);
        TestData.resetEvents();
        AccelEvents.readFile(path);
        assertEquals("Trip", AccelEvents.recordingName);
        assertEquals("Start", AccelEvents.startText);
        assertEquals("X=0.1 Y=0 Z=1", AccelEvents.calibrationText);
        assertEquals(2, AccelEvents.samples.size());
        assertEquals(1712.0, AccelEvents.samples.get(1).time, 0);
        assertEquals(-0.5f, AccelEvents.samples.get(1).z, 0f);

        TestData.resetEvents();
        AccelEvents.readFile(file("s.json", "[{\"name\":\"n\"},{\"start\":\"s\"},{\"calibration\":\"c\"},"
                + "{\"version\":\"11.0\"},{\"event\":\"5 1 2\"},{\"event\":\"9 1 2 3\"}]").getPath());
        assertEquals(1, AccelEvents.samples.size());
        assertEquals(9.0, AccelEvents.samples.get(0).time, 0);
    }

    @Test
    public void intervalsAreSecondsBetweenSamplesAfterAPositiveTime() throws Exception {
        AccelEvents.addSample(1f, 0f, 0f, 0L, 0f);
        AccelEvents.addSample(1f, 0f, 0f, 1000L, 0f);
        AccelEvents.addSample(1f, 0f, 0f, 1250L, 0f);
        AccelEvents.addSample(1f, 0f, 0f, 2000L, 0f);
        List<Float> intervals = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> AccelEvents.INSTANCE.getIntervals(continuation));
        assertEquals(Arrays.asList(0.25f, 0.75f), intervals);
    }

    @Test
    public void sessionFileCountsEventsAndBrokenFilesAreStillListed() throws Exception {
        File good = file("AccEvents001.json", "[{\"name\":\"n\"},{\"start\":\"s\"},{\"calibration\":\"c\"},"
                + "{\"version\":\"11.0\"},{\"event\":\"100 1 2 3\"},{\"event\":\"400 1 2 3\"},"
                + "{\"event\":\"2600 1 2 3\"}]");
        SessionFile session = new SessionFile();
        session.loadFile(good.getPath());
        assertEquals(2500L, session.durationMillis);
        assertEquals(3, session.pointCount);

        file("AccEvents002.json", "[{\"name\":\"cut");
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        assertEquals(2, activity.getElements().size());
        assertEquals("", activity.getElements().get(1).name);
    }

    @Test
    public void statisticsOfAnEmptyListAreZero() {
        SignalStatistics statistics = new SignalStatistics();
        statistics.computeStatistics(Collections.emptyList());
        double[] all = {statistics.mean, statistics.median, statistics.minimum,
            statistics.maximum, statistics.range, statistics.sum, statistics.sumOfSquares,
            statistics.standardDeviation, statistics.populationDeviation, statistics.variance, statistics.skewness,
            statistics.kurtosis};
        for (double value : all) {
            assertEquals(0.0, value, 0.0);
        }
    }
}
