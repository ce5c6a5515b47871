/*
 * Owns a native pointer to a wrapped adapter and frees it once. Each constructor registers a
 * destroyer with the cleaner, and destroy triggers it when the call counter, which starts at 1,
 * reaches zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * The native side's hold on a WebSocketAdapter: what CustomWebSocketTransport.connect gives back.
 */
open class WebSocketAdapterWrapper : Disposable {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // A destroyer over null frees nothing, and uniffiClonePointer needs the pointer to be set.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Wraps the caller's adapter of an open connection.
     */
    constructor(`adapter`: WebSocketAdapter) :
        this(uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_websocketadapterwrapper_new(FfiConverterTypeWebSocketAdapter.lower(`adapter`), status)
        })

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // compareAndSet lets only the first destroy go on; any later call does nothing.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // With no other count held, the counter drops from 1 to 0 here and the native pointer
            // is freed.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // This takes the lock, so close waits for any other holder of it before destroying.
        synchronized { this.destroy() }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_websocketadapterwrapper(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Each call returns a new native pointer from the clone function; this wrapper's own
        // pointer stays with the cleaner.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_websocketadapterwrapper(pointer!!, status)
        }
    }

    companion object
}
