package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import app.chart.AccelEvents;
import util.KotlinUtils;

@RunWith(RobolectricTestRunner.class)
public class DataActivityTest {
    private Context context;

    @Before
    public void setUp() {
        TestData.resetEvents();
        context = RuntimeEnvironment.getApplication();
    }

    private File write(String file, String name, String start, String... events) throws IOException {
        StringBuilder json = new StringBuilder("[{\"name\":\"" + name + "\"},{\"start\":\"" + start
                + "\"},{\"calibration\":\"X=0 Y=0 Z=0\"},{\"version\":\"11.0\"}");
        for (String event : events) {
            json.append(",{\"event\":\"").append(event).append("\"}");
        }
        File f = new File(context.getFilesDir(), file);
        try (FileWriter writer = new FileWriter(f)) {
            writer.write(json.append("]").toString());
        }
        return f;
    }

    private DataActivity open() {
        DataActivity activity = Robolectric.buildActivity(DataActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String rowText(DataActivity activity, int position, int id) {
        ListView list = activity.findViewById(R.id.DataListView);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSortedFilesAndSelects() throws Exception {
        write("AccEvents002.json", "Second", "2 May", "0 1 0 0", "62500 1 0 0");
        write("AccEvents001.json", "First", "First", "0 1 0 0", "1500 1 0 0", "2500 2 0 0");
        write("Other.json", "Other", "x", "0 1 0 0");
        DataActivity activity = open();
        assertEquals("2 files", activity.getTitle().toString());
        assertEquals("First", activity.getElements().get(0).name);
        assertEquals("Second", activity.getElements().get(1).name);
        // Nothing remembered: the last one is selected and loaded.
        assertTrue(activity.getElements().get(1).flagged);
        assertEquals("Second", AccelEvents.recordingName);
        assertEquals("2 May\n2 points\n1 min 3 secs", rowText(activity, 1, R.id.textViewLasts));

        ListView list = activity.findViewById(R.id.DataListView);
        shadowOf(list).performItemClick(0);
        assertEquals("First", AccelEvents.recordingName);
        assertEquals(3, AccelEvents.samples.size());
        assertEquals("3 points\n2.5 seconds", rowText(activity, 0, R.id.textViewLasts));

        // The remembered file is selected again on the next start.
        DataActivity again = open();
        assertTrue(again.getElements().get(0).flagged);
    }

    private static EditText input(AlertDialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (EditText) found.get(0);
    }

    @Test
    public void renameWritesTheFilteredName() throws Exception {
        File file = write("AccEvents001.json", "Old", "Old", "0 1 0 0", "100 1 0 0");
        DataActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_rename));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog, "Old").setText("  !!  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(0x7f110054), ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("\"Old\""));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_rename));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        input(dialog, "Old").setText(" New/Trip: 2! ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray json = new JSONArray(new String(Files.readAllBytes(file.toPath())));
        assertEquals("NewTrip 2", json.getJSONObject(0).getString("name"));
        assertEquals("NewTrip 2", activity.getElements().get(0).name);
    }

    @Test
    public void deleteCanBeUndone() throws Exception {
        File file = write("AccEvents001.json", "Trip", "Trip", "0 1 0 0", "100 1 0 0");
        DataActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_data));
        assertFalse(file.exists());
        assertTrue(new File(context.getFilesDir(), "AccEvents001.deleted").exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data_snack_layout).getVisibility());
        assertEquals("0 files", activity.getTitle().toString());

        activity.findViewById(R.id.data_snack_undo).performClick();
        assertTrue(file.exists());
        assertEquals(View.GONE, activity.findViewById(R.id.data_snack_layout).getVisibility());
        assertEquals("1 file", activity.getTitle().toString());
    }

    @Test
    public void sendPutsTheFileInAChooser() throws Exception {
        File file = write("AccEvents001.json", "Trip", "Trip", "0 1 0 0", "100 1 0 0");
        DataActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_data_send));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new String(Files.readAllBytes(file.toPath())), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFolderSaysSo() {
        DataActivity activity = open();
        assertEquals(context.getString(R.string.no_data_files), ShadowToast.getTextOfLatestToast());
        assertEquals("0 files", activity.getTitle().toString());
    }
}
