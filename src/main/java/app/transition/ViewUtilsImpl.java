package app.transition;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Changes views below API 29, where transition visibility is not public yet.
 */
public class ViewUtilsImpl {
  private static Method setTransitionVisibilityMethod;

  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    v.setLeft(left);
    v.setTop(top);
    v.setRight(right);
    v.setBottom(bottom);
  }

  /** Changes how the view is drawn, not its visibility, and so not the layout. */
  public void setTransitionVisibility(View view, int visibility) {
    try {
      if (setTransitionVisibilityMethod == null) {
        setTransitionVisibilityMethod =
            View.class.getDeclaredMethod("setTransitionVisibility", int.class);
        setTransitionVisibilityMethod.setAccessible(true);
      }
      setTransitionVisibilityMethod.invoke(view, visibility);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
