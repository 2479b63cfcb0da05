/*
 * Shows and edits the app's stored settings. onCreate reads each value from the default
 * SharedPreferences with a fallback default, writes it into its widget, and only then attaches
 * that widget's listener. Checkboxes and radio buttons get click listeners. Every text field gets
 * a SettingsTextWatcher built with its own index from 0 to 7 and the same preferences object. The
 * action-bar reset item puts the defaults back into both the widgets and the stored preferences.
 */
package com.mivetor.traction;

import util.KotlinUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.chart.SettingsClickListener;
import app.chart.SettingsActionListener;
import app.chart.SettingsTextWatcher;

public final class SettingsActivity extends AppCompatActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /* variables */
        int dotSize;
        SharedPreferences preferences;
        int highlightTime;
        RadioButton otherOrientationButton;
        CheckBox saveDataBox;
        CheckBox swapSidesBox;
        EditText autoStopField;
        EditText delayField;
        EditText currentDotSizeField;
        EditText dotSizeField;
        int autoStop;
        int currentDotSize;
        RadioButton orientationButton;
        EditText highlightTimeField;
        boolean swapSidesState;
        boolean saveDataState;
        float threshold;
        float delay;
        EditText highlightValueField;
        EditText thresholdField;
        float interval;
        boolean orientation;
        float highlightVal;
        EditText intervalField;

        super.onCreate(savedInstanceState);
         /* layout */
        setContentView(R.layout.activity_settings);

        /* tool bar */
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // One preferences instance is read here and is also handed to every text watcher below.
        preferences = KotlinUtils.getDefaultSharedPreferences(this);
        intervalField = (EditText) findViewById(R.id.intervalEditText);
        delayField = (EditText) findViewById(R.id.delayEditText);
        thresholdField = (EditText) findViewById(R.id.thresholdEditText);
        autoStopField = (EditText) findViewById(R.id.autoStopEditText);
        currentDotSizeField = (EditText) findViewById(R.id.currentDotSizeEditText);
        dotSizeField = (EditText) findViewById(R.id.dotSizeEditText);
        highlightTimeField = (EditText) findViewById(R.id.highlightTimeEditText);
        highlightValueField = (EditText) findViewById(R.id.highlightValEditText);
        // Each fallback here must match the value the reset menu item writes: delay 0.0, interval
        // 0.2, threshold 0.1, auto stop 10, current dot size 10, dot size 6, highlight time 10,
        // highlight value 1.0, save data on, orientation on and swap sides off.
        orientation = preferences.getBoolean("orientation", true);
        interval = preferences.getFloat("interval", 0.2f);
        delay = preferences.getFloat("delay", 0.0f);
        threshold = preferences.getFloat("threshold", 0.1f);
        autoStop = preferences.getInt("auto stop", 10);
        currentDotSize = preferences.getInt("current dot size", 10);
        dotSize = preferences.getInt("dot size", 6);
        highlightTime = preferences.getInt("highlight time", 10);
        highlightVal = preferences.getFloat("highlight value", 1.0f);
        swapSidesBox = (CheckBox) findViewById(R.id.swapCheckBox);
        saveDataState = preferences.getBoolean("save data", true);
        swapSidesState = preferences.getBoolean("swap sides", false);
        orientationButton = (RadioButton) findViewById(R.id.landscapeRadioBtn);
        otherOrientationButton = (RadioButton) findViewById(R.id.portraitRadioBtn);
        saveDataBox = (CheckBox) findViewById(R.id.saveCheckBox);

        // Both radio buttons are set from one boolean, so exactly one is checked: true checks
        // landscape and clears portrait, and false does the reverse.
        orientationButton.setChecked(orientation);
        otherOrientationButton.setChecked(!orientation);
        saveDataBox.setChecked(saveDataState);
        swapSidesBox.setChecked(swapSidesState);
        // Both radio buttons use the same listener type and differ only in the integer passed, 0
        // for landscape and 1 for portrait; the two checkboxes likewise pass themselves plus 0 or
        // 1.
        orientationButton.setOnClickListener(new SettingsClickListener(this, 0));
        otherOrientationButton.setOnClickListener(new SettingsClickListener(this, 1));
        saveDataBox.setOnClickListener(new SettingsActionListener(this, saveDataBox, 0));
        swapSidesBox.setOnClickListener(new SettingsActionListener(this, swapSidesBox, 1));
        // The text is set before the watcher is added, so filling in the stored value never
        // reaches the watcher. String.valueOf turns 0.0f into "0.0", and setSelection(length) puts
        // the cursor after the last character.
        delayField.setText(String.valueOf(delay));
        delayField.setSelection(delayField.length());
        // The watcher indices do not follow field order: delay 3, interval 4, threshold 5, auto
        // stop 6, current dot size 7, dot size 0, highlight time 1, highlight value 2. Changing
        // one pairs a field with a different index.
        delayField.addTextChangedListener(new SettingsTextWatcher(3, preferences));
        intervalField.setText(String.valueOf(interval));
        intervalField.setSelection(intervalField.length());
        intervalField.addTextChangedListener(new SettingsTextWatcher(4, preferences));
        thresholdField.setText(String.valueOf(threshold));
        thresholdField.setSelection(thresholdField.length());
        thresholdField.addTextChangedListener(new SettingsTextWatcher(5, preferences));
        // Integer settings are shown without a decimal point, so auto stop 10 appears as "10",
        // while float settings keep one, as in "0.2".
        autoStopField.setText(String.valueOf(autoStop));
        autoStopField.setSelection(autoStopField.length());
        autoStopField.addTextChangedListener(new SettingsTextWatcher(6, preferences));
        currentDotSizeField.setText(String.valueOf(currentDotSize));
        currentDotSizeField.setSelection(currentDotSizeField.length());
        currentDotSizeField.addTextChangedListener(new SettingsTextWatcher(7, preferences));
        dotSizeField.setText(String.valueOf(dotSize));
        dotSizeField.setSelection(dotSizeField.length());
        dotSizeField.addTextChangedListener(new SettingsTextWatcher(0, preferences));
        highlightTimeField.setText(String.valueOf(highlightTime));
        highlightTimeField.setSelection(highlightTimeField.length());
        highlightTimeField.addTextChangedListener(new SettingsTextWatcher(1, preferences));
        highlightValueField.setText(String.valueOf(highlightVal));
        highlightValueField.setSelection(highlightValueField.length());
        highlightValueField.addTextChangedListener(new SettingsTextWatcher(2, preferences));
    }

    /**
     * Inflates the reset item into the action bar; returning true lets the menu be shown.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_actionbar, menu);
        return true;
    }

    /**
     * Only the reset item is handled here; any other item falls through to the superclass at the
     * end.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        SharedPreferences preferences;
        SharedPreferences.Editor autoStopEditor;
        SharedPreferences.Editor dotSizeEditor;
        SharedPreferences.Editor swapSidesPreferences;
        SharedPreferences.Editor thresholdPreferences;
        SharedPreferences.Editor orientationPreferences;
        SharedPreferences.Editor intervalPreferences;
        SharedPreferences.Editor currentDotSizePreferences;
        SharedPreferences.Editor saveDataPreferences;
        SharedPreferences.Editor delayPreferences;
        SharedPreferences.Editor highlightValuePreferences;
        SharedPreferences.Editor highlightTimePreferences;
        // Calling setText on the fields fires their attached text watchers with the new text.
        // setChecked does not run click listeners, so the checkbox and radio values are stored
        // only by the explicit writes below.
        if (item.getItemId() == R.id.menuItemReset) {
            ((EditText)findViewById(R.id.delayEditText)).setText("0.0");
            ((EditText)findViewById(R.id.intervalEditText)).setText("0.2");
            ((EditText)findViewById(R.id.thresholdEditText)).setText("0.1");
            ((EditText)findViewById(R.id.autoStopEditText)).setText("10");
            ((EditText)findViewById(R.id.highlightValEditText)).setText("1.0");
            ((EditText)findViewById(R.id.highlightTimeEditText)).setText("10");
            ((EditText)findViewById(R.id.dotSizeEditText)).setText("6");
            ((EditText)findViewById(R.id.currentDotSizeEditText)).setText("10");
            ((RadioButton)findViewById(R.id.landscapeRadioBtn)).setChecked(true);
            ((CheckBox)findViewById(R.id.swapCheckBox)).setChecked(false);
            ((RadioButton)findViewById(R.id.portraitRadioBtn)).setChecked(false);
            ((CheckBox)findViewById(R.id.swapCheckBox)).setChecked(false);
            ((CheckBox)findViewById(R.id.saveCheckBox)).setChecked(true);
            // Each default is written through its own editor and apply(), which updates the
            // in-memory preferences at once and saves to disk in the background. The values equal
            // the fallbacks read in onCreate, so the screen shows the same values whether a key is
            // stored or missing.
            preferences = KotlinUtils.getDefaultSharedPreferences(this);
            delayPreferences = preferences.edit();
            delayPreferences.putFloat("delay", 0.0f);
            delayPreferences.apply();
            intervalPreferences = preferences.edit();
            intervalPreferences.putFloat("interval", 0.2f);
            intervalPreferences.apply();
            thresholdPreferences = preferences.edit();
            thresholdPreferences.putFloat("threshold", 0.1f);
            thresholdPreferences.apply();
            autoStopEditor = preferences.edit();
            autoStopEditor.putInt("auto stop", 10);
            autoStopEditor.apply();
            currentDotSizePreferences = preferences.edit();
            currentDotSizePreferences.putInt("current dot size", 10);
            currentDotSizePreferences.apply();
            dotSizeEditor = preferences.edit();
            dotSizeEditor.putInt("dot size", 6);
            dotSizeEditor.apply();
            highlightValuePreferences = preferences.edit();
            highlightValuePreferences.putFloat("highlight value", 1.0f);
            highlightValuePreferences.apply();
            highlightTimePreferences = preferences.edit();
            highlightTimePreferences.putInt("highlight time", 10);
            highlightTimePreferences.apply();
            // Save data true, orientation true and swap sides false match the checked save box,
            // the checked landscape button and the cleared swap box set above.
            saveDataPreferences = preferences.edit();
            saveDataPreferences.putBoolean("save data", true);
            saveDataPreferences.apply();
            orientationPreferences = preferences.edit();
            orientationPreferences.putBoolean("orientation", true);
            orientationPreferences.apply();
            swapSidesPreferences = preferences.edit();
            swapSidesPreferences.putBoolean("swap sides", false);
            swapSidesPreferences.apply();
            // Returning true marks the reset item as consumed, so the superclass is not called for
            // it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
