package app.chart;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import intrinsics.Intrinsics;

/**
 * action chooses the target: 0 opens the web link, and any other value opens the app's store
 * listing.
 */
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
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.F(new Intent("android.intent.action.VIEW", Uri.parse("https://www.developer.example")));
                return;
            }
            default: {
                Fragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Nothing happens when g() returns null.
                if (fragment.g() != null) {
                    // Open the store app, falling back to the web store page
                    try {
                        fragment.F(new Intent("android.intent.action.VIEW",
                                Uri.parse("market://details?id=com.example.app")));
                    } catch (ActivityNotFoundException e) {
                        fragment.F(new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                    }
                }
                return;
            }
        }
    }
}
