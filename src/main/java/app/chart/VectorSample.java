/*
 * An immutable sample of x, y, z and a time; its magnitude uses only x and y, so (3, 4, z) gives
 * 5.
 */
package app.chart;

public final class VectorSample {
    public final float x;
    public final float y;
    public final double time;
    public final double magnitude;
    public final float z;

    public VectorSample(float x, float y, float z, double time) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.time = time;
        float absX = Math.abs(x);
        float absY = Math.abs(y);
        // Length of the (x, y) vector
        this.magnitude = Math.sqrt((double) (absX * absX) + absY * absY);
    }
}
