/*
 * Wraps a native remote-signer connection. The main constructor lowers the URI, app keys and
 * timeout into the native constructor and wraps the pointer it returns. callWithPointer holds a
 * count in callCounter while it uses a cloned pointer. destroy or close drops the object's own
 * count, so the cleaner frees the native side when the count reaches zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration

/**
 * A NIP-46 remote signer connection.
 */
open class NostrConnect : Disposable
{

    // Takes ownership of a pointer that is already built and registers its destroyer with the
    // cleaner.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor(noPointer: NoPointer) {
        // With no pointer, the destroyer finds null and frees nothing.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * A connection to the remote signer of a bunker URI, for the app's keys; each request waits for
     * its response up to the timeout. The relays are reached on the first request, after a connect
     * with the URI's secret.
     */
    @Throws(NostrSdkException::class)
    constructor(`uri`: NostrConnectUri, `appKeys`: Keys, `timeout`: Duration) :
        this(
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrconnect_new(
                    FfiConverterTypeNostrConnectURI.lower(`uri`), FfiConverterTypeKeys.lower(`appKeys`),
                    FfiConverterDuration.lower(`timeout`), _status)
            }!!
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Moves from 0 to 1 once, so repeated destroy or close calls drop the count only once.
    private val wasDestroyed = AtomicInteger(0)
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only the first destroy() drops the object's own count; the native free runs when no call
        // holds the pointer any more.
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Calls destroy with no lock; destroy's compare-and-set already limits repeated calls to one
    // drop.
    override fun close() {
        this.destroy()
    }

    // Adds one to the count by compare-and-set, retrying when another thread raced it. It refuses
    // a count of 0 or Long.MAX_VALUE with IllegalStateException. Example: a count of 1 becomes 2
    // during the block and returns to 1 after it, or to 0 and cleans if destroy ran in between.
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

    // A static inner class, so that the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrconnect(ptr, status)
                }
            }
        }
    }

    // Gives each call its own native handle to the same connection.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrconnect(pointer!!, status)
        }!!
    }
}
