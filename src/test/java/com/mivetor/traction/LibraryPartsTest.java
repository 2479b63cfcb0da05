/*
 * Robolectric tests for smaller library pieces the app relies on. The transition tests build
 * vertical LinearLayouts of 100-pixel views, start a delayed transition and step the main looper's
 * fake clock. Pre-draw listeners sample transition alpha, tops and heights to catch the animation
 * mid-flight, and the final layout is checked afterwards, including when a second transition
 * begins on the same root while the first still fades. The rest check ObjectPool's order and
 * limits, that MainHandler's handler marks messages asynchronous, and how NestedScrollingHost
 * shares touch gestures with its parent.
 */
package com.mivetor.traction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.mainthread.MainHandler;
import app.pool.ObjectPool;
import app.transition.TransitionManager;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Runs the main looper's tasks due within the given time, moving the fake clock forward so
     * animations progress.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void delayedTransitionFadesOutAndMovesChildren() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        View gone = new View(activity);
        View moved = new View(activity);
        root.addView(gone, new LinearLayout.LayoutParams(100, 100));
        root.addView(moved, new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Lets the first layout pass finish so the second child sits below the first at top 100.
        advance(100);
        assertEquals(100, moved.getTop());

        // Registers the root as pending until its next frame, when the transition captures the
        // changed state and starts animating.
        TransitionManager.beginDelayedTransition(root, null);
        assertTrue(TransitionManager.pendingSceneRoots.contains(root));
        List<Float> alphas = new ArrayList<>();
        List<Integer> tops = new ArrayList<>();
        // Records the hidden child's fade and the second child's position on every frame while the
        // animation runs.
        root.getViewTreeObserver().addOnPreDrawListener(() -> {
            alphas.add(gone.getTransitionAlpha());
            tops.add(moved.getTop());
            return true;
        });
        gone.setVisibility(View.GONE);
        advance(2000);
        // After 2000 ms the transition is over and the root is no longer pending, and some
        // recorded frames caught the fade and the move part way.
        assertFalse(TransitionManager.pendingSceneRoots.contains(root));
        assertTrue(alphas.toString(), alphas.stream().anyMatch(a -> a > 0f && a < 1f));
        assertTrue(tops.toString(), tops.stream().anyMatch(top -> top > 0 && top < 100));
        assertEquals(0, moved.getTop());
        // Once the fade ends the transition alpha is put back to 1, while the child itself stays
        // gone.
        assertEquals(1f, gone.getTransitionAlpha(), 0f);
    }

    /**
     * Lays out three 100x100 children in a vertical root, hides the first in a delayed transition
     * and, while it fades, begins a second transition on the root with the given change. Then runs
     * the main looper to the end. Returns the root. Each pre-draw adds the third child's height to
     * the given list.
     */
    private static LinearLayout beginSecondTransitionWhileFading(Consumer<LinearLayout> change,
                                                                 List<Integer> heights) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 3; i++) {
            root.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        }
        activity.setContentView(root);
        advance(100);
        View fading = root.getChildAt(0);

        TransitionManager.beginDelayedTransition(root, null);
        // second[0] turns true once a pre-draw finds the fading child below 0.7 alpha while it
        // still reports VISIBLE. Until then, every pre-draw that sees the alpha below 0.7 posts
        // another second transition.
        boolean[] second = new boolean[1];
        root.getViewTreeObserver().addOnPreDrawListener(() -> {
            heights.add(root.getChildAt(2).getHeight());
            if (!second[0] && fading.getTransitionAlpha() < 0.7f) {
                second[0] = fading.getVisibility() == View.VISIBLE;
                // Posting makes the second transition begin after this pre-draw pass rather than
                // inside it.
                root.post(() -> {
                    TransitionManager.beginDelayedTransition(root, null);
                    change.accept(root);
                });
            }
            return true;
        });
        fading.setVisibility(View.GONE);
        // One task at a time, so that a transition that never ends fails here instead of idling
        // the looper for ever.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()
                .compareTo(Duration.ZERO) > 0; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A zero next task time means the queue drained, so every animation ended within the 1000
        // tasks.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertTrue(second[0]);
        return root;
    }

    @Test
    public void secondDelayedTransitionResumesTheFirst() {
        // The second shrinks the third child: the fade goes on, and the first transition's move
        // of the third child gives way to the new height.
        List<Integer> heights = new ArrayList<>();
        LinearLayout root = beginSecondTransitionWhileFading(r -> {
            // The new height of 50 is animated from 100, so some recorded frame shows a height
            // between them.
            r.getChildAt(2).getLayoutParams().height = 50;
            r.getChildAt(2).requestLayout();
        }, heights);
        View fading = root.getChildAt(0);
        View resized = root.getChildAt(2);
        assertEquals(View.GONE, fading.getVisibility());
        assertEquals(1f, fading.getTransitionAlpha(), 0f);
        assertTrue(heights.toString(), heights.stream().anyMatch(h -> h > 50 && h < 100));
        assertEquals(50, resized.getHeight());
        // The first child is gone and the second is 100 high, so the shrunk child ends at top 100.
        assertEquals(100, resized.getTop());

        // The second shows the fading child again: the fade-out no longer hides it.
        root = beginSecondTransitionWhileFading(r -> r.getChildAt(0).setVisibility(View.VISIBLE),
                new ArrayList<>());
        // Shown again mid-fade, the first child ends fully opaque and keeps its place, pushing the
        // others to tops 100 and 200.
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        assertEquals(1f, root.getChildAt(0).getTransitionAlpha(), 0f);
        assertEquals(100, root.getChildAt(1).getTop());
        assertEquals(200, root.getChildAt(2).getTop());
    }

    @Test
    public void objectPoolIsLastInFirstOutAndRefusesWhatItCannotTake() {
        // With a capacity of 2, releasing the same object twice throws, and a third distinct
        // object is refused with false. Objects come back last released first, then null once the
        // pool is empty; a capacity of 0 is rejected.
        ObjectPool pool = new ObjectPool(2);
        Object first = new Object();
        Object second = new Object();
        assertTrue(pool.releaseUnique(first));
        assertThrows(IllegalStateException.class, () -> pool.releaseUnique(first));
        assertTrue(pool.releaseUnique(second));
        assertFalse(pool.releaseUnique(new Object()));
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertNull(pool.acquire());
        assertThrows(IllegalArgumentException.class, () -> new ObjectPool(0));
    }

    @Test
    public void mainHandlerSendsAsynchronousMessages() {
        Handler handler = MainHandler.createHandler(Looper.getMainLooper());
        // The handler marks the message asynchronous when it is sent, so it is not held behind
        // sync barriers on the looper.
        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
    }

    @Test
    public void nestedScrollingHostLetsTheParentTakeHorizontalMovesOnly() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] disallowed = new boolean[1];
        // Records the last request the host makes of its parent about intercepting touches.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                disallowed[0] = disallow;
            }
        };
        NestedScrollingHost host = new NestedScrollingHost(context, null);
        parent.addView(host);
        // On a down the host claims the gesture by asking the parent not to intercept.
        host.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(disallowed[0]);
        // A move of 200 sideways and 10 down counts as horizontal, so the host lets the parent
        // intercept it.
        host.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        assertFalse(disallowed[0]);
        // A mostly vertical move, 10 sideways and 200 down, makes the host claim the gesture
        // again.
        host.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertTrue(disallowed[0]);
    }
}
