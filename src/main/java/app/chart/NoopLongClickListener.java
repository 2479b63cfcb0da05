package app.chart;

import android.view.View;

/**
 * Long-click listener that consumes every long click, so that the WebViews
 * of the app show no long-press menu.
 */
public final class NoopLongClickListener implements View.OnLongClickListener {
  @Override
  public boolean onLongClick(View v) {
    // Returning true marks the long click as consumed, so no default handling follows.
    return true;
  }
}
