/*
 * captureValues stores each view's left, top, right and bottom as a Rect under "bounds", and
 * createAnimator returns a ValueAnimator from 0 to 1 whose updates set the view's edges between
 * the old and new Rect. It skips the scene root, views absent from either capture and views whose
 * bounds did not change.
 */
package app.transition;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves and resizes views whose bounds changed, from their old bounds to their new ones.
 */
public final class BoundsTransition extends Transition {

  @Override
  public void captureValues(TransitionValues values) {
    final View view = values.view;
    values.values.put("bounds",
        new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
    if (start == null || end == null || start.view == sceneRoot) {
      return null;
    }
    // Both captures store a Rect under "bounds", so these casts hold for values made by
    // captureValues.
    final Rect from = (Rect) start.values.get("bounds");
    final Rect to = (Rect) end.values.get("bounds");
    if (from.equals(to)) {
      return null;
    }
    final View view = end.view;
    // The view is drawn at its old bounds until the animation moves it.
    ViewUtils.setLeftTopRightBottom(view, from.left, from.top, from.right, from.bottom);
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.addUpdateListener(animation -> {
      if (cancelled.contains(animation)) {
        return;
      }
      final float f = animation.getAnimatedFraction();
      // Each edge moves linearly and is then rounded: left going from 0 to 100 is set to 25 at
      // fraction 0.25.
      ViewUtils.setLeftTopRightBottom(view,
          Math.round(from.left + (to.left - from.left) * f),
          Math.round(from.top + (to.top - from.top) * f),
          Math.round(from.right + (to.right - from.right) * f),
          Math.round(from.bottom + (to.bottom - from.bottom) * f));
    });
    return animator;
  }
}
