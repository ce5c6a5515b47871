/*
 * Wraps a handle to a native relay options object in a Kotlin class whose builder-style methods
 * each call a native function and convert the returned handle back into a RelayOptions through
 * FfiConverterTypeRelayOptions. A call counter guards the handle's lifetime. It starts at 1 for
 * the object itself, each callWithPointer adds one for the length of its call, and destroy removes
 * the initial one. Whichever decrement reaches zero runs the registered cleanable, which frees the
 * native handle through UniffiPointerDestroyer. Once the count is zero, any further call throws
 * IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import java.util.concurrent.atomic.AtomicLongFieldUpdater
import java.util.concurrent.locks.ReentrantLock
import kotlin.time.Duration

@Suppress("NAME_SHADOWING") open class RelayOptions: Disposable, RelayOptionsInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * A 0/1 flag changed only through wasDestroyedUpdater, so the initial count is released at
     * most once however often destroy runs.
     */
    @Volatile
    private var wasDestroyed: Int = 0

    /**
     * Example: an idle object holds 1 and a call in progress raises it to 2. If destroy runs
     * during that call, the count drops to 1, and the call's finally block then takes it to 0 and
     * cleans.
     */
    @Volatile
    private var callCounter: Long = 1

    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Shadows Kotlin's synchronized with this instance's ReentrantLock; close is its only user
     * here.
     */
    private inline fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only the first caller to win the 0-to-1 swap decrements. A repeated destroy would
        // otherwise drop a count owned by an in-flight call and free the handle under it.
        if (wasDestroyedUpdater.compareAndSet(this,0,1)) {
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    // Use a static inner class and a caller-to-be-cleaned instance to avoid
    // reference cycles
    internal class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {

        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relayoptions(ptr, status)
                }
            }
        }
    }

    /**
     * Increments the counter with a compare-and-set retry loop, so a concurrent destroy cannot
     * free the handle between the check and the increment.
     */
    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        do {
            c = callCounterUpdater.get(this)
            // Zero means the handle has already been released, or is being released, by the
            // cleanable.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounterUpdater.compareAndSet(this, c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a cloned handle rather than the stored one, and the native method it
            // calls consumes that clone.
            return block(uniffiClonePointer())
        } finally {
            // This decrement always matches the increment above.
            if (callCounterUpdater.decrementAndGet(this) == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * The pointer!! throws NullPointerException on an instance built with NoPointer, which has no
     * native object to clone.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relayoptions(pointer!!, status)
        }!!
    }

constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer captures only the pointer, not this, so the registration does not keep the
        // wrapper reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object.
     *
     * @param noPointer Placeholder value so we can have a constructor separate from the default empty one.
     */
    internal constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer, the destroyer's pointer?.let skips the native free, so cleaning
        // this instance does nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

/**
 * Asks the native side for a fresh options object, then hands the returned handle to the Pointer
 * constructor for registration.
 */
constructor() : 
    this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relayoptions_new(_status)
}!!)

    /**
     * Adjust retry interval
     */
    override fun `adjustRetryInterval`(`adjustRetryInterval`: Boolean): RelayOptions {
            // The receiver is not consumed and stays usable. The result is whatever handle the
            // native call returns.
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_adjust_retry_interval(it, 
        FfiConverterBoolean.lower(`adjustRetryInterval`),_status)
}!!
})
    }
    
    /**
     * Ban relay on mismatch
     */
    override fun `banRelayOnMismatch`(`enable`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_ban_relay_on_mismatch(it, 
        FfiConverterBoolean.lower(`enable`),_status)
}!!
})
    }
    
    /**
     * Connection mode
     */
    @Throws(NostrSdkException::class) override fun `connectionMode`(`mode`: ConnectionMode): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    // The only method here that uses the error-aware call, so a native failure surfaces as
    // NostrSdkException instead of a plain call failure.
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_connection_mode(it, 
        FfiConverterTypeConnectionMode.lower(`mode`),_status)
}!!
})
    }
    
    /**
     * Relay limits
     */
    override fun `limits`(`limits`: RelayLimits): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_limits(it, 
        FfiConverterTypeRelayLimits.lower(`limits`),_status)
}!!
})
    }
    
    /**
     * Allowed max avg latency
     */
    override fun `maxAvgLatency`(`max`: Duration?): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    // A null max is lowered through the optional converter, so it reaches the native side as an
    // absent value.
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_max_avg_latency(it, 
        FfiConverterOptionalDuration.lower(`max`),_status)
}!!
})
    }
    
    /**
     * Enable ping
     */
    override fun `ping`(`ping`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_ping(it, 
        FfiConverterBoolean.lower(`ping`),_status)
}!!
})
    }
    
    /**
     * Enable read actions
     */
    override fun `read`(`read`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_read(it, 
        FfiConverterBoolean.lower(`read`),_status)
}!!
})
    }
    
    /**
     * Automatic relay reconnection
     */
    override fun `reconnect`(`reconnect`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_reconnect(it, 
        FfiConverterBoolean.lower(`reconnect`),_status)
}!!
})
    }
    
    /**
     * Relay reconnect interval
     */
    override fun `retryInterval`(`interval`: Duration): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_retry_interval(it, 
        FfiConverterDuration.lower(`interval`),_status)
}!!
})
    }
    
    /**
     * Enable/disable subscription verification
     */
    override fun `verifySubscriptions`(`enable`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_verify_subscriptions(it, 
        FfiConverterBoolean.lower(`enable`),_status)
}!!
})
    }
    
    /**
     * Enable write actions
     */
    override fun `write`(`write`: Boolean): RelayOptions {
            return FfiConverterTypeRelayOptions.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayoptions_write(it, 
        FfiConverterBoolean.lower(`write`),_status)
}!!
})
    }

    companion object {
        /**
         * Field updaters find fields by name string and need them to be volatile, so renaming
         * wasDestroyed or callCounter breaks class initialization.
         */
        private val wasDestroyedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(RelayOptions::class.java, "wasDestroyed")
        private val callCounterUpdater =
            AtomicLongFieldUpdater.newUpdater(RelayOptions::class.java, "callCounter")
    }
}
