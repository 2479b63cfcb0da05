package app.chart;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivetor.traction.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class AboutFragment extends Fragment {
    public int tapCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enable the options menu and refresh the host's menu when the fragment is added and visible
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // checkNotNullParameter throws NullPointerException when inflater is null.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timestamp is a fixed count of epoch milliseconds, formatted in the default locale's
        // long date style.
        String str = DateFormat.getDateInstance(DateFormat.LONG).format(new Date(1746097771053L));
        Intrinsics.checkNotNull(str);
        // Only a non-empty result gets the prefix, so an empty format leaves the text empty rather
        // than a bare "Built ".
        if (str.length() != 0) {
            str = "Built ".concat(str);
        }
        // The range always ends at the current year.
        String str2 = "Copyright © 2017 - " + Calendar.getInstance().get(Calendar.YEAR);
        View view = getView();
        // Returns early while the fragment holds no view, leaving the texts unset.
        if (view == null) {
            return;
        }
        TextView titleView = (TextView) view.findViewById(R.id.textViewTitle);
        TextView versionView = (TextView) view.findViewById(R.id.textViewVersion);
        TextView builtView = (TextView) view.findViewById(R.id.textViewBuilt);
        TextView copyrightView = (TextView) view.findViewById(R.id.textViewCopyright);
        titleView.setTypeface(null, Typeface.BOLD);
        versionView.setText("Version 11.0");
        builtView.setText(str);
        copyrightView.setText(str2);
        view.findViewById(R.id.buttonLrps).setOnClickListener(new UndoStoreClickListener(4, this));
    }
}
