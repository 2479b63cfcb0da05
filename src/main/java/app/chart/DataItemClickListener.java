/*
 * Forwards each list row click to the DataActivity by row position, ignoring the view and id.
 */
package app.chart;

import android.view.View;
import android.widget.AdapterView;

import com.mivetor.traction.DataActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DataItemClickListener implements AdapterView.OnItemClickListener {
    public final DataActivity activity;

    public DataItemClickListener(DataActivity dataActivity) {
        this.activity = dataActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DataActivity activity = this.activity;
        // Throws NullPointerException if the listener was built with a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.selectItem(position);
    }
}
