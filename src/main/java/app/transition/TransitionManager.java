/*
 * Starts transitions on view hierarchies. beginDelayedTransition records a scene root as pending
 * and clones the given transition or a shared default. It pauses transitions already running on
 * that root, captures the root's current values and attaches a TransitionStarter as attach-state
 * and pre-draw listener. Running transitions are looked up per thread, while pending roots sit in
 * one static list.
 */
package app.transition;

import android.view.ViewGroup;

import com.mivetor.traction.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.collection.ArrayMap;

/**
 * Starts delayed transitions on scene roots, using a default transition set
 * when no transition is given.
 */
public abstract class TransitionManager {
  /**
   * Built once in the static block with three transitions added in order: visibility out, bounds,
   * visibility in.
   */
  public static final TransitionSet defaultTransition;

  static {
    final TransitionSet transition = new TransitionSet();
    transition.transitions = new ArrayList<>();
    transition.playTogether = true;
    transition.started = false;
    transition.changeFlags = 0;
    transition.playTogether = false;
    transition.addTransition(new VisibilityTransition(VisibilityTransition.MODE_OUT));
    transition.addTransition(new BoundsTransition());
    transition.addTransition(new VisibilityTransition(VisibilityTransition.MODE_IN));
    defaultTransition = transition;
  }

  public static final ThreadLocal runningAnimators = new ThreadLocal();
  /**
   * Roots already begun; beginDelayedTransition skips any root found here.
   */
  public static final ArrayList pendingSceneRoots = new ArrayList();

  /**
   * Begins a delayed transition on the given scene root, using the default
   * transition when none is given.
   */
  public static void beginDelayedTransition(final ViewGroup sceneRoot,
                                            Transition transition) {
    // A root that is already pending, or has not been laid out yet, gets no transition and nothing
    // is captured.
    if (!pendingSceneRoots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
      pendingSceneRoots.add(sceneRoot);
      if (transition == null) {
        transition = defaultTransition;
      }
      // The run works on a copy rather than on the caller's instance or the default one.
      transition = transition.clone();
      final ArrayList runningTransitions = (ArrayList)
          getRunningAnimators().getOrDefault(sceneRoot, null);
      // Transitions still running on the same root are paused before the new values are captured.
      if (runningTransitions != null && runningTransitions.size() > 0) {
        for (final Transition previousTransition : (ArrayList<Transition>) runningTransitions) {
          previousTransition.pause(sceneRoot);
        }
      }
      transition.captureValues(sceneRoot, true);
      if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
        throw new ClassCastException();
      }
      sceneRoot.setTag(R.id.transition_current_scene, null);
      final TransitionStarter starter = new TransitionStarter();
      starter.transition = transition;
      starter.sceneRoot = sceneRoot;
      sceneRoot.addOnAttachStateChangeListener(starter);
      sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
    }
  }

  /**
   * Returns the current thread's mapping of running transitions per scene root,
   * creating it when it is missing.
   */
  public static ArrayMap getRunningAnimators() {
    final ThreadLocal runningAnimatorsLocal = runningAnimators;
    // The map is held through a WeakReference, so once it is collected the next call creates a
    // fresh empty one and earlier entries are lost.
    final WeakReference runningAnimatorsRef = (WeakReference)
        runningAnimatorsLocal.get();

    if (runningAnimatorsRef != null) {
      final ArrayMap runningAnimators = (ArrayMap)
          runningAnimatorsRef.get();

      if (runningAnimators != null) {
        return runningAnimators;
      }
    }
    final ArrayMap runningAnimators = new ArrayMap();
    runningAnimatorsLocal.set(new WeakReference(runningAnimators));
    return runningAnimators;
  }
}
