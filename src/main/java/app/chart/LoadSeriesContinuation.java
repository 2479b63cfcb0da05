package app.chart;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state of ChartPanel.loadSeries; resuming saves the value, sets label's top bit and
 * re-enters loadSeries with this.
 */
public final class LoadSeriesContinuation extends ContinuationImpl {
    public List first;
    public int label;
    public Object result;
    public List second;
    public final ChartPanel self;
    public ChartPanel third;
    public List type;

    public LoadSeriesContinuation(ChartPanel chartPanel, ContinuationImpl completion) {
        super(completion);
        this.self = chartPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.self.loadSeries(this);
    }
}
