/*
 * Shows help as swipeable tabbed pages. A HelpPagerAdapter supplies the pages to a ViewPager2, and
 * a TabLayoutMediator ties the tab strip to the pager so that tapping a tab and swiping stay in
 * step.
 */
package com.mivetor.traction;

import tab.TabConfigStrategy;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.chart.HelpPagerAdapter;

public final class HelpActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        /* variables */
        HelpPagerAdapter pagerAdapter;
        ViewPager2 viewPager;
        TabLayout tabLayout;

        super.onCreate(savedInstanceState);
        /* layout */
        setContentView(R.layout.activity_help);

        /* tool bar */
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The null check means the up arrow is enabled only when an action bar is present.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }

        pagerAdapter = new HelpPagerAdapter(this);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter is set before attach() because the mediator reads the pager's adapter when
        // it attaches and builds its tabs from it.
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigStrategy(8)).attach();
    }
}
