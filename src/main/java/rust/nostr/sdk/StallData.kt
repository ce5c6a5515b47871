/*
 * Wraps a native stall record held behind a JNA pointer, exposing its id, name, optional
 * description, currency and shipping methods, plus JSON and record conversions. Objects come from
 * the field constructor or the companion's fromJson and fromRecord, and each getter goes through
 * callWithPointer. That method passes a cloned pointer to a native call and lifts the result with
 * an FfiConverter. A call counter and a destroyed flag share lifetime state, so the native value
 * is freed only once destroy or close has run and every in-flight call has finished.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

open class StallData : Disposable, StallDataInterface {
    /**
     * Registers a destroyer holding the same pointer, so the cleaner frees the native value when
     * clean is called or this object becomes unreachable.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * With a null pointer the destroyer's null check skips the native free.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Lowers each argument for the native constructor and hands the returned pointer to the
     * primary constructor; the !! throws if that pointer is null.
     */
    constructor(`id`: String, `name`: String, `description`: String?, `currency`: String, `shipping`: List<ShippingMethod>) :
        this(
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_stalldata_new(FfiConverterString.lower(`id`),FfiConverterString.lower(`name`),FfiConverterOptionalString.lower(`description`),FfiConverterString.lower(`currency`),FfiConverterSequenceTypeShippingMethod.lower(`shipping`),uniffiRustCallStatus)
    }
    !!
    )

    protected val pointer: Pointer?

    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Ensures destroy's single decrement of callCounter happens only once, however many times
     * destroy or close is called.
     */
    private val wasDestroyed = atomic(false)

    /**
     * Starts at 1 for the object's own reference, and each in-flight callWithPointer adds one. It
     * reaches 0 only after destroy has run and all calls have returned; whichever decrement hits 0
     * triggers clean.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * Serialises close calls on a ReentrantLock; callWithPointer relies on the atomics instead.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // Example: with no calls running, the counter goes 1 → 0 and the value is freed here.
            // With one call running, it goes 2 → 1, and that call's finally later takes it to 0
            // and frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // A zero count means destroy already ran and no calls remain, so the pointer may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE so the count cannot wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Frees only a non-null pointer.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_stalldata(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_stalldata(pointer!!, status)
        }!!
    }

    @Throws(NostrSdkException::class) override fun `asJson`(): String =
        callWithPointer {
    // Routes native errors through NostrSdkExceptionErrorHandler, so this getter can throw
    // NostrSdkException; the other getters use uniffiRustCall without a handler.
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_as_json(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `asRecord`(): StallDataRecord =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_as_record(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterTypeStallDataRecord.lift(it)
        }

    override fun `currency`(): String =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_currency(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `description`(): String? =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_description(it,
        uniffiRustCallStatus)
}
        }.let {
            // Lifts through the optional converter, so an absent description comes back as null.
            FfiConverterOptionalString.lift(it)
        }

    override fun `id`(): String =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_id(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `name`(): String =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_name(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `shipping`(): List<ShippingMethod> =
        callWithPointer {
    uniffiRustCall { uniffiRustCallStatus ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_stalldata_shipping(it,
        uniffiRustCallStatus)
}
        }.let {
            FfiConverterSequenceTypeShippingMethod.lift(it)
        }

    companion object {

        /**
         * Parses JSON natively and may throw NostrSdkException; the returned pointer is lifted
         * into a new StallData.
         */
        @Throws(NostrSdkException::class)
        fun fromJson(`json`: String): StallData =
            FfiConverterTypeStallData.lift(
                uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_json(FfiConverterString.lower(`json`), uniffiRustCallStatus)
                }!!)

        /**
         * Lowers the record and lifts the returned pointer into a new StallData; the !! throws if
         * the pointer is null.
         */
        fun fromRecord(`r`: StallDataRecord): StallData =
            FfiConverterTypeStallData.lift(
                uniffiRustCall { uniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_stalldata_from_record(FfiConverterTypeStallDataRecord.lower(`r`), uniffiRustCallStatus)
                }!!)
    }
}
