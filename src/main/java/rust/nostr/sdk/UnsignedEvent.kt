/*
 * Exposes a native unsigned event to Kotlin. Each interface operation is implemented by borrowing
 * the native handle through callWithPointer, calling the matching native function, and turning the
 * raw result into a Kotlin value with an FfiConverter. destroy and every in-flight call share one
 * atomic counter, and whichever of them brings it to zero runs the cleaner that frees the native
 * object. FfiConverterTypeUnsignedEvent passes instances across the boundary as pointers: it
 * clones on lower, wraps on lift, and stores them as 8-byte values in buffers.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock

public interface UnsignedEventInterface {
    
    fun `addSignature`(`sig`: String): Event
    
    fun `asJson`(): String
    
    fun `asPrettyJson`(): String
    
    fun `author`(): PublicKey
    
    fun `content`(): String
    
    fun `createdAt`(): Timestamp
    
    /**
     * Nullable because the native result is lifted through an optional converter, so an event
     * without an id yields null.
     */
    fun `id`(): EventId?
    
    fun `kind`(): Kind
    
    /**
     * Suspending, because signing runs as a native future that is polled until it completes.
     */
    suspend fun `sign`(`signer`: NostrSigner): Event
    
    fun `signWithKeys`(`keys`: Keys): Event
    
    fun `tags`(): Tags
    
    
}

// Wraps a pointer to a Rust UnsignedEvent. A call counter keeps the Rust object alive
// while calls are in flight; the cleaner frees it once the counter drops to zero.
open class UnsignedEvent: Disposable, UnsignedEventInterface {

    /**
     * The wrapper takes ownership of the pointer. Registering it with the cleaner means the native
     * object is still freed if the wrapper becomes unreachable without close being called.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // The destroyer skips a null pointer, so cleaning does nothing here. Every method goes
        // through uniffiClonePointer, where pointer!! throws for this object.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy effective only once, so the wrapper's own reference is released at most once.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the wrapper's own reference. Example: one call in flight makes it 2, destroy
     * drops it to 1, and the call's finish drops it to 0 and frees the object.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * Shadows Kotlin's synchronized with the explicit lock. Only close uses it.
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
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If no call is in flight, the native object is freed now. Otherwise the last call
                // to finish frees it in callWithPointer.
                cleanable.clean()
            }
        }
    }

    /**
     * Holds the lock while destroying. destroy itself already ignores repeat calls through its
     * compareAndSet.
     */
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A zero count means destroy already ran and no call remains, so the pointer may be
            // gone. The retry repeats if another thread changed the count between this read and
            // the compareAndSet.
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
            // The block receives a fresh handle from the native clone function, not the stored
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
            // Nothing is freed for a wrapper built with NoPointer.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_unsignedevent(ptr, status)
                }
            }
        }
    }

    /**
     * pointer!! throws for a NoPointer wrapper, and the outer !! throws if the native clone
     * returns null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_unsignedevent(pointer!!, status)
        }!!
    }

    /**
     * Native failures come back through the status and are raised as NostrSdkException by the
     * error handler. On success the native event handle is wrapped as an Event.
     */
    @Throws(NostrSdkException::class)override fun `addSignature`(`sig`: String): Event  =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_add_signature(it, FfiConverterString.lower(`sig`),  _status)
}
    }.let {
            FfiConverterTypeEvent.lift(it)
        }
    
    @Throws(NostrSdkException::class)override fun `asJson`(): String  =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_json(it,  _status)
}
    }.let {
            FfiConverterString.lift(it)
        }
    
    @Throws(NostrSdkException::class)override fun `asPrettyJson`(): String  =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_as_pretty_json(it,  _status)
}
    }.let {
            FfiConverterString.lift(it)
        }
    
    /**
     * Here and in the other uniffiRustCall methods, no error handler is given and no
     * NostrSdkException is declared.
     */
    override fun `author`(): PublicKey =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_author(it,  _status)
}
    }.let {
            FfiConverterTypePublicKey.lift(it)
        }
    
    override fun `content`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_content(it,  _status)
}
    }.let {
            FfiConverterString.lift(it)
        }
    
    override fun `createdAt`(): Timestamp =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_created_at(it,  _status)
}
    }.let {
            FfiConverterTypeTimestamp.lift(it)
        }
    
    override fun `id`(): EventId? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_id(it,  _status)
}
    }.let {
            FfiConverterOptionalTypeEventId.lift(it)
        }
    
    override fun `kind`(): Kind =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_kind(it,  _status)
}
    }.let {
            FfiConverterTypeKind.lift(it)
        }
    
    /**
     * callWithPointer covers only the creation of the native future, so the counter is released
     * before the future is polled. The four lambdas then poll, complete, free and cancel that
     * future, and a null result makes the lift's it!! throw.
     */
    @Throws(NostrSdkException::class)override suspend fun `sign`(`signer`: NostrSigner): Event {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign(
                    it,
                    FfiConverterTypeNostrSigner.lower(`signer`),
                    )
    }
,
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeEvent.lift(it!!) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    @Throws(NostrSdkException::class)override fun `signWithKeys`(`keys`: Keys): Event =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_sign_with_keys(it, FfiConverterTypeKeys.lower(`keys`),  _status)
}
    }.let {
            FfiConverterTypeEvent.lift(it)
        }
    
    override fun `tags`(): Tags =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_tags(it,  _status)
}
    }.let {
            FfiConverterTypeTags.lift(it)
        }
    
    
            /**
             * Identical references and non-UnsignedEvent values are decided locally. Otherwise the
             * native equality is asked, with other lowered to a cloned handle of its own object.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is UnsignedEvent) return false
                
        return FfiConverterBoolean.lift(
            callWithPointer {
        uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_eq_eq(
                it,
                FfiConverterTypeUnsignedEvent.lower(other),
            _status)
}
    })
    
                    }
        /**
         * The native hash is lifted as an unsigned 64-bit value, and toInt keeps only its low 32
         * bits.
         */
        override fun hashCode(): Int {
            return FfiConverterULong.lift(
                callWithPointer {
        uniffiRustCall() { _status ->
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unsignedevent_uniffi_trait_hash(
                it,
            _status)
}
    }).toInt()
        
    }
            
        
        

    
    companion object {
        /**
         * Parses JSON natively. Malformed input raises NostrSdkException, and a successful parse
         * is wrapped in a new instance that owns the returned pointer.
         */
        @Throws(NostrSdkException::class) fun `fromJson`(`json`: String): UnsignedEvent  {
            return FfiConverterTypeUnsignedEvent.lift(uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_unsignedevent_from_json(FfiConverterString.lower(`json`),  _status)
})
        }
        
    }
    
}

public object FfiConverterTypeUnsignedEvent: FfiConverter<UnsignedEvent, Pointer> {
    /**
     * Clones so the native side gets its own handle, while this wrapper keeps its pointer and its
     * counter untouched.
     */
    override fun lower(value: UnsignedEvent): Pointer = value.uniffiClonePointer()

    /**
     * The new wrapper owns the given pointer and frees it through its own cleaner.
     */
    override fun lift(value: Pointer): UnsignedEvent {
        return UnsignedEvent(value)
    }

    override fun read(buf: ByteBuffer): UnsignedEvent {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8, matching the single long written for the pointer.
     */
    override fun allocationSize(value: UnsignedEvent) = 8UL

    /**
     * Pointer.nativeValue gives the address as a long, which read turns back into a Pointer.
     */
    override fun write(value: UnsignedEvent, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
