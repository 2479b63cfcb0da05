package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Suspended state of AccelEvents.getIntervals; resuming saves the value, sets result's top bit and
 * re-enters getIntervals with this.
 */
public final class LockAcquireContinuation extends ContinuationImpl {
    public Mutex mutex;
    public final AccelEvents owner;
    public Object param;
    public int result;

    public LockAcquireContinuation(AccelEvents accelEvents, ContinuationImpl completion) {
        super(completion);
        this.owner = accelEvents;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.param = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.getIntervals(this);
    }
}
