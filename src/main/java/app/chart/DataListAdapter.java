/*
 * Renders SessionFile entries as list rows using one of two row layouts per item. Flagged items
 * get a multi-line row that adds the start text, the point count and a formatted duration. Other
 * items show only the name. A recycled row is reused only when its layout matches, and the two
 * layouts are told apart by whether the row contains the extra text view.
 */
package app.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mivetor.traction.DataActivity;
import com.mivetor.traction.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DataListAdapter extends ArrayAdapter<SessionFile> {
    public final LayoutInflater inflater;

    public DataListAdapter(DataActivity dataActivity, ArrayList arrayList) {
        // The simple_list_item_1 layout goes to the superclass, but getView below inflates its own
        // layouts and never uses it.
        super(dataActivity, android.R.layout.simple_list_item_1, arrayList);
        Intrinsics.checkNotNullParameter(arrayList, "objects");
        LayoutInflater layoutInflater = dataActivity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "getLayoutInflater(...)");
        this.inflater = layoutInflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutResID;
        Intrinsics.checkNotNullParameter(parent, "parent");
        SessionFile sessionFile = getItem(position);
        // A null item is treated as unflagged: it gets a plain row and is returned without any
        // text being set.
        boolean flagged = sessionFile != null ? sessionFile.flagged : false;
        // A recycled view is only reused when it matches the row type
        View view = (convertView == null || !((flagged && convertView.findViewById(R.id.textViewLasts) == null) || (!flagged && convertView.findViewById(R.id.textViewLasts) != null))) ? convertView : null;
        if (flagged) {
            layoutResID = R.layout.list_item_multi;
        } else {
            layoutResID = R.layout.list_item;
        }
        if (view == null) {
            view = this.inflater.inflate(layoutResID, parent, false);
        }
        if (sessionFile != null) {
            TextView itemText = view != null ? (TextView) view.findViewById(R.id.textViewItem) : null;
            // A row without textViewItem is returned as it is, with nothing filled in.
            if (itemText == null) {
                Intrinsics.checkNotNull(view);
                return view;
            }
            String name = sessionFile.name;
            itemText.setText(name);
            if (flagged) {
                TextView lastsText = (TextView) view.findViewById(R.id.textViewLasts);
                String start = sessionFile.start;
                // The start line is left out when it equals the name, so the row does not repeat
                // it.
                String prefix = Intrinsics.areEqual(name, start) ? "" : start + "\n";
                StringBuilder sb2 = new StringBuilder();
                sb2.append(prefix);
                sb2.append(sessionFile.pointCount);
                sb2.append(" points\n");
                double seconds = sessionFile.durationMillis / 1000.0d;
                // From a minute on, whole seconds are shown, so they are rounded before the split:
                // 119.6 s is 2 min 0 secs, not 1 min 60 secs.
                if (seconds >= 60.0d) {
                    seconds = Math.round(seconds);
                }
                // For example, 3725400 ms is 3725.4 s, rounded to 3725, which splits into 1 hr, 2
                // min and 5 sec.
                int hours = (int) (seconds / 3600.0d);
                double remainder = seconds - (hours * 3600.0d);
                int minutes = (int) (remainder / 60.0d);
                double secs = remainder - (minutes * 60.0d);
                Locale locale = Locale.US;
                // Locale.US fixes the decimal point. Below a minute one decimal is kept, so 42.37
                // s shows "42.4 seconds".
                String duration = hours > 0 ? String.format(locale, "%d hr %d min %.0f sec", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Double.valueOf(secs)}, 3)) : minutes > 0 ? String.format(locale, "%d min %.0f secs", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Double.valueOf(secs)}, 2)) : String.format(locale, "%.1f seconds", Arrays.copyOf(new Object[]{Double.valueOf(secs)}, 1));
                sb2.append(duration);
                lastsText.setText(sb2.toString());
            }
        }
        Intrinsics.checkNotNull(view);
        return view;
    }
}
