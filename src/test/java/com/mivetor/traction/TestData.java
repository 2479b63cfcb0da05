package com.mivetor.traction;

import java.util.Arrays;

import app.chart.AccelEvents;

/** Puts the process-wide recording back to its state at start. */
final class TestData {
    private TestData() {
    }

    static void resetEvents() {
        AccelEvents.reset(true);
        AccelEvents.paused = false;
        AccelEvents.active = false;
        AccelEvents.dirty = false;
        AccelEvents.calibrationText = "";
        Arrays.fill(AccelEvents.calibrationX, 0f);
        Arrays.fill(AccelEvents.calibrationY, 0f);
        Arrays.fill(AccelEvents.calibrationZ, 0f);
    }
}
