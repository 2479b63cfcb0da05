package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A transition made of child transitions, played one after another in the order added, or all
 * at once when playTogether is set.
 */
public final class TransitionSet extends Transition {
  public ArrayList<Transition> transitions = new ArrayList<>();
  public boolean playTogether = true;
  /** Set once the set has started playing. */
  public boolean started;
  /** Bits of the settings of this set that are passed on to its children. */
  public int changeFlags;

  public TransitionSet addTransition(Transition transition) {
    transitions.add(transition);
    return this;
  }

  @Override
  public void captureValues(TransitionValues values) {
    for (final Transition transition : transitions) {
      transition.captureValues(values);
    }
  }

  @Override
  public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
    return null;
  }

  @Override
  public void captureValues(ViewGroup sceneRoot, boolean start) {
    for (final Transition transition : transitions) {
      transition.captureValues(sceneRoot, start);
    }
  }

  @Override
  public Animator play(ViewGroup sceneRoot) {
    started = true;
    final ArrayList<Animator> children = new ArrayList<>();
    for (final Transition transition : transitions) {
      final Animator animator = transition.play(sceneRoot);
      if (animator != null) {
        children.add(animator);
      }
    }
    if (children.isEmpty()) {
      return null;
    }
    final AnimatorSet set = new AnimatorSet();
    if (playTogether) {
      set.playTogether(children);
    } else {
      set.playSequentially(children);
    }
    return set;
  }

  @Override
  public void pause(View sceneRoot) {
    for (final Transition transition : transitions) {
      transition.pause(sceneRoot);
    }
  }

  @Override
  public void resume(View sceneRoot) {
    for (final Transition transition : transitions) {
      transition.resume(sceneRoot);
    }
  }

  @Override
  public void cancelSuperseded(View sceneRoot) {
    for (final Transition transition : transitions) {
      transition.cancelSuperseded(sceneRoot);
    }
  }

  @Override
  public TransitionSet clone() {
    final TransitionSet copy = (TransitionSet) super.clone();
    copy.transitions = new ArrayList<>();
    for (final Transition transition : transitions) {
      copy.addTransition(transition.clone());
    }
    return copy;
  }
}
