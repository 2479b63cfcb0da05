/*
 * Holds one static, process-wide raw ArrayList, created empty.
 */
package app.chart;

import java.util.ArrayList;

public abstract class PointStore {
    public static final ArrayList items = new ArrayList<>();
}
