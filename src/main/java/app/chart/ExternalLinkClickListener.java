/*
 * Handles the two link views of AccelerometerInfoFragment. Action 0 opens a fixed web page through
 * ACTION_VIEW. Any other action goes to openStore, which tries the store's market URI first and
 * falls back to the web store page.
 */
package app.chart;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ExternalLinkClickListener implements View.OnClickListener {
    public final int action;
    public final AccelerometerInfoFragment fragment;

    public ExternalLinkClickListener(AccelerometerInfoFragment accelerometerInfoFragment, int action) {
        this.action = action;
        this.fragment = accelerometerInfoFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Fragment fragment = this.fragment;
                // checkNotNullParameter throws NullPointerException if the listener was built with
                // a null fragment.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.developer.example")));
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                openStore(fragment);
                return;
            }
        }
    }

    /**
     * Opens the app's store listing from the fragment, falling back to the web store page.
     */
    public static void openStore(Fragment fragment) {
        // Nothing happens when getActivity() returns null.
        if (fragment.getActivity() != null) {
            // Open the store app, falling back to the web store page
            try {
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market scheme, and that sends control to the https fallback.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.app")));
            } catch (ActivityNotFoundException e) {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
            }
        }
    }
}
