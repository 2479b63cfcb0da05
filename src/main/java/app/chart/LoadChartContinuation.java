package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadChartContinuation extends ContinuationImpl {
    public int index;
    public int label;
    public boolean param;
    public Object result;
    public final ChartPanel self;
    public ChartPanel type;

    /**
     * Resuming sets label's top bit, then calls loadChart with fixed arguments 0 and false,
     * passing this frame.
     */
    public LoadChartContinuation(ChartPanel chartPanel, ContinuationImpl completion) {
        super(completion);
        this.self = chartPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.self.loadChart(0, false, this);
    }
}
