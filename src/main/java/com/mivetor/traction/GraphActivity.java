/*
 * Shows one graph screen. It reads the stored "graph" number (default 1), gives a GraphRenderer
 * the chart layout before calling render, and titles the screen from the graph string array.
 */
package com.mivetor.traction;

import render.GraphRenderer;

import util.KotlinUtils;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public final class GraphActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        GraphRenderer graphRend;
        SharedPreferences preferences;
        int graphNum;

        super.onCreate(savedInstanceState);
        /* layout */
        setContentView(R.layout.activity_graph);

        /* tool bar */
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        preferences = KotlinUtils.getDefaultSharedPreferences(this);
        graphNum = preferences.getInt("graph", 1);
        graphRend = new GraphRenderer(this);
        graphRend.layout = (LinearLayout) findViewById(R.id.chartLayout);
        graphRend.render();
        final String[] stringArray = getResources().getStringArray(R.array.graph);
        // Graph numbers are 1-based: with a three-entry array, graphNum 2 gives the second entry
        // plus " graph", while 4 or more falls back to plain "Graph".
        final String title = graphNum <= stringArray.length ? stringArray[graphNum - 1] + " graph" : "Graph";
        setTitle(title);
    }
}
