/*
 * Shows sensor details, calibration state and a summary of the current recording beside a
 * DiagramView. onCreateView inflates the layout, binds the view fields and attaches the two link
 * listeners. onResume copies drawing settings from the default shared preferences into the
 * DiagramView and then calls refreshViews. refreshViews reads the static AccelEvents state and the
 * sensor fields of the host MainActivity. The fragment, AccelEvents and the activity share this
 * state, and nothing here copies it.
 */
package app.chart;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.mivetor.traction.DiagramView;
import com.mivetor.traction.MainActivity;
import com.mivetor.traction.R;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * Shows accelerometer details, calibration state and the current recording summary over a
 * DiagramView. Views are bound in onCreateView, and the other methods throw if it has not run.
 */
public final class AccelerometerInfoFragment extends Fragment {
    /**
     * These view references stay null until onCreateView assigns them, and nothing in this class
     * clears them afterwards.
     */
    public TextView accelerometerAccuracy;
    public TextView accelerometerCal;
    public TextView accelerometerMaximum;
    public TextView accelerometerName;
    public TextView accelerometerVendor;
    public TextView accelerometerVersion;
    public ImageView calibratedImage;
    public DiagramView diagramView;
    public TextView nameText;
    public TextView pointsText;
    public TextView timeText;

    /**
     * Rebuilds every text from AccelEvents and the host activity. It returns quietly when there is
     * no host, but throws if onCreateView never bound a view field.
     */
    public final void refreshViews() {
        // The result of getActivity() is cast to MainActivity, so a non-null host of another type throws
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        // Without a host nothing is updated and no view field is checked.
        if (activity == null) {
            return;
        }
        // Each field is read into a local and null-checked. The throwing call raises an
        // uninitialized-property error that names the field, and the throw null after it is never
        // reached.
        DiagramView diagramView = this.diagramView;
        if (diagramView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDiagramView");
            throw null;
        }
        // Requests a redraw so the diagram picks up current data and any settings onResume has
        // just set.
        diagramView.invalidate();
        ImageView imageView = this.calibratedImage;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mImageViewCalibrated");
            throw null;
        }
        // The image is hidden while AccelEvents.paused is set.
        imageView.setVisibility(AccelEvents.paused ? View.GONE : View.VISIBLE);
        TextView calText = this.accelerometerCal;
        if (calText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerCal");
            throw null;
        }
        // Uses element 0 of each calibration array, formatted with two decimals in the default
        // locale, so 0.1234, -0.5 and 9.81 read "(x=0.12 y=-0.50 z=9.81)". The same
        // AccelEvents.paused flag picks both this text and the image visibility.
        calText.setText(AccelEvents.paused ? "Calibrated ".concat(String.format(Locale.getDefault(), "(x=%.2f y=%.2f z=%.2f)", Arrays.copyOf(new Object[]{Float.valueOf(AccelEvents.calibrationX[0]), Float.valueOf(AccelEvents.calibrationY[0]), Float.valueOf(AccelEvents.calibrationZ[0])}, 3))) : "Not calibrated");
        TextView nameView = this.accelerometerName;
        if (nameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerName");
            throw null;
        }
        // These labels come straight from fields of the host activity, and a null field prints as
        // "null" through string concatenation.
        nameView.setText("Name: " + activity.sensorName);
        TextView vendorView = this.accelerometerVendor;
        if (vendorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerVendor");
            throw null;
        }
        vendorView.setText("Vendor: " + activity.sensorVendor);
        TextView versionView = this.accelerometerVersion;
        if (versionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerVersion");
            throw null;
        }
        versionView.setText("Version: " + activity.sensorVersion);
        TextView maximumView = this.accelerometerMaximum;
        if (maximumView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerMaximum");
            throw null;
        }
        // maxRange is appended as text with a "g" suffix and no rounding.
        maximumView.setText("Maximum range: " + activity.maxRange + "g");
        // Sensor accuracy status to its text
        switch (activity.accuracy) {
            // Each sensor status has its own string; any other value gets the default text.
            case SensorManager.SENSOR_STATUS_NO_CONTACT: {
                // The SensorManager status constants are -1 for no contact and 0 to 3 for
                // unreliable, low, medium and high, so an accuracy of 2 selects accuracy_medium.
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                accuracyView.setText(R.string.accuracy_no_contact);
                break;
            }
            case SensorManager.SENSOR_STATUS_UNRELIABLE: {
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                accuracyView.setText(R.string.accuracy_unreliable);
                break;
            }
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW: {
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                accuracyView.setText(R.string.accuracy_low);
                break;
            }
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM: {
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                accuracyView.setText(R.string.accuracy_medium);
                break;
            }
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH: {
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                accuracyView.setText(R.string.accuracy_high);
                break;
            }
            default: {
                TextView accuracyView = this.accelerometerAccuracy;
                if (accuracyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mTextViewAccelerometerAccuracy");
                    throw null;
                }
                // Any accuracy value outside -1 to 3 ends up here.
                accuracyView.setText(R.string.accuracy_unknown);
                break;
            }
        }
        // Both strings are read once, so the name check and the time comparison see the same
        // values; a null recordingName throws at the length call.
        String str = AccelEvents.recordingName;
        String str2 = AccelEvents.startText;
        TextView recordingNameView = this.nameText;
        if (recordingNameView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewName");
            throw null;
        }
        // An empty name shows "No name", but the comparison below still uses the empty string.
        recordingNameView.setText(str.length() == 0 ? "No name" : str);
        // When the start text equals the name, showing it would repeat the name line, so the time
        // view is hidden; otherwise it is shown with the start text.
        if (str.equals(str2)) {
            TextView hiddenTimeView = this.timeText;
            if (hiddenTimeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextViewTime");
                throw null;
            }
            hiddenTimeView.setVisibility(View.GONE);
        } else {
            TextView shownTimeView = this.timeText;
            if (shownTimeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextViewTime");
                throw null;
            }
            shownTimeView.setVisibility(View.VISIBLE);
            TextView timeView = this.timeText;
            if (timeView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mTextViewTime");
                throw null;
            }
            timeView.setText(str2);
        }
        TextView pointsView = this.pointsText;
        if (pointsView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTextViewPoints");
            throw null;
        }
        StringBuilder sb = new StringBuilder();
        // The count is the size of AccelEvents.samples at this moment, so 250 samples show "250
        // points".
        sb.append(AccelEvents.samples.size());
        sb.append(" points");
        pointsView.setText(sb.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_accelerometer_info, container, false);
        View diagram = view.findViewById(R.id.diagramView);
        // Each lookup throws NullPointerException if the id is missing from this layout, and the
        // cast throws ClassCastException if the view has another type.
        Intrinsics.checkNotNullExpressionValue(diagram, "findViewById(...)");
        this.diagramView = (DiagramView) diagram;
        View calibration = view.findViewById(R.id.textViewCalibration);
        Intrinsics.checkNotNullExpressionValue(calibration, "findViewById(...)");
        this.accelerometerCal = (TextView) calibration;
        View sensorName = view.findViewById(R.id.textViewAccelerometerName);
        Intrinsics.checkNotNullExpressionValue(sensorName, "findViewById(...)");
        this.accelerometerName = (TextView) sensorName;
        View sensorVendor = view.findViewById(R.id.textViewAccelerometerVendor);
        Intrinsics.checkNotNullExpressionValue(sensorVendor, "findViewById(...)");
        this.accelerometerVendor = (TextView) sensorVendor;
        View sensorVersion = view.findViewById(R.id.textViewAccelerometerVersion);
        Intrinsics.checkNotNullExpressionValue(sensorVersion, "findViewById(...)");
        this.accelerometerVersion = (TextView) sensorVersion;
        View sensorMaximum = view.findViewById(R.id.textViewAccelerometerMaximum);
        Intrinsics.checkNotNullExpressionValue(sensorMaximum, "findViewById(...)");
        this.accelerometerMaximum = (TextView) sensorMaximum;
        View sensorAccuracy = view.findViewById(R.id.textViewAccelerometerAccuracy);
        Intrinsics.checkNotNullExpressionValue(sensorAccuracy, "findViewById(...)");
        this.accelerometerAccuracy = (TextView) sensorAccuracy;
        View points = view.findViewById(R.id.textViewPoints);
        Intrinsics.checkNotNullExpressionValue(points, "findViewById(...)");
        this.pointsText = (TextView) points;
        View name = view.findViewById(R.id.textViewName);
        Intrinsics.checkNotNullExpressionValue(name, "findViewById(...)");
        this.nameText = (TextView) name;
        View time = view.findViewById(R.id.textViewTime);
        Intrinsics.checkNotNullExpressionValue(time, "findViewById(...)");
        this.timeText = (TextView) time;
        View calibratedImageView = view.findViewById(R.id.imageViewCalibrated);
        Intrinsics.checkNotNullExpressionValue(calibratedImageView, "findViewById(...)");
        this.calibratedImage = (ImageView) calibratedImageView;
        // Action 0 opens the web page and action 1 opens the store listing, because
        // ExternalLinkClickListener switches on that number.
        view.findViewById(R.id.textViewWebLink).setOnClickListener(new ExternalLinkClickListener(this, 0));
        view.findViewById(R.id.buttonStore).setOnClickListener(new ExternalLinkClickListener(this, 1));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a host the settings keep their old values, but refreshViews still runs and
        // returns early through its own null check.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DiagramView diagramView = this.diagramView;
            if (diagramView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDiagramView");
                throw null;
            }
            // With the defaults, brakingSign is 1 and sideSign is 1; setting "orientation" to false
            // or "swap sides" to true flips its sign.
            diagramView.brakingSign = KotlinUtils.getDefaultSharedPreferences(activity).getBoolean("orientation", true) ? 1 : -1;
            diagramView.sideSign = KotlinUtils.getDefaultSharedPreferences(activity).getBoolean("swap sides", false) ? -1 : 1;
            // Dot sizes are halved into radii: the default current dot size of 10 gives 5.0, and
            // the default dot size of 6 gives 3.0.
            diagramView.lastPointRadius = KotlinUtils.getDefaultSharedPreferences(activity).getInt("current dot size", 10) * 0.5f;
            diagramView.pointRadius = KotlinUtils.getDefaultSharedPreferences(activity).getInt("dot size", 6) * 0.5f;
            // greenLimit reads an int setting and redLimit reads a float one. SharedPreferences
            // throws ClassCastException if a key holds a value of another type.
            diagramView.greenLimit = KotlinUtils.getDefaultSharedPreferences(activity).getInt("highlight time", 10);
            diagramView.redLimit = KotlinUtils.getDefaultSharedPreferences(activity).getFloat("highlight value", 1.0f);
        }
        // Runs after the settings are copied, so the invalidate inside refreshViews redraws with
        // them.
        refreshViews();
    }
}
