package callback

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps app objects that the native library calls back, under long handles. lower() stores an
 * object and returns its handle, which is what crosses to the native side; the native side calls
 * clone() for another handle to the same object and remove() when it drops one.
 */
open class CallbackConverter<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    // 0 stays unused, so no handle reads as "no handle".
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw IllegalStateException("CallbackConverter.get: invalid handle $handle")

    fun clone(handle: Long): Long = insert(get(handle))

    fun remove(handle: Long): T = map.remove(handle) ?: throw IllegalStateException("CallbackConverter.remove: invalid handle $handle")

    fun lower(value: T): Long = insert(value)

    fun lift(value: Long): T = get(value)
}
