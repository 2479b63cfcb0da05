package pooled

/** An object that an app.pool.ObjectPool can take back. */
interface PoolItem
