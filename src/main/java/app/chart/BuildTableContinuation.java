/*
 * Holds the suspended state of StatsTable.buildTable, namely its title and label arrays,
 * statistics and index, so the call can go on where it stopped; completion, given to the
 * superclass, receives its final result.
 */
package app.chart;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BuildTableContinuation extends ContinuationImpl {

  public Object result;
  public int label;

  /**
   * These fields hold the state of buildTable across its suspension points.
   */
  public StatsTable owner;
  public String[] titles;
  public String[] rowLabels;
  public SignalStatistics[] leftStats;
  public SignalStatistics[] rightStats;
  public SignalStatistics current;
  public int index;

  @Override
  public Object invokeSuspend(Object result) {
    this.result = result;
    // The top bit of label is set before buildTable is entered again with this continuation.
    label |= Integer.MIN_VALUE;
    return component.buildTable(this);
  }

  public BuildTableContinuation(StatsTable ownerClass, ContinuationImpl completion) {
    super(completion);
    component = ownerClass;
  }

  /**
   * The StatsTable whose buildTable is entered again, set once in the constructor.
   */
  public final StatsTable component;
}
