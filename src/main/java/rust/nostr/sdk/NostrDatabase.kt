/*
 * Wraps a native database object reached through JNA and counts references to its pointer, so
 * native calls and disposal cannot free it while it is in use. Each suspend method borrows a
 * cloned pointer inside callWithPointer and starts a native future. It then gives
 * uniffiRustCallAsync the poll, complete, free and cancel functions for that future's return kind,
 * plus a lift function and an error handler. The call counter starts at 1 for the owner, and
 * destroy drops that share once. Whichever decrement reaches zero runs the cleanable, and
 * UniffiPointerDestroyer frees the native object. Instances come from the companion factories or
 * from the pointer constructor.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.locks.ReentrantLock

@Suppress("NAME_SHADOWING")
open class NostrDatabase :
    Disposable,
    NostrDatabaseInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        // The property is null here, so the destroyer registered on the next line has nothing to
        // free. Any method call reaches pointer!! in uniffiClonePointer and throws
        // NullPointerException.
        this.pointer = null
        // Inside this constructor, pointer refers to the property just set to null, not to the
        // noPointer parameter.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Null only for instances built with the NoPointer constructor.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Makes destroy act once, even if close or destroy is called repeatedly or from several
    // threads.
    private val wasDestroyed = atomic(false)
    // One count for the owner plus one for each call in flight, and 0 means the native object is
    // freed. Example: with two calls running the value is 3. Destroy lowers it to 2, the first
    // finishing call lowers it to 1, and the second lowers it to 0 and cleans.
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    // Shadows Kotlin's synchronized with this instance's ReentrantLock, which is only taken by
    // close.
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
                // The object is freed here only if no call is in flight. Otherwise the last call
                // to finish frees it in callWithPointer.
                cleanable.clean()
            }
        }
    }

    // Serialises closers through the lock. Because of wasDestroyed, a second close does nothing.
    override fun close() {
        synchronized { this.destroy() }
    }

    // The counter must be raised before the pointer is used and lowered in finally, so that an
    // exception from block cannot leak a count and keep the object alive forever.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Re-read on each retry because another thread may have changed the counter since the
            // failed compareAndSet.
            val c = this.callCounter.value
            // A zero count means the last decrement already ran clean, so the pointer must not be
            // used again.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Checked before incrementing, because c + 1 at Long.MAX_VALUE would wrap to a
            // negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer, not the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached when destroy ran while this call was in flight, so this call does the
                // freeing instead of destroy.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Instances made with NoPointer hold null, so no native free is attempted for them.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrdatabase(ptr, status)
                }
            }
        }
    }

    // The stored pointer must be non-null, because the !! inside throws for NoPointer instances.
    // The outer !! rejects a null result from the native clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrdatabase(pointer!!, status)
        }!!
    }

    

    // callWithPointer covers only the native call that creates the future handle. The u64 poll,
    // complete, free and cancel functions match that handle, and FfiConverterULong lifts the
    // finished value.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `count`(`filter`: Filter): ULong {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_count(
            it,
        
            FfiConverterTypeFilter.lower(`filter`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_u64(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_u64(future) },
            // lift function
            { FfiConverterULong.lift(it) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // Uses the void future family, and its lift ignores the native result and returns Unit.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `delete`(`filter`: Filter) {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_delete(
            it,
        
            FfiConverterTypeFilter.lower(`filter`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
            // lift function
            { Unit },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // The rust_buffer future family returns a serialized buffer. FfiConverterOptionalTypeEvent
    // decodes it into an Event or null.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `eventById`(`eventId`: EventId): Event? {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_event_by_id(
            it,
        
            FfiConverterTypeEventId.lower(`eventId`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeEvent.lift(it) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // Same buffer path as eventById, decoded into a Metadata or null by the optional converter.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `metadata`(`publicKey`: PublicKey): Metadata? {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_metadata(
            it,
        
            FfiConverterTypePublicKey.lower(`publicKey`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeMetadata.lift(it) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // The pointer future family yields a native handle. The !! in the lift throws
    // NullPointerException if that handle is null instead of wrapping it in Events.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `query`(`filter`: Filter): Events {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_query(
            it,
        
            FfiConverterTypeFilter.lower(`filter`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeEvents.lift(it!!) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // Follows the same pointer path as query, but lifts the handle into a SaveEventStatus.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `saveEvent`(`event`: Event): SaveEventStatus {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_save_event(
            it,
        
            FfiConverterTypeEvent.lower(`event`),
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeSaveEventStatus.lift(it!!) },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    
    // Passes only the cloned handle, with no filter, and completes through the void future family
    // with Unit.
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `wipe`() {
        return uniffiRustCallAsync(
            callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrdatabase_wipe(
            it,
        
        )
    },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
            // lift function
            { Unit },
            // Error handler
            NostrSdkExceptionErrorHandler,
        )
    }

    
    companion object {
        
        /**
         * Calls the native constructor through uniffiRustCall without an error handler, so no
         * NostrSdkException is declared. The returned pointer is asserted non-null and lifted into
         * a new NostrDatabase.
         */
        fun `custom`(`database`: CustomNostrDatabase): NostrDatabase {
            return FfiConverterTypeNostrDatabase.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_custom(FfiConverterTypeCustomNostrDatabase.lower(`database`),_status)

}!!)
        }
    
        
        /**
         * Unlike custom, this uses uniffiRustCallWithError with NostrSdkExceptionErrorHandler, so
         * a native failure while opening the path surfaces as NostrSdkException. The path string
         * is lowered by FfiConverterString first.
         */
        @Throws(NostrSdkException::class)fun `lmdb`(`path`: String): NostrDatabase {
            return FfiConverterTypeNostrDatabase.lift(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrdatabase_lmdb(FfiConverterString.lower(`path`),_status)

}!!)
        }
    
    
    }

}
