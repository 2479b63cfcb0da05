package app.chart;

import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.mivetor.traction.MainActivity;
import com.mivetor.traction.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * OnClickListener which, depending on the value of <code>kind</code>, stores the
 * checked state of a settings check box as "save data" (kind 0) or "swap sides"
 * (kind 1), or cancels the delay count down of the main screen (other kinds).
 */
public final class SettingsActionListener implements View.OnClickListener {
  /**
   * Typed as KeyEvent.Callback because both a CheckBox and an Activity implement it.
   */
  public final KeyEvent.Callback target;
  public final Object owner;
  public final int kind;

  /**
   * @param owner the settings activity, or the count down timer to cancel.
   * @param target the check box, or the main activity.
   * @param kind selects the action that {@link #onClick(View)} takes.
   */
  public SettingsActionListener(Object owner, KeyEvent.Callback target, int kind) {
    this.kind = kind;
    this.owner = owner;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    // The types of owner and target depend on kind; a mismatch fails with ClassCastException at
    // the cast.
    switch (kind) {
      case 0:
        final SettingsActivity that = (SettingsActivity) owner;
        Intrinsics.checkNotNullParameter(that, "this$0");
        final SharedPreferences sp = KotlinUtils.getDefaultSharedPreferences(that);
        Intrinsics.checkNotNullExpressionValue(sp, "getDefaultSharedPreferences(...)");
        final SharedPreferences.Editor editor = sp.edit();
        // The stored value is the check state at the moment of the click.
        editor.putBoolean("save data", ((CheckBox) target).isChecked());
        editor.apply();
        break;
      case 1:
        final SettingsActivity that2 = (SettingsActivity) owner;
        Intrinsics.checkNotNullParameter(that2, "this$0");
        final SharedPreferences sp2 = KotlinUtils.getDefaultSharedPreferences(that2);
        Intrinsics.checkNotNullExpressionValue(sp2, "getDefaultSharedPreferences(...)");
        final SharedPreferences.Editor editor2 = sp2.edit();
        // Same as kind 0, but under the "swap sides" key.
        editor2.putBoolean("swap sides", ((CheckBox) target).isChecked());
        editor2.apply();
        break;
      default:
        // Every kind other than 0 and 1 expects a DelayCountDownTimer owner and a MainActivity
        // target.
        DelayCountDownTimer countDownTimer = (DelayCountDownTimer) owner;
        MainActivity that3 = (MainActivity) target;
        Intrinsics.checkNotNullParameter(countDownTimer, "$countDownTimer");
        Intrinsics.checkNotNullParameter(that3, "this$0");
        // Cancelling first keeps onFinish from starting measuring after the views are reset.
        countDownTimer.cancel();
        that3.resetProgress();
    }
  }
}
