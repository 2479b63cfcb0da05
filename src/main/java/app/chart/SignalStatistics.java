package app.chart;

import java.util.List;

import collections.CollectionsUtils;
import measure.MeasureStat;
import measure.OrderStat;
import moment.MomentAccumulator;
import moment.MomentStat;
import moment.VarianceStat;
import numbers.DoubleSeries;
import numbers.MathTables;
import summary.SummaryCalculator;

/**
 * Computes summary figures of a list of numbers; every field is 0.0 when the list is empty.
 */
public final class SignalStatistics {
  public double lowerBound;
  public double peakNegative;
  public double energy;
  public double standardDeviation;
  public double rootMeanSquare;
  public double zeroCrossings;
  public double variance;
  public double peakToPeak;
  public double spread;
  public double meanValue;
  public double upperBound;
  public double peakPositive;

  public void computeStatistics(List data) {
    Intrinsics.checkNotNullParameter(data, "values");
    // An empty list zeroes every field and returns before any calculator is built.
    if (data.size() == 0) {
      lowerBound = 0.0;
      peakNegative = 0.0;
      spread = 0.0;
      this.variance = 0.0;
      standardDeviation = 0.0;
      this.energy = 0.0;
      rootMeanSquare = 0.0;
      this.zeroCrossings = 0.0;
      meanValue = 0.0;
      upperBound = 0.0;
      this.peakToPeak = 0.0;
      this.peakPositive = 0.0;
      return;
    }
    CollectionsUtils.sort(data);
    int n = data.size();
    double[] values = new double[n];
    for (int i = 0; i < n; ++i) {
      // Each element must be a Number; its value is narrowed to float before being stored as
      // double. A null element throws.
      values[i] = ((Number) data.get(i)).floatValue();
    }
    SummaryCalculator builder = new SummaryCalculator();
    // This series has no data and is replaced at the later DoubleSeries assignment; no statistic
    // is evaluated before that.
    builder.data = new DoubleSeries(2.5d, null);
    builder.standardDeviationStat = new MomentStat(1);
    builder.lowerBoundStat = new MomentStat(0);
    builder.rootMeanSquareStat = new MeasureStat(0);
    builder.meanStat = new MeasureStat(1);
    builder.orderStat = new OrderStat();
    builder.upperBoundStat = new MomentStat(2);
    VarianceStat filter = new VarianceStat();
    filter.biasCorrected = true;
    filter.incremental = true;
    filter.moment = new MomentAccumulator();
    builder.peakToPeakStat = filter;
    MeasureStat filter2 = new MeasureStat(3, false);
    MeasureStat filter3 = new MeasureStat(2, false);
    // From here the calculator works on the copied values in list order.
    builder.data = new DoubleSeries(2.5d, values);
    rootMeanSquare = builder.evaluate(builder.rootMeanSquareStat);
    meanValue = builder.evaluate(builder.meanStat);
    standardDeviation = builder.evaluate(builder.standardDeviationStat);
    peakNegative = builder.evaluate(filter3);
    peakPositive = builder.evaluate(filter2);
    zeroCrossings = builder.computeZeroCrossings();
    peakToPeak = builder.evaluate(filter);
    energy = builder.computeEnergy();
    upperBound = builder.evaluate(builder.upperBoundStat);
    lowerBound = builder.evaluate(builder.lowerBoundStat);
    // Example: rootMeanSquare 5.0 and meanValue 3.0 give a spread of 2.0.
    spread = rootMeanSquare - meanValue;
    filter = new VarianceStat();
    filter.biasCorrected = true;
    filter.moment = new MomentAccumulator();
    filter.incremental = false;
    // A separate, non-incremental, bias-corrected VarianceStat evaluated over all n values.
    double variance = filter.evaluate(values, n);
    double[][] dArr = MathTables.table;
    // The field keeps the square root of the evaluated figure. Example: 4.0 is stored as 2.0.
    this.variance = Math.sqrt(variance);
  }
}
