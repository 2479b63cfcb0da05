/*
 * Robolectric test of HelpActivity's three tab pages. Each page is reached by moving the
 * ViewPager2 and looking up its fragment. The test then checks the asset each WebView loaded, the
 * about page's text and the intent its button starts.
 */
package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * Switches the pager to a page and returns its fragment's view. The fragment is found by the
     * tag "f" plus its position, the tag ViewPager2's fragment adapter gives a page whose item id
     * is its position.
     */
    private static View page(HelpActivity activity, int position) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.getView();
    }

    @Test
    public void threePagesLoadTheirContent() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());

        WebView how = page(activity, 0).findViewById(R.id.webView);
        assertEquals("file:///android_asset/how.html", shadowOf(how).getLastLoadedUrl());
        WebView help = page(activity, 1).findViewById(R.id.webView);
        assertEquals("file:///android_asset/help.html", shadowOf(help).getLastLoadedUrl());

        View about = page(activity, 2);
        assertEquals("Version 11.0", ((TextView) about.findViewById(R.id.textViewVersion)).getText().toString());
        assertTrue(((TextView) about.findViewById(R.id.textViewBuilt)).getText().toString().startsWith("Built "));
        assertEquals("Copyright © 2017 - " + Calendar.getInstance().get(Calendar.YEAR),
                ((TextView) about.findViewById(R.id.textViewCopyright)).getText().toString());
        // The button fires an ACTION_VIEW intent whose market scheme hands it to the app store.
        about.findViewById(R.id.buttonLrps).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }
}
