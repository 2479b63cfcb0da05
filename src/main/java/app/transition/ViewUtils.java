package app.transition;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * Modifies views through an implementation chosen by the API level.
 */
public abstract class ViewUtils {

  /**
   * Chosen once in the static block below, before any helper here can run.
   */
  public static ViewUtilsImpl impl;

  /**
   * Sets the left, top, right and bottom of the view.
   */
  public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    impl.setLeftTopRightBottom(v, left, top, right, bottom);
  }

  public static final ViewProperty translationAlpha;

  /**
   * Sets the transition visibility of the view.
   */
  public static void setTransitionVisibility(View view, int visibility) {
    impl.setTransitionVisibility(view, visibility);
  }

  static {
    // API 29 and newer get ViewUtilsApi29; older devices use the base ViewUtilsImpl.
    if (Build.VERSION.SDK_INT >= 29) {
      impl = new ViewUtilsApi29();
    } else {
      impl = new ViewUtilsImpl();
    }
    translationAlpha = new ViewProperty(Float.class, "translationAlpha", 5);
    new ViewProperty(Rect.class, "clipBounds", 6);
  }
}
