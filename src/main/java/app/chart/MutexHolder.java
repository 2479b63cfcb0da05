/*
 * Holds one shared coroutine Mutex, created unlocked, in a static field.
 */
package app.chart;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public abstract class MutexHolder {
    public static final Mutex mutex = MutexKt.Mutex(false);
}
