package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Plays a transition on the next pre-draw of its scene root, once the change has been laid out,
 * or drops it when the root leaves the window first.
 */
public final class TransitionStarter
    implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
  public Transition transition;
  public ViewGroup sceneRoot;

  private void removeListeners() {
    sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
    sceneRoot.removeOnAttachStateChangeListener(this);
  }

  @Override
  public boolean onPreDraw() {
    removeListeners();
    if (!TransitionManager.pendingSceneRoots.remove(sceneRoot)) {
      return true;
    }
    final ArrayList<Transition> running = runningTransitions();
    final ArrayList<Transition> paused = new ArrayList<>(running);
    running.add(transition);
    transition.captureValues(sceneRoot, false);
    // The transitions that beginDelayedTransition paused go on once the end values are taken, but
    // for what the new one takes over.
    for (final Transition previous : paused) {
      previous.cancelSuperseded(sceneRoot);
      previous.resume(sceneRoot);
    }
    final Animator animator = transition.play(sceneRoot);
    if (animator == null) {
      running.remove(transition);
      return true;
    }
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        running.remove(transition);
      }
    });
    animator.start();
    return true;
  }

  @SuppressWarnings("unchecked")
  private ArrayList<Transition> runningTransitions() {
    ArrayList<Transition> running =
        (ArrayList<Transition>) TransitionManager.getRunningAnimators().get(sceneRoot);
    if (running == null) {
      running = new ArrayList<>();
      TransitionManager.getRunningAnimators().put(sceneRoot, running);
    }
    return running;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    removeListeners();
    TransitionManager.pendingSceneRoots.remove(sceneRoot);
    for (final Transition previous : runningTransitions()) {
      previous.resume(sceneRoot);
    }
  }
}
