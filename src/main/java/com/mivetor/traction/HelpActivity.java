package com.mivetor.traction;

import tab.TabConfigStrategy;

import util.KotlinUtils;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import mediator.TabPagerMediator;

import com.google.android.material.tabs.TabLayout;

import base.BaseActivity;

import app.chart.HelpPagerAdapter;

/**
 * Help screen whose pages sit in a swipeable pager with a matching tab row.
 */
public final class HelpActivity extends BaseActivity {
    public static final int defaultPosition = 0;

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
        setToolbar((Toolbar) findViewById(R.id.toolbar));

        KotlinUtils bar = getAppBar();
        // The app bar can be absent, so the Up arrow is only enabled when there is one.
        if (bar != null) {
            bar.setHomeAsUpEnabled(true);
        }

        pagerAdapter = new HelpPagerAdapter(this);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Runs after setAdapter so the pager already has its pages when the tabs are linked to it.
        new TabPagerMediator(tabLayout, viewPager, new TabConfigStrategy(8)).attach();
    }
}
