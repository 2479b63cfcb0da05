package com.mivetor.traction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.chart.AccelEvents;
import app.chart.MainActivityClickListener;
import app.chart.MainPagerAdapter;
import app.chart.VectorSample;
import tab.TabConfigStrategy;
import util.KotlinUtils;

/**
 * Main screen: records the accelerometer into AccelEvents and shows the recording in three tabs
 * (info with a diagram, graphs, statistics).
 */
public final class MainActivity extends AppCompatActivity implements SensorEventListener {

    public FloatingActionButton fab;
    public View progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public View cancelText;
    public MainPagerAdapter pagerAdapter;

    /** True while a measurement is running. */
    public boolean measuring;
    /** The delay, in seconds, of the last start. */
    public float lastDelay;

    public String sensorName = "";
    public String sensorVendor = "";
    public int sensorVersion;
    /** The sensor's maximum range, in g. */
    public float maxRange;
    /** The last accuracy status of the sensor; none reported yet gives the default text. */
    public int accuracy = Integer.MIN_VALUE;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    /** How many raw readings AccelEvents.calibrationX/Y/Z hold, newest at index 1. */
    private int readingCount;
    /** Time, in ms since the start, of the last kept sample (or 0 at the start). */
    private long lastKeptMs;
    /** The measurement settings, read once when a measurement starts. */
    private float interval;
    private float threshold;
    private int autoStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        AccelEvents.restore(this);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorName = accelerometer.getName();
            sensorVendor = accelerometer.getVendor();
            sensorVersion = accelerometer.getVersion();
            maxRange = accelerometer.getMaximumRange() / SensorManager.GRAVITY_EARTH;
        }

        pagerAdapter = new MainPagerAdapter(this);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigStrategy(0)).attach();

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new MainActivityClickListener(this, 0));
        findViewById(R.id.calibrateButton).setOnClickListener(new MainActivityClickListener(this, 1));
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        cancelText = findViewById(R.id.cancelText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        listen();
    }

    @Override
    protected void onPause() {
        // A running measurement keeps its listener.
        if (!measuring) {
            sensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A running measurement is stopped and saved, so no listener outlives the screen.
        if (measuring) {
            stopMeasuring();
        }
        super.onDestroy();
    }

    private void listen() {
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_data) {
            // The data screen loads the selected file, so a running measurement is saved first.
            if (measuring) {
                stopMeasuring();
            }
            startActivity(new Intent(this, DataActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_help) {
            startActivity(new Intent(this, HelpActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /** Starts a new recording. */
    public void startMeasuring() {
        AccelEvents.reset(true);
        String now = DateFormat.getDateTimeInstance().format(new Date());
        AccelEvents.startText = now;
        AccelEvents.recordingName = now;
        AccelEvents.active = true;
        // Sample times count from here, in the sensor events' clock.
        AccelEvents.firstTimestamp = SystemClock.elapsedRealtimeNanos();
        lastKeptMs = 0L;
        SharedPreferences preferences = KotlinUtils.getDefaultSharedPreferences(this);
        interval = preferences.getFloat("interval", 0.2f);
        threshold = preferences.getFloat("threshold", 0.1f);
        autoStop = preferences.getInt("auto stop", 10);
        measuring = true;
        fab.setImageResource(R.drawable.stop_icon);
        listen();
        refreshInfo();
    }

    /** Stops the recording and saves it. */
    public void stopMeasuring() {
        sensorManager.unregisterListener(this);
        measuring = false;
        AccelEvents.active = false;
        fab.setImageResource(R.drawable.start_icon);
        AccelEvents.save(this, AccelEvents.paused);
        refreshInfo();
    }

    /** Hides the delay progress and shows the start button again. */
    public void resetProgress() {
        progressLayout.setVisibility(View.GONE);
        fab.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /** Takes the mean of the latest count readings as the zero of later samples. */
    public void finishCalibration(int count) {
        int n = Math.min(count, readingCount);
        if (n == 0) {
            return;
        }
        float x = 0f;
        float y = 0f;
        float z = 0f;
        for (int i = 1; i <= n; i++) {
            x += AccelEvents.calibrationX[i];
            y += AccelEvents.calibrationY[i];
            z += AccelEvents.calibrationZ[i];
        }
        AccelEvents.calibrationX[0] = x / n;
        AccelEvents.calibrationY[0] = y / n;
        AccelEvents.calibrationZ[0] = z / n;
        AccelEvents.calibrationText = String.format(Locale.US, "X=%.3f Y=%.3f Z=%.3f",
                AccelEvents.calibrationX[0], AccelEvents.calibrationY[0], AccelEvents.calibrationZ[0]);
        AccelEvents.paused = true;
        refreshInfo();
    }

    private void refreshInfo() {
        if (pagerAdapter.infoFragment.getView() != null) {
            pagerAdapter.infoFragment.refreshViews();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        keepReading(AccelEvents.calibrationX, x);
        keepReading(AccelEvents.calibrationY, y);
        keepReading(AccelEvents.calibrationZ, z);
        readingCount = Math.min(readingCount + 1, AccelEvents.calibrationX.length - 1);
        if (!measuring) {
            return;
        }
        if (AccelEvents.paused) {
            x -= AccelEvents.calibrationX[0];
            y -= AccelEvents.calibrationY[0];
            z -= AccelEvents.calibrationZ[0];
        }
        long time = (event.timestamp - AccelEvents.firstTimestamp) / 1000000L;
        AccelEvents.elapsedMs = time;
        List<VectorSample> samples = AccelEvents.samples;
        boolean tooSoon = !samples.isEmpty()
                && time - samples.get(samples.size() - 1).time < interval * 1000;
        if (!tooSoon && AccelEvents.addSample(x, y, z, time, threshold)) {
            lastKeptMs = time;
            AccelEvents.dirty = true;
            refreshInfo();
        }
        if (autoStop > 0 && time - lastKeptMs >= autoStop * 1000L) {
            stopMeasuring();
        }
    }

    /** Shifts a raw reading into slots 1.. of a calibration array, newest first. */
    private static void keepReading(float[] readings, float value) {
        System.arraycopy(readings, 1, readings, 2, readings.length - 2);
        readings[1] = value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        this.accuracy = accuracy;
        refreshInfo();
    }
}
