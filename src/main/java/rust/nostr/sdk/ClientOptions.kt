/*
 * Wraps a native client-options object in a reference-counted Kotlin handle with a builder-style
 * API. Each setter goes through callWithPointer, which raises callCounter, hands a cloned pointer
 * to the native setter, and lifts the returned pointer into a new ClientOptions. callCounter
 * starts at 1 for the instance's own reference. destroy drops that reference, and whichever of
 * destroy or an in-flight call brings the count to 0 runs the cleaner. Once the count is 0,
 * further calls throw IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration
import kotlinx.atomicfu.atomic

open class ClientOptions : Disposable, ClientOptionsInterface {

    // Creates an instance that holds no native object
    constructor(noPointer: NoPointer) {
        // With a null pointer, any method call fails at the non-null assertion in
        // uniffiClonePointer, and the destroyer has nothing to free.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // Wraps an existing native object (e.g., during lift)
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registers the pointer so that cleanable.clean() frees it through UniffiPointerDestroyer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Ensures destroy drops the instance's own reference at most once, even when it is called
     * repeatedly or from several threads.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Holds 1 for the instance itself plus 1 for each call in progress; 0 means the object is
     * destroyed and may already be freed.
     */
    private val callCounter = atomic(1L)
    private val lock = ReentrantLock()

    /**
     * Asks the native side for a fresh default options object; the non-null assertion throws if no
     * pointer comes back.
     */
    constructor(
    ) :
        this(
        uniffiRustCall { _uniffiStatus ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_clientoptions_new(
                _uniffiStatus
                )
        }!!
    )

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Decrement the call counter to account for this object's own reference.
            // Only clean if no in-flight calls need the pointer.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in progress; otherwise the last finishing call in
                // callWithPointer does the cleaning.
                this.cleanable.clean()
            }
        }
    }

    /**
     * Serializes close calls on this instance; destroy itself relies only on the atomics.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Increment a counter, to make sure the object is not GC'ed during the
        // call. Code is written to ensure that this counter is decremented exactly
        // once if and only if we performed a successful increment.
        while (true) {
            // Example: an idle object holds 1 and a call raises it to 2. If destroy runs during
            // the call, it drops the count to 1, and the call's finally block then drops it to 0
            // and cleans.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("" + this::class.simpleName + " object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("" + this::class.simpleName + " call counter would overflow")
            }
            // Retries when another thread changed the counter between the read and the write, so
            // no increment is lost and none starts from 0.
            if (this.callCounter.compareAndSet(c, c + 1L)) {
                break
            }
        }

        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // Decrement the call counter.  If we've observed `destroy()`, this will
            // be 0, so we clean the object.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    override fun close() {
        // Same effect as destroy, taken under this instance's lock.
        synchronized { this.destroy() }
    }

    // Frees the native object once the owning instance is cleaned
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer comes from the NoPointer constructor, and there is nothing to free.
            pointer?.let { p ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_clientoptions(
                        p,
                        status,
                    )
                }
            }
        }
    }

    /**
     * Requires a non-null pointer. Inside callWithPointer the raised counter keeps the original
     * from being cleaned while the clone is made.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_clientoptions(
                pointer!!,
                status,
            )
        }!!
    }


    /**
     * The receiver is left as is in Kotlin; the result is a new ClientOptions lifted from the
     * native return value, so chained calls must use the returned object. The same pattern holds
     * for every setter below.
     */
    override fun `autoconnect`(`val`: Boolean)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_autoconnect(
                        it,
                            FfiConverterBoolean.lower(`val`),
                        status,
                    )
                }!!
            }
    )


    override fun `automaticAuthentication`(`enabled`: Boolean)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_automatic_authentication(
                        it,
                            FfiConverterBoolean.lower(`enabled`),
                        status,
                    )
                }!!
            }
    )


    override fun `banRelayOnMismatch`(`enable`: Boolean)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_ban_relay_on_mismatch(
                        it,
                            FfiConverterBoolean.lower(`enable`),
                        status,
                    )
                }!!
            }
    )


    /**
     * connection is lowered by its converter before the native call; the converter's handling is
     * what crosses the boundary.
     */
    override fun `connection`(`connection`: Connection)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_connection(
                        it,
                            FfiConverterTypeConnection.lower(`connection`),
                        status,
                    )
                }!!
            }
    )


    override fun `gossip`(`opts`: GossipOptions)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_gossip(
                        it,
                            FfiConverterTypeGossipOptions.lower(`opts`),
                        status,
                    )
                }!!
            }
    )


    /**
     * The Duration is lowered through FfiConverterDuration before the native call.
     */
    override fun `maxAvgLatency`(`max`: Duration)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_max_avg_latency(
                        it,
                            FfiConverterDuration.lower(`max`),
                        status,
                    )
                }!!
            }
    )


    override fun `relayLimits`(`limits`: RelayLimits)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_relay_limits(
                        it,
                            FfiConverterTypeRelayLimits.lower(`limits`),
                        status,
                    )
                }!!
            }
    )


    override fun `verifySubscriptions`(`enable`: Boolean)
        : ClientOptions = FfiConverterTypeClientOptions.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_clientoptions_verify_subscriptions(
                        it,
                            FfiConverterBoolean.lower(`enable`),
                        status,
                    )
                }!!
            }
    )


    companion object
}
