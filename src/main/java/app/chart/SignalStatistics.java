/*
 * Computes descriptive statistics of a list of numbers into public fields through Commons Math's
 * DescriptiveStatistics. Each call overwrites all twelve fields, and an empty list sets them all
 * to 0.
 */
package app.chart;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.math3.stat.descriptive.DescriptiveStatistics;

public final class SignalStatistics {
  public double kurtosis;
  public double sum;
  public double median;
  public double mean;
  public double maximum;
  public double standardDeviation;
  public double populationDeviation;
  public double variance;
  public double range;
  public double minimum;
  public double skewness;
  public double sumOfSquares;

  public void computeStatistics(List data) {
    Intrinsics.checkNotNullParameter(data, "values");
    if (data.size() == 0) {
      kurtosis = 0.0;
      sum = 0.0;
      range = 0.0;
      this.populationDeviation = 0.0;
      mean = 0.0;
      this.median = 0.0;
      maximum = 0.0;
      this.standardDeviation = 0.0;
      minimum = 0.0;
      skewness = 0.0;
      this.variance = 0.0;
      this.sumOfSquares = 0.0;
      return;
    }
    // Sorts the caller's list in place, so its elements must be mutually comparable.
    Collections.sort(data);
    int n = data.size();
    double[] values = new double[n];
    for (int i = 0; i < n; ++i) {
      // Values pass through floatValue, so 0.1 becomes 0.10000000149011612.
      values[i] = ((Number) data.get(i)).floatValue();
    }
    DescriptiveStatistics builder = new DescriptiveStatistics(values);
    maximum = builder.getMax();
    minimum = builder.getMin();
    mean = builder.getMean();
    sum = builder.getSum();
    sumOfSquares = builder.getSumsq();
    // These are sample figures that divide by n - 1. For the values 1 and 3 the variance is 2,
    // while the population variance used below is 1.
    standardDeviation = builder.getStandardDeviation();
    variance = builder.getVariance();
    median = builder.getPercentile(50);
    // These are NaN when there are fewer than three values for skewness or fewer than four for
    // kurtosis.
    skewness = builder.getSkewness();
    kurtosis = builder.getKurtosis();
    // Example: maximum 5.0 and minimum 3.0 give a range of 2.0.
    range = maximum - minimum;
    // The square root of the population variance, over all n values. Example: 4.0 gives 2.0.
    populationDeviation = Math.sqrt(builder.getPopulationVariance());
  }
}
