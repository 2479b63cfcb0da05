/*
 * Robolectric tests for MainActivity's measuring flow, driven by a fake accelerometer registered
 * in setUp. clickStart notes the clock before pressing the round button. send then feeds readings
 * given in g and timed in seconds after that moment, so tests can state exactly which samples the
 * activity keeps, drops or stops on. Results are checked through the shared AccelEvents store, the
 * info tab's views, the JSON files in app storage and the intents started. Settings are changed
 * through default shared preferences before the activity or fragment reads them.
 */
package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;


import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.chart.AccelEvents;
import app.chart.AccelerometerInfoFragment;
import util.KotlinUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Readings are written in g and multiplied by this to give the m/s² an accelerometer reports.
     */
    private static final float G = SensorManager.GRAVITY_EARTH;
    private Context context;
    private Sensor sensor;
    private SensorManager sensorManager;
    private long startNs;

    @Before
    public void setUp() {
        TestData.resetEvents();
        context = RuntimeEnvironment.getApplication();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A fake accelerometer with a name and a range of 2 g, plus vendor and version set by
        // reflection, since the info tab shows all four. Adding it to the sensor manager makes it
        // the sensor the activity finds.
        sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensor).setName("Test accelerometer");
        shadowOf(sensor).setMaximumRange(2 * G);
        ReflectionHelpers.setField(sensor, "mVendor", "Acme");
        ReflectionHelpers.setField(sensor, "mVersion", 3);
        shadowOf(sensorManager).addSensor(sensor);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Clicks the round button to start measuring; later readings are timed from this moment. */
    private void clickStart(MainActivity activity) {
        startNs = SystemClock.elapsedRealtimeNanos();
        activity.fab.performClick();
    }

    private void send(double seconds, float x, float y, float z) {
        // The reading is stamped the given seconds after the last start click, so stored times are
        // relative to it: 1.5 s becomes 1500 ms in the saved file.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {x * G, y * G, z * G})
                .setTimestamp(startNs + (long) (seconds * 1e9)).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH)
                .build());
    }

    private AccelerometerInfoFragment info(MainActivity activity) {
        return activity.pagerAdapter.infoFragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Gives the resource id the round button's current drawable came from, showing whether it is
     * in its start or stop state.
     */
    private static int icon(MainActivity activity) {
        return shadowOf(activity.fab.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsThreeTabsAndMenuOpensScreens() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Info", tabs.getTabAt(0).getText());
        assertEquals("Graphs", tabs.getTabAt(1).getText());
        assertEquals("Stats", tabs.getTabAt(2).getText());

        // Each menu item starts its own screen, checked in order.
        int[] items = {R.id.action_data, R.id.action_settings, R.id.action_help};
        Class<?>[] screens = {DataActivity.class, SettingsActivity.class, HelpActivity.class};
        for (int i = 0; i < items.length; i++) {
            activity.onOptionsItemSelected(new RoboMenuItem(items[i]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void measureKeepsSamplesAndWritesNumberedFiles() throws Exception {
        MainActivity activity = start();
        clickStart(activity);
        assertTrue(activity.measuring);
        send(1.0, 0.5f, 0f, 0f);
        send(1.1, 0.5f, 0f, 0f);   // closer than the 0.2 s interval: skipped
        send(1.3, 0.05f, 0f, 0f);  // below the 0.1 g threshold: dropped
        send(1.5, -0.3f, 0.2f, 0.1f);
        // Of the four readings only those at 1.0 s and 1.5 s are kept.
        assertEquals("2 points", text(info(activity).getView(), R.id.textViewPoints));
        activity.fab.performClick();
        assertFalse(activity.measuring);

        // The file holds four header objects (name, start, calibration and version) and then one
        // event per kept sample, so 2 samples make 6 entries. Each event is the time in ms
        // followed by X, Y and Z to three decimals.
        JSONArray json = saved(new File(context.getFilesDir(), "AccEvents001.json"));
        assertEquals(6, json.length());
        assertEquals(AccelEvents.startText, json.getJSONObject(0).getString("name"));
        assertEquals(AccelEvents.startText, json.getJSONObject(1).getString("start"));
        assertEquals("X=0.0 Y=0.0 Z=0.0", json.getJSONObject(2).getString("calibration"));
        assertEquals("11.0", json.getJSONObject(3).getString("version"));
        assertEquals("1000 0.500 0.000 0.000", json.getJSONObject(4).getString("event"));
        assertEquals("1500 -0.300 0.200 0.100", json.getJSONObject(5).getString("event"));

        // A second measurement is written under the next number.
        clickStart(activity);
        send(3.0, 1f, 0f, 0f);
        activity.fab.performClick();
        assertTrue(new File(context.getFilesDir(), "AccEvents002.json").exists());

        // With saving off, the run goes to Current.json only and the numbered series does not
        // advance.
        KotlinUtils.getDefaultSharedPreferences(context).edit().putBoolean("save data", false).commit();
        clickStart(activity);
        send(4.0, 1f, 0f, 0f);
        activity.fab.performClick();
        assertTrue(new File(context.getFilesDir(), "Current.json").exists());
        assertFalse(new File(context.getFilesDir(), "AccEvents003.json").exists());
    }

    @Test
    public void autoStopEndsAQuietMeasurement() {
        // With auto stop at 2, the quiet reading at 2.5 s, 1.5 s after the kept one at 1.0 s,
        // leaves measuring on. The one at 3.0 s, 2 s after, ends it and turns the button back to
        // its start icon.
        KotlinUtils.getDefaultSharedPreferences(context).edit().putInt("auto stop", 2).commit();
        MainActivity activity = start();
        clickStart(activity);
        send(1.0, 0.5f, 0f, 0f);
        send(2.5, 0.01f, 0f, 0f);
        assertTrue(activity.measuring);
        send(3.0, 0.01f, 0f, 0f);
        assertFalse(activity.measuring);
        assertEquals(R.drawable.start_icon, icon(activity));
    }

    @Test
    public void delayedStartCountsDownAndCanBeCancelled() {
        KotlinUtils.getDefaultSharedPreferences(context).edit().putFloat("delay", 2f).commit();
        MainActivity activity = start();
        // With a delay set, the click hides the button and shows a countdown instead of starting
        // at once.
        activity.fab.performClick();
        assertEquals(View.VISIBLE, activity.progressLayout.getVisibility());
        assertEquals("Delaying 2 seconds...", activity.progressText.getText().toString());
        assertEquals(View.GONE, activity.fab.getVisibility());
        // Just past the 2 s delay the measurement has begun and the button is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(activity.measuring);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals(0x7f0800a2, icon(activity));

        // The first click stops the measurement, the second begins a new countdown, and cancel
        // ends that countdown; idling past the delay shows it never starts.
        activity.fab.performClick();
        activity.fab.performClick();
        activity.cancelText.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.measuring);
        assertEquals(View.VISIBLE, activity.fab.getVisibility());
        assertEquals(View.GONE, activity.progressLayout.getVisibility());

        KotlinUtils.getDefaultSharedPreferences(context).edit().putFloat("delay", 0.3f).commit();
        activity.fab.performClick();
        // A whole-number delay prints without decimals, as 2 did above, and a fractional one
        // prints as given.
        assertEquals("Delaying 0.3 seconds...", activity.progressText.getText().toString());
    }

    private static JSONArray saved(File file) throws Exception {
        return new JSONArray(new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void screenTurnKeepsAndClosingSavesTheRunningMeasurement() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        clickStart(activity);
        send(1.0, 0.5f, 0f, 0f);
        send(1.5, 0.5f, 0f, 0f);
        send(2.0, 0.5f, 0f, 0f);
        // Turning to landscape keeps the same activity instance, so the running measurement and
        // its readings carry on.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertTrue(activity.measuring);
        send(2.5, 0.5f, 0f, 0f);
        assertEquals(4, AccelEvents.samples.size());

        // Closing the activity unregisters the sensor listener and saves the running measurement:
        // 4 samples plus 4 header entries make 8.
        controller.pause().stop().destroy();
        assertFalse(shadowOf(sensorManager).hasListener(activity));
        assertEquals(8, saved(new File(context.getFilesDir(), "AccEvents001.json")).length());
        // The samples live in the shared static store, so a new activity shows the 4 points but is
        // not measuring.
        MainActivity relaunched = start();
        assertFalse(relaunched.measuring);
        assertEquals("4 points", text(info(relaunched).getView(), R.id.textViewPoints));
    }

    @Test
    public void openingDataSavesTheRunningMeasurementFirst() throws Exception {
        MainActivity activity = start();
        clickStart(activity);
        send(1.0, 0.5f, 0f, 0f);
        activity.fab.performClick();
        clickStart(activity);
        send(1.0, 0.5f, 0f, 0f);
        send(1.5, 0.5f, 0f, 0f);
        send(2.0, 0.5f, 0f, 0f);
        // Opening the data screen stops and saves the measurement first, so the screen finds 2
        // files. The first holds 1 sample (5 entries) and the second 3 (7), and the store keeps
        // the last run's 3.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_data));
        assertFalse(activity.measuring);
        Intent started = shadowOf(activity).getNextStartedActivity();
        DataActivity data = Robolectric.buildActivity(DataActivity.class, started).setup().get();
        assertEquals("2 files", data.getTitle().toString());
        assertEquals(3, AccelEvents.samples.size());
        assertEquals(5, saved(new File(context.getFilesDir(), "AccEvents001.json")).length());
        assertEquals(7, saved(new File(context.getFilesDir(), "AccEvents002.json")).length());
    }

    @Test
    public void statsTabCountsEveryIntervalFromTheStart() throws Exception {
        MainActivity activity = start();
        clickStart(activity);
        // The gaps between these four readings are 0.6, 0.6 and 0.3 s, all above the 0.2 s
        // minimum. So the interval column's minimum (row 3) is 0.30 and its sum (row 6) 1.50.
        send(0.6, 0.5f, 0f, 0f);
        send(1.2, 0.5f, 0f, 0f);
        send(1.8, 0.5f, 0f, 0f);
        send(2.1, 0.5f, 0f, 0f);
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout stats = activity.findViewById(R.id.layout);
        GraphsAndStatsTest.await(() -> stats.getChildCount() == 1
                && ((ViewGroup) stats.getChildAt(0)).getChildCount() > 0);
        TableLayout table = (TableLayout) ((ViewGroup) ((ViewGroup) stats.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("0.30", GraphsAndStatsTest.cell(table, 3, 1));
        assertEquals("1.50", GraphsAndStatsTest.cell(table, 6, 1));
    }

    @Test
    public void calibrateTakesTheReadingAsZero() {
        MainActivity activity = start();
        send(1.0, 0.1f, 0.2f, 1f);
        // The reading sent before any start is what the calibrate button takes as zero;
        // calibrating also leaves AccelEvents paused.
        activity.findViewById(R.id.calibrateButton).performClick();
        assertTrue(AccelEvents.paused);
        assertEquals(0.1f, AccelEvents.calibrationX[0], 1e-4);
        assertEquals(1f, AccelEvents.calibrationZ[0], 1e-4);
        assertEquals("Calibrated (x=0.10 y=0.20 z=1.00)",
                text(info(activity).getView(), R.id.textViewCalibration));

        // Later readings have the calibration subtracted: 0.6 - 0.1 = 0.5 on X, while Y and Z fall
        // to 0.
        clickStart(activity);
        send(2.0, 0.6f, 0.2f, 1f);
        assertEquals(0.5f, AccelEvents.samples.get(0).x, 1e-4);
        assertEquals(0f, AccelEvents.samples.get(0).y, 1e-4);
        assertEquals(0f, AccelEvents.samples.get(0).z, 1e-4);
    }

    @Test
    public void infoTabShowsSensorRecordingAndLinks() {
        MainActivity activity = start();
        View root = info(activity).getView();
        assertEquals("Name: Test accelerometer", text(root, R.id.textViewAccelerometerName));
        assertEquals("Vendor: Acme", text(root, R.id.textViewAccelerometerVendor));
        assertEquals("Version: 3", text(root, R.id.textViewAccelerometerVersion));
        assertEquals("Maximum range: 2.0g", text(root, R.id.textViewAccelerometerMaximum));
        // Each accuracy status, including the out-of-range -1 and 7, shows its own string
        // resource.
        int[] statuses = {-1, 0, 1, 2, 3, 7};
        int[] texts = {0x7f110020, 0x7f110022, 0x7f11001e, 0x7f11001f, 0x7f11001d, 0x7f110021};
        for (int i = 0; i < statuses.length; i++) {
            activity.onAccuracyChanged(sensor, statuses[i]);
            assertEquals(context.getString(texts[i]), text(root, R.id.textViewAccelerometerAccuracy));
        }

        // When the start text equals the recording name the time line is hidden; a different start
        // text is shown in it.
        AccelEvents.recordingName = "Trip";
        AccelEvents.startText = "Trip";
        info(activity).refreshViews();
        assertEquals("Trip", text(root, R.id.textViewName));
        assertEquals(View.GONE, root.findViewById(R.id.textViewTime).getVisibility());
        AccelEvents.startText = "1 May 2025";
        info(activity).refreshViews();
        assertEquals(View.VISIBLE, root.findViewById(R.id.textViewTime).getVisibility());
        assertEquals("1 May 2025", text(root, R.id.textViewTime));
        assertEquals("0 points", text(root, R.id.textViewPoints));

        // The web link opens an https page and the store button a market link, both as ACTION_VIEW
        // intents.
        root.findViewById(R.id.textViewWebLink).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https", web.getData().getScheme());
        root.findViewById(R.id.buttonStore).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void diagramDrawsWithTheDotAndHighlightSettings() {
        // Two samples give the diagram a last point and an earlier one to draw.
        AccelEvents.addSample(0.2f, 0.1f, 0f, 0L, 0f);
        AccelEvents.addSample(0.9f, 0.9f, 0f, 60000L, 0f);
        MainActivity activity = start();
        DiagramView diagram = info(activity).diagramView;
        // By default the last point has radius 5 and the others radius 3.
        assertEquals(5f, diagram.lastPointRadius, 0f);
        assertEquals(3f, diagram.pointRadius, 0f);
        Bitmap before = draw(diagram);

        // A dot size of 20 gives a point radius of 10. The highlight time and value become the
        // green and red limits once onResume reads the settings again.
        KotlinUtils.getDefaultSharedPreferences(context).edit().putInt("dot size", 20)
                .putInt("highlight time", 100).putFloat("highlight value", 2f).commit();
        info(activity).onResume();
        assertEquals(10f, diagram.pointRadius, 0f);
        assertEquals(100, diagram.greenLimit);
        assertEquals(2f, diagram.redLimit, 0f);
        assertFalse(before.sameAs(draw(diagram)));
    }

    /**
     * Measures, lays out and draws the view at exactly 200 by 200 into a fresh bitmap for
     * comparison.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
