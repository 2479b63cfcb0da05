/*
 * Keeps reusable objects in a fixed-capacity array that works as a stack. The constructor chosen
 * sets the capacity, either caller-checked or 256, and the mode. Acquire pops the top slot or
 * returns null when empty, and acquire pops the same way in either mode. Release and releaseUnique
 * push onto the top only while there is room.
 */
package app.pool

import pooled.PoolItem

open class ObjectPool {

  // Used as a stack: the most recently released object is acquired first.
  @JvmField
  val mPool: Array<Any?>

  /**
   * Count of occupied slots; pushes write at this index and pops read just below it.
   */
  @JvmField
  var mPoolSize: Int = 0
  @JvmField
  val mMode: Int

  open fun acquire(): Any? {
    if (mMode == MODE_SIMPLE)
    {
      if (mPoolSize > 0) {
        val lastPooledIndex = mPoolSize - 1
        val instance = mPool[lastPooledIndex]

        // Clearing the slot stops the pool from keeping a reference to an object it has handed
        // out.
        mPool[lastPooledIndex] = null
        mPoolSize--
        return instance
      }
    } else
    {
      if (mPoolSize > 0) {
        val lastPooledIndex = mPoolSize - 1
        val instance = mPool[lastPooledIndex]

        mPool[lastPooledIndex] = null
        mPoolSize--
        return instance
      }
    }

    return null
  }

  // Rejects an instance that is already in the pool.
  open fun releaseUnique(instance: Any): Boolean {
    // Linear identity scan of the occupied slots; equal but distinct objects are accepted.
    for (i in 0 until mPoolSize) {
      if (mPool[i] === instance) {
        throw IllegalStateException("Already in the pool!")
      }
    }
    return if (mPoolSize < mPool.size) {
      mPool[mPoolSize] = instance
      mPoolSize++
      true
    } else {

      // Pool is full
      false
    }
  }

  /**
   * A maxPoolSize of 0 or less throws IllegalArgumentException before any array is allocated.
   */
  constructor(maxPoolSize: Int) {
    mMode = MODE_SIMPLE
    mPool = arrayOfNulls(checkMaxSize(maxPoolSize))
  }

  constructor() {
    mMode = MODE_DEFAULT
    mPool = arrayOfNulls(DEFAULT_POOL_SIZE)
  }


  /**
   * When the pool is full the item is dropped and the caller is not told; a null item is stored
   * like any other.
   */
  open fun release(item: PoolItem?) {
    if (mPoolSize < mPool.size) {
      mPool[mPoolSize] = item
      mPoolSize++
    }
  }

  companion object {

    private const val MODE_SIMPLE = 0
    private const val MODE_DEFAULT = 1

    private const val DEFAULT_POOL_SIZE = 256
    private fun checkMaxSize(maxSize: Int): Int {
      if (maxSize <= 0) {
        throw IllegalArgumentException("The max pool size must be > 0")
      }
      return maxSize
    }
  }
}
