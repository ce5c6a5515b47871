/*
 * insert gives each object a new handle from an atomic counter and stores it in a concurrent map.
 * get reads an entry and remove takes one out, and both throw InternalException for an unknown
 * handle.
 */
package rust.nostr.sdk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Maps handles that cross to the native side to the Kotlin objects that they stand for.
 */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    val size: Int
        get() = map.size

    fun insert(obj: T): Long {
        // getAndAdd returns the old value, so handles run 0, 1, 2 and so on.
        val handle = counter.getAndAdd(1)
        map.put(handle, obj)
        return handle
    }

    fun get(handle: Long): T {
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    fun remove(handle: Long): T {
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
    }
}
