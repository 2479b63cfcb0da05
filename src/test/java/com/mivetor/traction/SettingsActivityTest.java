package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import util.KotlinUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static void type(SettingsActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String field(SettingsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fieldsAndButtonsStoreTheirPreferencesAndResetRestoresDefaults() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SharedPreferences preferences = KotlinUtils.getDefaultSharedPreferences(activity);
        assertEquals("6", field(activity, R.id.dotSizeEditText));
        type(activity, R.id.intervalEditText, "0.5");
        type(activity, R.id.delayEditText, "1.5");
        type(activity, R.id.thresholdEditText, "0.3");
        type(activity, R.id.autoStopEditText, "7");
        type(activity, R.id.currentDotSizeEditText, "500");
        type(activity, R.id.dotSizeEditText, "0");
        type(activity, R.id.highlightTimeEditText, "4");
        type(activity, R.id.highlightValEditText, "2.5");
        assertEquals(0.5f, preferences.getFloat("interval", 0f), 0f);
        assertEquals(1.5f, preferences.getFloat("delay", 0f), 0f);
        assertEquals(0.3f, preferences.getFloat("threshold", 0f), 1e-6);
        assertEquals(7, preferences.getInt("auto stop", 0));
        assertEquals(200, preferences.getInt("current dot size", 0));
        assertEquals(1, preferences.getInt("dot size", 0));
        assertEquals(4, preferences.getInt("highlight time", 0));
        assertEquals(2.5f, preferences.getFloat("highlight value", 0f), 0f);
        type(activity, R.id.dotSizeEditText, "150");
        assertEquals(100, preferences.getInt("dot size", 0));
        type(activity, R.id.intervalEditText, "");
        type(activity, R.id.autoStopEditText, "");
        assertEquals(0f, preferences.getFloat("interval", 1f), 0f);
        assertEquals(0, preferences.getInt("auto stop", 1));

        activity.findViewById(R.id.portraitRadioBtn).performClick();
        assertFalse(preferences.getBoolean("orientation", true));
        activity.findViewById(R.id.saveCheckBox).performClick();
        assertFalse(preferences.getBoolean("save data", true));
        activity.findViewById(R.id.swapCheckBox).performClick();
        assertTrue(preferences.getBoolean("swap sides", false));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemReset));
        String[][] shown = {
            {"0.0", "delay"}, {"0.2", "interval"}, {"0.1", "threshold"}, {"10", "auto stop"},
            {"10", "current dot size"}, {"6", "dot size"}, {"10", "highlight time"}, {"1.0", "highlight value"},
        };
        int[] ids = {R.id.delayEditText, R.id.intervalEditText, R.id.thresholdEditText,
            R.id.autoStopEditText, R.id.currentDotSizeEditText, R.id.dotSizeEditText,
            R.id.highlightTimeEditText, R.id.highlightValEditText};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i][1], shown[i][0], field(activity, ids[i]));
            Object stored = preferences.getAll().get(shown[i][1]);
            assertEquals(shown[i][1], Double.parseDouble(shown[i][0]), ((Number) stored).doubleValue(), 1e-6);
        }
        assertTrue(((RadioButton) activity.findViewById(R.id.landscapeRadioBtn)).isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.portraitRadioBtn)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.saveCheckBox)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.swapCheckBox)).isChecked());
        assertTrue(preferences.getBoolean("orientation", false));
        assertTrue(preferences.getBoolean("save data", false));
        assertFalse(preferences.getBoolean("swap sides", true));
    }
}
