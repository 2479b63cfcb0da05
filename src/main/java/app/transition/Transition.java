/*
 * captureValues(sceneRoot, true) before the change and captureValues(sceneRoot, false) after it
 * fill startValues and endValues; play then asks the subclass's createAnimator for each view seen
 * in either capture and returns the non-null animators as one AnimatorSet. animators and
 * animatorEndValues stay in step with the last play, so pause, resume and cancelSuperseded act on
 * the same animators. clone gives a copy with empty state.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Animates what changes in a scene root between two captures: the start values, taken before the
 * change, and the end values, taken on the next pre-draw after it.
 */
public abstract class Transition implements Cloneable {
  /**
   * Milliseconds applied to the whole AnimatorSet by play; 300 unless changed.
   */
  public long duration = 300;
  public ArrayMap<View, TransitionValues> startValues = new ArrayMap<>();
  public ArrayMap<View, TransitionValues> endValues = new ArrayMap<>();
  /**
   * The animators of the last {@link #play(ViewGroup)}, paused by {@link #pause(View)} and resumed
   * by {@link #resume(View)}.
   */
  public ArrayList<Animator> animators = new ArrayList<>();
  /** The end values that each animator of {@link #animators} takes its view to. */
  public ArrayMap<Animator, TransitionValues> animatorEndValues = new ArrayMap<>();
  /** The animators that a newer transition cancelled: they run out without changing their views. */
  public ArrayList<Animator> cancelled = new ArrayList<>();

  /** Records what this transition animates of the view held in the values. */
  public abstract void captureValues(TransitionValues values);

  /** Returns an animator from the start to the end values of one view, or null for none. */
  public abstract Animator createAnimator(ViewGroup sceneRoot, TransitionValues start,
                                          TransitionValues end);

  /** Records the values of the scene root and every view below it, as start or end values. */
  public void captureValues(ViewGroup sceneRoot, boolean start) {
    final ArrayMap<View, TransitionValues> map = start ? startValues : endValues;
    // Clearing first drops views from an earlier capture that have since left the hierarchy.
    map.clear();
    capture(sceneRoot, map);
  }

  /**
   * Walks the tree depth first, parent before children, giving the subclass a fresh
   * TransitionValues for every view.
   */
  private void capture(View view, ArrayMap<View, TransitionValues> map) {
    final TransitionValues values = new TransitionValues(view);
    captureValues(values);
    map.put(view, values);
    if (view instanceof ViewGroup) {
      final ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        capture(group.getChildAt(i), map);
      }
    }
  }

  /** Creates the animators of every captured view; returns them as one set, or null for none. */
  public Animator play(ViewGroup sceneRoot) {
    animators.clear();
    animatorEndValues.clear();
    // The union keeps the start order and adds end-only views after it; a view in only one capture
    // reaches createAnimator with null for the other side.
    final Set<View> views = new LinkedHashSet<>(startValues.keySet());
    views.addAll(endValues.keySet());
    for (final View view : views) {
      final Animator animator = createAnimator(sceneRoot, startValues.get(view), endValues.get(view));
      if (animator != null) {
        animators.add(animator);
        animatorEndValues.put(animator, endValues.get(view));
      }
    }
    // With no animators null is returned and animators stays empty, so pause and resume then do
    // nothing.
    if (animators.isEmpty()) {
      return null;
    }
    final AnimatorSet set = new AnimatorSet();
    // All animators start together, and the set's setDuration applies one duration to each of
    // them.
    set.playTogether(animators);
    set.setDuration(duration);
    return set;
  }

  /** Pauses the running animators of this transition on the scene root. */
  public void pause(View sceneRoot) {
    for (final Animator animator : animators) {
      animator.pause();
    }
  }

  /** Resumes the animators of this transition that {@link #pause(View)} paused. */
  public void resume(View sceneRoot) {
    for (final Animator animator : animators) {
      animator.resume();
    }
  }

  /**
   * Once a newer transition on the scene root has taken its end values, cancels each animator
   * whose view now has other values than the ones it animates to, leaving the view to the newer
   * transition and the layout.
   */
  public void cancelSuperseded(View sceneRoot) {
    for (final Animator animator : animators) {
      final TransitionValues end = animatorEndValues.get(animator);
      final TransitionValues now = new TransitionValues(end.view);
      captureValues(now);
      // When the freshly captured values differ from the recorded end, the animator goes into
      // cancelled; BoundsTransition's listener then returns early on every update.
      if (!now.equals(end)) {
        cancelled.add(animator);
      }
    }
  }

  @Override
  public Transition clone() {
    try {
      // super.clone copies fields shallowly, so the maps and lists are replaced to keep the copy
      // from sharing captures or animators with this transition; duration carries over.
      final Transition copy = (Transition) super.clone();
      copy.startValues = new ArrayMap<>();
      copy.endValues = new ArrayMap<>();
      copy.animators = new ArrayList<>();
      copy.animatorEndValues = new ArrayMap<>();
      copy.cancelled = new ArrayList<>();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
