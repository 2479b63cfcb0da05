package app.chart;

/**
 * Immutable sample; magnitude is computed once from x and y, e.g. (3, 4) gives 5.
 */
public final class VectorSample {
    public final float x;
    public final float y;
    public final double angle;
    public final double magnitude;
    public final float weight;

    public VectorSample(float x, float y, float weight, double angle) {
        this.x = x;
        this.y = y;
        this.weight = weight;
        this.angle = angle;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        // Length of the (x, y) vector
        this.magnitude = Math.sqrt((double) (absX * absX) + absY * absY);
    }
}
