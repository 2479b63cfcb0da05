/*
 * Keeps one call of AccelEvents.getNegativeYs alive over a suspension; completion, given to the
 * superclass, receives the list the call finally returns.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Suspended state of AccelEvents.getNegativeYs; resuming saves the value, sets label's top bit
 * and re-enters getNegativeYs with this.
 */
public final class NegativeYsContinuation extends ContinuationImpl {
    /**
     * Keeps the Mutex the getter is locking, so the same one is unlocked once the call goes on.
     */
    public Mutex mutex;
    public final AccelEvents owner;
    public Object result;
    public int label;

    public NegativeYsContinuation(AccelEvents accelEvents, ContinuationImpl completion) {
        super(completion);
        this.owner = accelEvents;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.getNegativeYs(this);
    }
}
