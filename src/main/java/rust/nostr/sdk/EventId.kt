/*
 * Wraps a handle to a native EventId object reached through JNA and exposes its byte, hex, bech32
 * and URI forms, plus equality and hashing. Each method call goes through callWithPointer, which
 * raises a shared atomic call counter, hands a freshly cloned pointer to the native function, then
 * lowers the counter again. The counter starts at 1 for the owning reference, and the destroyer
 * registered with UniffiLib.CLEANER is cleaned when destroy has run and the count reaches zero.
 * Fallible native calls surface as NostrSdkException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic

open class EventId : Disposable, EventIdInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val lock = java.util.concurrent.locks.ReentrantLock()

    /**
     * Starts at 1 for the owner, and each in-flight call adds one; whoever brings it to zero runs
     * the cleanup. Example: the owner's 1 plus two concurrent calls makes 3, destroy during them
     * drops it to 2, and the last call's finally drops it to 0 and cleans.
     */
    private val callCounter = atomic(1L)

    /**
     * Ensures the owner's single count is removed at most once, even if destroy and close are both
     * called.
     */
    private val wasDestroyed = kotlinx.atomicfu.atomic(false)

    /**
     * Runs block while holding lock; only close uses it.
     */
    private fun<T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized(this::destroy)
    }

    /**
     * Reads the count and refuses 0 (already freed) or Long.MAX_VALUE (the increment would
     * overflow); it proceeds only once compareAndSet confirms no other thread changed the value
     * between the read and the write.
     */
    internal inline fun<R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone from uniffiClonePointer, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in flight, this decrement is the one that
                // reaches zero, so the cleanup happens here.
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object; holds only the pointer, not the outer instance.
    private class UniffiPointerDestroyer(private val pointer: Pointer?): Disposable {
        override fun destroy() {
            // A null pointer comes from the NoPointer constructor; no native object exists, so
            // nothing is freed.
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_eventid(pointer, status)
                }
            }
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer captures only the pointer, so registering it does not keep this instance
        // reachable.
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
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Builds the native id from the five lowered fields; the returned pointer is asserted non-null
     * and passed to the primary constructor.
     */
    constructor(`publicKey`: PublicKey, `createdAt`: Timestamp, `kind`: Kind, `tags`: Tags, `content`: String) :
        this(
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventid_new(
        FfiConverterTypePublicKey.lower(`publicKey`),FfiConverterTypeTimestamp.lower(`createdAt`),FfiConverterTypeKind.lower(`kind`),FfiConverterTypeTags.lower(`tags`),FfiConverterString.lower(`content`),status)
}!!
    )

    
    /**
     * Fails at pointer!! on NoPointer instances, which is why fake objects fail on any method
     * call.
     */
    fun `uniffiClonePointer`(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_eventid(pointer!!, status)
        }!!
    }

    

    companion object {
    
        /**
         * Both factories raise NostrSdkException when the native call reports an error; otherwise
         * lift wraps the returned pointer as a new EventId.
         */
        @Throws(NostrSdkException::class)
        fun `fromBytes`(`bytes`: ByteArray): EventId =
            FfiConverterTypeEventId.lift(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventid_from_bytes(
        FfiConverterByteArray.lower(`bytes`),status)
}!!
)
        

        
    @Throws(NostrSdkException::class)
    fun `parse`(`id`: String): EventId =
            FfiConverterTypeEventId.lift(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_eventid_parse(
        FfiConverterString.lower(`id`),status)
}!!
    )
    

    }

    /**
     * asBytes and toHex use uniffiRustCall and declare no NostrSdkException, unlike toBech32 and
     * toNostrUri.
     */
    override fun `asBytes`(): ByteArray =
        callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_as_bytes(
        it, status)
}
        }.let {
            FfiConverterByteArray.lift(it)
        }
    

    
    @Throws(NostrSdkException::class)
    override fun `toBech32`(): String =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_to_bech32(
        it, status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    override fun `toHex`(): String =
        callWithPointer {
    uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_to_hex(
        it, status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    @Throws(NostrSdkException::class)
    override fun `toNostrUri`(): String =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_to_nostr_uri(
        it, status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    

    
    override fun equals(other: Any?): Boolean {
        // The identity check skips the native call, and non-EventId values are unequal; otherwise
        // the comparison is done by the native eq function on both handles.
        if (this === other) {
            return true
        }
        if (other !is EventId) {
            return false;
        }
        return callWithPointer {
            uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_eq_eq(it,
                FfiConverterTypeEventId.lower(other),status)
        }
        }.let {
            FfiConverterBoolean.lift(it)
        }
        
    }
    
    /**
     * The native hash is lifted as a 64-bit ULong and narrowed by toInt, which keeps only the low
     * 32 bits.
     */
    override fun hashCode(): Int {
        return callWithPointer {
            uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventid_uniffi_trait_hash(it,
                status)
        }
        }.let {
            FfiConverterULong.lift(it)
        }.toInt()
        
    }
}
