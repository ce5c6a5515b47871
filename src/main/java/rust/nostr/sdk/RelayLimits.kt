/*
 * Wraps a native relay-limits object held through a JNA pointer and exposes builder-style setters,
 * each of which passes a cloned pointer and lowered arguments to a native function and lifts the
 * returned handle into a new RelayLimits. Lifetime is tracked by callCounter: the owner holds one
 * count, each in-flight call holds another, and whichever decrement reaches zero runs
 * cleanable.clean(), which frees the native object through UniffiPointerDestroyer. Calls after
 * destroy or close throw IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

/**
 * Relay limits
 */
open class RelayLimits: Disposable, RelayLimitsInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * Creates an object with no connected Rust object. Any attempt to actually use an object constructed this way will fail.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    // Starts at 1 for the owner's reference. For example, one call in flight raises it to 2,
    // destroy drops it to 1, and when the call finishes it reaches 0 and the native object is
    // freed.
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor() :
        this(
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_new(
        status)
}
        )

    // This private helper shadows Kotlin's synchronized; only close uses it, so concurrent close
    // calls go through the lock one at a time.
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun close() {
        synchronized { destroy() }
    }

    override fun destroy() {
        // The compare-and-set makes repeated destroy or close calls give up the owner's count only
        // once, so the counter cannot fall below zero and trigger a second clean.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement corresponds to the callCounter=1L initializer.  It
            // ensures that we only call `cleanable.clean()` once.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R  {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A count of 0 means the owner's reference is gone and the native object is or will be
            // freed, so no new call may start.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relaylimits(ptr, status)
                }
            }
        }
    }

    // pointer!! throws NullPointerException for an object built with the NoPointer constructor,
    // since that constructor stores null.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relaylimits(pointer!!, status)
        }
    }

    /**
     * Structural equality (via uniffi trait `Eq`)
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects that are not RelayLimits return false without a native call; otherwise the
        // native eq compares both values and the result is lifted from its boolean.
        return other is RelayLimits && 
                    FfiConverterBoolean.lift(callWithPointer { 
        uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_uniffi_trait_eq_eq(
        it,
        FfiConverterTypeRelayLimits.lower(other), status)
}
        })
    }

    // A null maxNumTags is lowered as an empty optional; the result is a separate RelayLimits
    // wrapping the handle the native call returns.
    override fun `eventMaxNumTags`(`maxNumTags`: UShort?): RelayLimits {
            return FfiConverterTypeRelayLimits.lift(
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags(
        it,
        FfiConverterOptionalUShort.lower(`maxNumTags`), status)
}
    }
    )
    }

    // Same pattern as eventMaxNumTags, but the limit is scoped to the given Kind, which is lowered
    // alongside the optional value.
    override fun `eventMaxNumTagsPerKind`(`kind`: Kind, `maxNumTags`: UShort?): RelayLimits {
            return FfiConverterTypeRelayLimits.lift(
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_num_tags_per_kind(
        it,
        FfiConverterTypeKind.lower(`kind`),
        FfiConverterOptionalUShort.lower(`maxNumTags`), status)
}
    }
    )
    }

    override fun `eventMaxSize`(`maxSize`: UInt?): RelayLimits {
            return FfiConverterTypeRelayLimits.lift(
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size(
        it,
        FfiConverterOptionalUInt.lower(`maxSize`), status)
}
    }
    )
    }

    override fun `eventMaxSizePerKind`(`kind`: Kind, `maxSize`: UInt?): RelayLimits {
            return FfiConverterTypeRelayLimits.lift(
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_event_max_size_per_kind(
        it,
        FfiConverterTypeKind.lower(`kind`),
        FfiConverterOptionalUInt.lower(`maxSize`), status)
}
    }
    )
    }

    override fun `messageMaxSize`(`maxSize`: UInt?): RelayLimits {
            return FfiConverterTypeRelayLimits.lift(
    callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaylimits_message_max_size(
        it,
        FfiConverterOptionalUInt.lower(`maxSize`), status)
}
    }
    )
    }

    companion object {
        /**
         * Disable all relay limits
         */
        fun `disable`(): RelayLimits {
            // No existing instance is needed, so the native constructor is called directly without
            // callWithPointer, and the returned handle is lifted into a new object.
            return FfiConverterTypeRelayLimits.lift(
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaylimits_disable(
        status)
}
            )
    }
    }
}
