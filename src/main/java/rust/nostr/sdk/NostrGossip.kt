/*
 * Holds a native gossip store behind a JNA pointer and frees it at most once. The constructor
 * registers the pointer with the library cleaner. destroy() and close() give up the object's
 * single reference in callCounter. The clean() that follows runs UniffiPointerDestroyer, which
 * releases the native store unless the pointer is null.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * The store of the authors' NIP-65 relay lists (kind 10002) that a client learns when gossip is on
 * (ClientBuilder.gossip with ClientOptions.gossip): which relays each author writes to and reads from.
 */
open class NostrGossip : Disposable {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds a wrapper with no native store: its destroyer has nothing to free, and
     * uniffiClonePointer throws NullPointerException on pointer!!.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * An empty store, kept in memory.
     */
    constructor() :
        this(uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrgossip_new(status) })

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1, the object's own reference; when it reaches 0, clean() runs.
     */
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
        // compareAndSet lets only the first destroy() decrement, so a repeated call cannot push
        // the counter below zero or clean twice.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Runs destroy() under the ReentrantLock, so close() calls from several threads enter one at a
     * time.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrgossip(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrgossip(pointer!!, status)
        }
    }

    companion object
}
