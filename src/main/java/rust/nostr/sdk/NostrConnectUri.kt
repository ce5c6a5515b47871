/*
 * Wraps a native connection URI behind a JNA pointer; parse builds one from a string, and
 * NostrConnect's constructor takes it. Besides cloning it offers no reads. Its lifetime follows
 * callCounter: 1 for the object and one more for each running callWithPointer, and the cleaner
 * frees the native object when the count falls to 0.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A NIP-46 connection URI: bunker://<remote signer public key>?relay=<url>&secret=<secret>, the
 * relays to reach the remote signer on and the secret that its first connect gives.
 */
open class NostrConnectUri : Disposable
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Builds a wrapper with no native object, whose destroyer frees nothing.
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Flipped by the first destroy, so later calls leave the count alone.
    private val wasDestroyed = AtomicInteger(0)
    private val callCounter = AtomicLong(1)

    // Makes concurrent close calls take turns through the private synchronized helper.
    private val lock = java.util.concurrent.locks.ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    // Example: with no call running, the count drops from 1 to 0 and clean runs immediately.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    // Rejects a count of 0 or Long.MAX_VALUE with IllegalStateException. Otherwise it raises the
    // count by compare-and-set, retrying when another thread changed it first.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Run by the cleaner; it does nothing when the pointer is null.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrconnecturi(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrconnecturi(pointer!!, status)
        }!!
    }

    companion object {
        /**
         * Throws NostrSdkException when the native parser rejects the string.
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`uri`: String): NostrConnectUri =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrconnecturi_parse(FfiConverterString.lower(`uri`), _status)
            }!!.let {
                FfiConverterTypeNostrConnectURI.lift(it)
            }
    }
}
