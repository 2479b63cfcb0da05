package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades views in as they appear (mode 1) or out as they disappear (mode 2), through their
 * transition alpha.
 */
public final class VisibilityTransition extends Transition {
  public static final int MODE_IN = 1;
  public static final int MODE_OUT = 2;

  public final int mode;

  public VisibilityTransition(int mode) {
    this.mode = mode;
  }

  @Override
  public void captureValues(TransitionValues values) {
    values.values.put("visibility", values.view.getVisibility());
    values.values.put("parent", values.view.getParent());
  }

  private static boolean isVisible(TransitionValues values) {
    return values != null && values.values.get("parent") != null
        && (Integer) values.values.get("visibility") == View.VISIBLE;
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
    final boolean wasVisible = isVisible(start);
    final boolean isVisible = isVisible(end);
    if (mode == MODE_IN && !wasVisible && isVisible) {
      return fade(end.view, 0f, 1f, View.VISIBLE);
    }
    if (mode == MODE_OUT && wasVisible && !isVisible && end != null) {
      // The view stays drawn while it fades, then takes the visibility it was given.
      final int finalVisibility = end.view.getVisibility();
      ViewUtils.setTransitionVisibility(end.view, View.VISIBLE);
      return fade(end.view, 1f, 0f, finalVisibility);
    }
    return null;
  }

  private Animator fade(final View view, float from, float to, final int finalVisibility) {
    ViewUtils.translationAlpha.set(view, from);
    final ValueAnimator animator = ValueAnimator.ofFloat(from, to);
    animator.addUpdateListener(animation -> {
      if (!cancelled.contains(animation)) {
        ViewUtils.translationAlpha.set(view, animation.getAnimatedValue());
      }
    });
    final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        if (!cancelled.contains(animation)) {
          ViewUtils.translationAlpha.set(view, 1f);
          ViewUtils.setTransitionVisibility(view, finalVisibility);
        }
      }

      // While paused, as a newer transition takes its values, the view has the visibility it was
      // given.
      @Override
      public void onAnimationPause(Animator animation) {
        ViewUtils.setTransitionVisibility(view, finalVisibility);
      }

      @Override
      public void onAnimationResume(Animator animation) {
        if (cancelled.contains(animation)) {
          ViewUtils.translationAlpha.set(view, 1f);
        } else {
          ViewUtils.setTransitionVisibility(view, View.VISIBLE);
        }
      }
    };
    animator.addListener(listener);
    animator.addPauseListener(listener);
    return animator;
  }
}
