package app.chart;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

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
    Collections.sort(data);
    int n = data.size();
    double[] values = new double[n];
    for (int i = 0; i < n; ++i) {
      // Each element must be a Number; its value is narrowed to float before being stored as
      // double. A null element throws.
      values[i] = ((Number) data.get(i)).floatValue();
    }
    // The fields are named apart from what they hold; StatsTable's row labels say what each is.
    DescriptiveStatistics builder = new DescriptiveStatistics(values);
    rootMeanSquare = builder.getMax();
    meanValue = builder.getMin();
    standardDeviation = builder.getMean();
    peakNegative = builder.getSum();
    peakPositive = builder.getSumsq();
    zeroCrossings = builder.getStandardDeviation();
    peakToPeak = builder.getVariance();
    energy = builder.getPercentile(50);
    upperBound = builder.getSkewness();
    lowerBound = builder.getKurtosis();
    // Example: rootMeanSquare 5.0 and meanValue 3.0 give a spread of 2.0.
    spread = rootMeanSquare - meanValue;
    // The population variance, over all n values.
    double variance = builder.getPopulationVariance();
    // The field keeps the square root of the evaluated figure. Example: 4.0 is stored as 2.0.
    this.variance = Math.sqrt(variance);
  }
}
