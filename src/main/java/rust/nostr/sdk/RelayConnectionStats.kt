/*
 * Wraps a native relay-connection stats object held by a JNA pointer and reads each counter
 * through a native getter. Every getter runs inside callWithPointer, which raises callCounter,
 * hands the block a cloned pointer and lowers the count afterwards. destroy removes the owner's
 * starting count of 1, and does so only once. Whichever of destroy or the last in-flight call
 * brings the count to zero calls cleanable.clean(), which runs the UniffiPointerDestroyer
 * registered in the constructor.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

/**
 * The counters of a relay connection, as they were when Relay.stats() was called.
 */
open class RelayConnectionStats : Disposable, RelayConnectionStatsInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer registered here is what cleanable.clean() later runs to free this pointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // No native object backs this instance, so the destroyer gets null and frees nothing. Any
        // getter fails at pointer!! in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Guards destroy so that repeated destroy or close calls release the owner's count only once.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the owner; each in-flight call adds 1, and 0 means freed. Example: a getter
     * moves it 1→2→1. If destroy runs mid-call, it goes 2→1, and the getter's finally then takes
     * it 1→0 and frees the object.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    /**
     * Holds lock around block. Only close uses it, and getters never take this lock.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    /**
     * Frees right away only when no call is in flight; otherwise the last callWithPointer to
     * finish does the freeing.
     */
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Compare-and-set loop that refuses a freed object (0) or a full counter. It retries if
        // another thread changed the count between the read and the increment.
        do {
            val c = this.callCounter.value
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
            // Runs even if block throws, so every increment is paired with exactly one decrement.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relayconnectionstats(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relayconnectionstats(pointer!!, status)
        }
    }

    override fun `connectedAt`(): Timestamp = FfiConverterTypeTimestamp.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_connected_at(it, status) } }
    )

    override fun `attempts`(): ULong = FfiConverterULong.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_attempts(it, status) } }
    )

    override fun `success`(): ULong = FfiConverterULong.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_success(it, status) } }
    )

    override fun `bytesSent`(): ULong = FfiConverterULong.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_bytes_sent(it, status) } }
    )

    override fun `bytesReceived`(): ULong = FfiConverterULong.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_bytes_received(it, status) } }
    )

    override fun `firstConnectionTimestamp`(): Timestamp = FfiConverterTypeTimestamp.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_first_connection_timestamp(it, status) } }
    )

    /**
     * The average round trip of the relay's answers (OK, EOSE, COUNT); null before the first.
     */
    override fun `latency`(): kotlin.time.Duration? = FfiConverterOptionalDuration.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_latency(it, status) } }
    )

    override fun `successRate`(): Double = FfiConverterDouble.lift(
        callWithPointer { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayconnectionstats_success_rate(it, status) } }
    )

    companion object
}
