/*
 * Saves the chosen graph in the default shared preferences and opens GraphActivity from the
 * renderer's activity.
 */
package app.chart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.mivetor.traction.GraphActivity;

import render.GraphRenderer;
import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

public final class GraphLaunchClickListener implements View.OnClickListener {
    public final GraphRenderer holder;
    public final int index;

    public GraphLaunchClickListener(GraphRenderer graphRenderer, int index) {
        this.holder = graphRenderer;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        GraphRenderer holder = this.holder;
        SharedPreferences preferences = KotlinUtils.getDefaultSharedPreferences(holder.activity);
        Intrinsics.checkNotNullExpressionValue(preferences, "getDefaultSharedPreferences(...)");
        // Remember the chosen graph (1-based) and open it
        SharedPreferences.Editor editor = preferences.edit();
        // Stored 1-based: the listener with index 0 writes graph 1, and index 2 writes 3.
        editor.putInt("graph", index + 1);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // GraphActivity can read the new value when it starts.
        editor.apply();
        Context context = holder.activity;
        context.startActivity(new Intent(context, GraphActivity.class));
    }
}
