package app.chart;

import android.content.SharedPreferences;
import android.view.View;

import com.mivetor.traction.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * OnClickListener of the settings screen which stores the "orientation"
 * preference: <code>true</code> for kind 0, <code>false</code> for other kinds.
 */
public final class SettingsClickListener implements View.OnClickListener {
  public final SettingsActivity activity;
  public final int kind;

  /**
   * @param activity the {@link SettingsActivity} used by {@link #onClick(View)}.
   * @param kind selects the value that {@link #onClick(View)} stores.
   */
  public SettingsClickListener(SettingsActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Only kind 0 stores true; every other kind stores false.
    switch (kind) {
      case 0:
        final SettingsActivity thatx = activity;
        Intrinsics.checkNotNullParameter(thatx, "this$0");
        // The default shared preferences, the same store the other settings listeners and the main
        // screen read.
        final SharedPreferences sp = KotlinUtils.getDefaultSharedPreferences(thatx);
        Intrinsics.checkNotNullExpressionValue(sp, "getDefaultSharedPreferences(...)");
        final SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("orientation", true);
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // click does not block on storage.
        editor.apply();
        break;
      default:
        final SettingsActivity that = activity;
        Intrinsics.checkNotNullParameter(that, "this$0");
        final SharedPreferences sp2 = KotlinUtils.getDefaultSharedPreferences(that);
        Intrinsics.checkNotNullExpressionValue(sp2, "getDefaultSharedPreferences(...)");
        final SharedPreferences.Editor editor2 = sp2.edit();
        editor2.putBoolean("orientation", false);
        editor2.apply();
    }
  }
}
