package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

/**
 * Suspended state of AccelEvents.getPositiveZs; resuming saves the value, sets result's top bit
 * and re-enters getPositiveZs with this.
 */
public final class FlowEmitContinuation extends ContinuationImpl {
    public Mutex mutex;
    public final AccelEvents owner;
    public Object param;
    public int result;

    public FlowEmitContinuation(AccelEvents accelEvents, ContinuationImpl completion) {
        super(completion);
        this.owner = accelEvents;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.param = obj;
        this.result |= Integer.MIN_VALUE;
        return this.owner.getPositiveZs(this);
    }
}
