/*
 * Wraps a native relay message held behind a JNA pointer and exposes conversion to an enum or
 * JSON, equality, hashing and factory functions for each message kind. Every instance method runs
 * through callWithPointer, which raises an atomic call counter, clones the native pointer, makes
 * the foreign call and then lowers the counter. The counter starts at 1 for the object's own
 * share, which destroy or close releases exactly once. Whichever decrement reaches zero frees the
 * native object through the registered cleanable, so a call still in flight keeps the object alive
 * until it returns.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.atomic

/**
 * Relay message
 */
public open class RelayMessage: Disposable, RelayMessageInterface {

    /**
     * Null only when built through the NoPointer constructor; uniffiClonePointer then fails on its
     * non-null assertion, so every native call on such an object throws.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Ensures destroy releases the object's own share of the counter at most once, however many
     * times destroy or close are called.
     */
    private val wasDestroyed = atomic(false)
    /**
     * One for the object itself plus one per call in flight. Example: during a single call the
     * value is 2; destroy lowers it to 1, and that call's finally block lowers it to 0 and cleans.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * Runs the block while holding the lock; close is its only user.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer receives only the pointer, so the cleaner can free the native object even
        // if destroy is never called.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // A destroyer holding null does nothing when cleaned.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight; otherwise the last finishing call in
                // callWithPointer cleans instead.
                cleanable.clean()
            }
        }
    }

    /**
     * A repeated close is harmless, because destroy's compare-and-set lets only the first call
     * decrement.
     */
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    /**
     * @suppress
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means the owner's share and all call shares are gone and the native object may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past the largest Long, so the counter cannot wrap around.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer rather than the stored
            // pointer.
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
            // A null pointer skips the native free call entirely.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relaymessage(ptr, status)
                }
            }
        }
    }

    /**
     * Throws on a NoPointer object because of the assertion on pointer, and also if the native
     * clone returns null.
     */
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relaymessage(pointer!!, status)
        }!!
    }

    

    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override fun `asEnum`(): RelayMessageEnum =
        callWithPointer {
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_enum(
                it,
                _status)
}
        }.let {
            // Converts the raw native result into a RelayMessageEnum value.
            FfiConverterTypeRelayMessageEnum.lift(it)
        }

    
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    @Throws(NostrSdkException::class) override fun `asJson`(): String =
        callWithPointer {
            // The error handler turns a native failure into a NostrSdkException instead of
            // returning a value.
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaymessage_as_json(
                it,
                _status)
}
        }.let {
            FfiConverterString.lift(it)
        }

    
     override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Non-RelayMessage arguments return false without a native call; otherwise the argument is
        // lowered and the native side decides equality.
        if (other !is RelayMessage) {
            return false
        }
        return callWithPointer {
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_eq_eq(
                it,
                FfiConverterTypeRelayMessage.lower(other),
                _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }
    
    
    override fun hashCode(): Int {
        return callWithPointer {
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relaymessage_uniffi_trait_hash(
                it,
                _status)
}
        }.let {
            // The native hash is an unsigned 64-bit value; toInt keeps only its low 32 bits.
            FfiConverterULong.lift(it).toInt()
        }
    }
    
    

    companion object {
        /**
         * Each factory passes its arguments through the FfiConverter lower functions to a native
         * constructor and lifts the returned pointer, asserted non-null, via
         * FfiConverterTypeRelayMessage.
         */
        fun `auth`(`challenge`: String): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_auth(
        FfiConverterString.lower(`challenge`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        fun `closed`(`subscriptionId`: String, `message`: String): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_closed(
        FfiConverterString.lower(`subscriptionId`),
        FfiConverterString.lower(`message`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        /**
         * The count is passed to the native side as a Double.
         */
        fun `count`(`subscriptionId`: String, `count`: Double): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_count(
        FfiConverterString.lower(`subscriptionId`),
        FfiConverterDouble.lower(`count`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        fun `eose`(`subscriptionId`: String): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_eose(
        FfiConverterString.lower(`subscriptionId`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        fun `event`(`subscriptionId`: String, `event`: Event): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_event(
        FfiConverterString.lower(`subscriptionId`),
        FfiConverterTypeEvent.lower(`event`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromEnum`(`e`: RelayMessageEnum): RelayMessage =
            FfiConverterTypeRelayMessage.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_enum(
        
        FfiConverterTypeRelayMessageEnum.lower(`e`),_status)
}!!
    )

        /**
         * Unlike the other factories, this one goes through the error handler, so input the native
         * side rejects raises NostrSdkException.
         */
        @Throws(NostrSdkException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromJson`(`json`: String): RelayMessage =
            FfiConverterTypeRelayMessage.lift(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_from_json(
        FfiConverterString.lower(`json`),_status)
}!!
    )

        fun `notice`(`message`: String): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_notice(
        FfiConverterString.lower(`message`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

        /**
         * The status flag and message are lowered together with the event id into a single native
         * constructor call.
         */
        fun `ok`(`eventId`: EventId, `status`: Boolean, `message`: String): RelayMessage =
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relaymessage_ok(
        FfiConverterTypeEventId.lower(`eventId`),
        FfiConverterBoolean.lower(`status`),
        FfiConverterString.lower(`message`),_status)
}!!.let {
            FfiConverterTypeRelayMessage.lift(it)
        }

    }
    
}
