package app.chart;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivetor.traction.MainActivity;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import util.KotlinUtils;

/**
 * OnClickListener of the main screen. Kind 0 stops measuring when it is running,
 * and otherwise starts it, after a countdown when a delay is set in the preferences.
 * Other kinds call {@link MainActivity#finishCalibration(int)}.
 */
public final class MainActivityClickListener implements View.OnClickListener {

  public final MainActivity activity;
  public final int kind;

  /**
   * @param activity the {@link MainActivity} used by {@link #onClick(View)}.
   * @param kind selects the action that {@link #onClick(View)} takes.
   */
  public MainActivityClickListener(MainActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    switch (kind) {
      case 0:
        final MainActivity that = activity;
        // Delay in seconds, 0 when the preference is unset.
        float delay = KotlinUtils.getDefaultSharedPreferences(that).getFloat("delay", 0);
        that.lastDelay = delay;
        // While measuring, a click stops it. With no positive delay (0, negative or NaN),
        // measuring starts at once without a countdown.
        if (that.measuring || !(delay > 0)) {
          // Calibrate or stop.
          if (that.measuring) {
            that.stopMeasuring();
          } else {
            that.startMeasuring();
          }
          return;
        }
        // Trailing zeros and then a bare point are removed. Example: 2.0 gives "2.0", then "2.",
        // then "2"; 1.5 stays "1.5".
        String str = String.valueOf(delay);
        if (StringsKt.contains(str, ".", false)) {
          // Remove extra zeroes
          Pattern p = Pattern.compile("0*$");
          Intrinsics.checkNotNullExpressionValue(p, "compile(...)");
          str = p.matcher(str).replaceAll("");
          Intrinsics.checkNotNullExpressionValue(str, "replaceAll(...)");
          p = Pattern.compile("\\.$");
          Intrinsics.checkNotNullExpressionValue(p, "compile(...)");
          str = p.matcher(str).replaceAll("");
          Intrinsics.checkNotNullExpressionValue(str, "replaceAll(...)");
        }
        // Only a delay of exactly 1.0 uses the singular "second".
        str = "Delaying " + str + " second" + (that.lastDelay != 1.0F ? "s" : "") + "...";
        final TextView textView = that.progressText;
        if (textView == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mProgressText");
          throw null;
        }
        textView.setText(str);
        final FloatingActionButton floatingActionButton = that.fab;
        if (floatingActionButton == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mFab");
          throw null;
        }
        // The button stays hidden until resetProgress runs, either when the countdown ends or when
        // it is cancelled.
        floatingActionButton.setVisibility(View.GONE);
        final View progressLayout = that.progressLayout;
        if (progressLayout == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mProgressLayout");
          throw null;
        }
        progressLayout.setVisibility(View.VISIBLE);
        // Seconds to milliseconds, truncated toward zero. Example: 2.5 gives 2500.
        final long l = (long) (that.lastDelay * 1000);
        final DelayCountDownTimer countDownTimer
            = new DelayCountDownTimer(l, that);
        countDownTimer.start();
        final View view = that.cancelText;
        if (view == null) {
          Intrinsics.throwUninitializedPropertyAccessException("mCancelText");
          throw null;
        }
        // Kind 2 cancels this very timer and resets the progress views, so onFinish does not start
        // measuring.
        view.setOnClickListener(new SettingsActionListener(countDownTimer, that, 2));
        break;
      default:
        final MainActivity thatx = activity;
        Intrinsics.checkNotNullParameter(thatx, "this$0");
        // Every kind other than 0 only calls finishCalibration(1).
        thatx.finishCalibration(1);
    }
  }
}
