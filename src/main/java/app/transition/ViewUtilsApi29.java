package app.transition;

import android.view.View;

/**
 * Changes views through the View methods that are public from API 29.
 */
public final class ViewUtilsApi29 extends ViewUtilsImpl {
  @Override
  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    v.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  public void setTransitionVisibility(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }
}
