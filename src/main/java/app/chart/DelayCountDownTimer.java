package app.chart;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivetor.traction.MainActivity;
import com.mivetor.traction.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link CountDownTimer} shown before measuring starts: it updates the progress
 * bar on every tick and starts measuring when it finishes.
 */
public final class DelayCountDownTimer extends CountDownTimer {
  public final MainActivity activity;

  // The total time of this count down, used to scale the progress bar.
  public final long max;

  /**
   * Sets <code>this.max</code> to <code>time</code>.
   */
  public DelayCountDownTimer(long time, MainActivity activity) {
    // One tick per second; onTick also receives the remaining time.
    super(time, 1000L);
    this.max = time;
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    MainActivity that = activity;
    // The progress views are reset before measuring starts.
    that.resetProgress();
    that.startMeasuring();
    final FloatingActionButton floatingActionButton = activity.fab;
    if (floatingActionButton != null) {
      floatingActionButton.setImageResource(
          activity.measuring ? R.drawable.stop_icon : R.drawable.start_icon);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("mFab");
      throw null;
    }
  }

  @Override
  public void onTick(long ms) {
    long max = this.max;
    // Percentage of time elapsed. Example: max 3000 ms with 1000 ms left gives 66.67, shown as 66.
    double progress = (float) (max - ms) / (float) max * 100.0;
    final ProgressBar progressBar = activity.progressBar;
    if (progressBar != null) {
      progressBar.setProgress((int) progress);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("mProgressBar");
      throw null;
    }
  }
}
