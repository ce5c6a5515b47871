/*
 * Wraps a handle to a native database object behind the CustomNostrDatabase interface. Every
 * method borrows the handle through callWithPointer, which keeps a reference count so the native
 * object is freed only after destroy has run and every in-flight call has finished. The
 * synchronous backend call converts its result directly, while the suspend methods pass the native
 * future to uniffiRustCallAsync along with poll, complete, free and cancel functions for the
 * result type and a lift function that builds the Kotlin value. The intended order is to construct
 * with a pointer, call methods, then call destroy or close, after which any further call throws.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

open class CustomNostrDatabaseImpl: Disposable, CustomNostrDatabase  {
    /**
     * This is null only for instances made with the NoPointer constructor, and uniffiClonePointer
     * asserts it is non-null, so any method call on such an instance fails.
     */
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * The count starts at 1 for the object's own reference, and each callWithPointer holds one
     * more while it runs. For example, with one call in flight the count is 2, destroy drops it to
     * 1, and when the call ends it drops to 0 and clean() frees the native object.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Only close uses this lock, so concurrent close calls run one at a time; destroy relies on
     * its own compare-and-set for exclusion.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The cleanable is the single path to freeing the native object; destroy and
        // callWithPointer invoke it explicitly once the count reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the registered destroyer has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    override fun destroy() {
        // The compare-and-set drops the initial reference exactly once, so a repeated or
        // concurrent destroy is a no-op and cannot push the count below the number of in-flight
        // calls.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // This takes the lock and then delegates to destroy, so close and destroy have the same
        // effect.
        @Suppress("NAME_SHADOWING") synchronized {
            destroy()
        }
    }

    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of zero means the object was destroyed and its native side freed, so no new
            // call may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count that could
            // later reach zero and free the object too early.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives the pointer returned by the native clone call instead of the
            // stored field.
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
            // Freeing goes through uniffiRustCall so a failure status from the native free is
            // checked, and the null pointer from NoPointer instances is skipped.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_customnostrdatabase(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Both the stored pointer and the clone result are asserted non-null, so this throws for
        // NoPointer instances instead of passing null to native code.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_customnostrdatabase(pointer!!, status)
        }!!
    }

    /**
     * The native call returns a buffer that FfiConverterString lifts into a Kotlin String, and the
     * pointer borrow lasts for the whole synchronous call.
     */
    override fun `backend`(): String {
        return FfiConverterString.lift(callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_backend(it, _status)
                        }
        })
    }

    

    /**
     * callWithPointer covers only the native call that creates the future, so the reference count
     * is released once the future handle is returned, before it is awaited. uniffiRustCallAsync
     * then polls it, completes it into a buffer, frees it, and uses the cancel function when the
     * coroutine is cancelled, with errors mapped by NostrSdkExceptionErrorHandler.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `saveEvent`(`event`: Event): SaveEventStatus? {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_save_event(
                    it,
                    FfiConverterTypeEvent.lower(`event`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeSaveEventStatus.lift(it) },
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * This follows the same buffer-based future pattern as saveEvent, but the lift produces a
     * non-null DatabaseEventStatus, so the native side always encodes a status value.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `checkId`(`eventId`: EventId): DatabaseEventStatus {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_check_id(
                    it,
                    FfiConverterTypeEventId.lower(`eventId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterTypeDatabaseEventStatus.lift(it) },
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * The optional converter yields null when the returned buffer encodes no event.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `eventById`(`eventId`: EventId): Event? {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_event_by_id(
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
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * This uses the u64 family of future functions because the native result is an unsigned 64-bit
     * count, which FfiConverterULong lifts to ULong.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `count`(`filters`: Filter): ULong {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_count(
                    it,
                    FfiConverterTypeFilter.lower(`filters`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_u64(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_u64(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_u64(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_u64(future) },
            // lift function
            { FfiConverterULong.lift(it) },
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * The buffer holds a sequence that FfiConverterSequenceTypeEvent lifts into a List of Event,
     * which may be empty.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `query`(`filter`: Filter): List<Event> {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_query(
                    it,
                    FfiConverterTypeFilter.lower(`filter`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            // lift function
            { FfiConverterSequenceTypeEvent.lift(it) },
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * The void future functions return no payload, so the lift just produces Unit and only the
     * error handler can signal failure.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `delete`(`filter`: Filter)  {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_delete(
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
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    /**
     * Only the borrowed pointer is passed, and like delete it completes with Unit or throws
     * NostrSdkException.
     */
    @Throws(NostrSdkException::class, CancellationException::class)override suspend fun `wipe`()  {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrdatabase_wipe(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
            // lift function
            { Unit },
            // error handler
            NostrSdkExceptionErrorHandler,
        )
    }
    

    companion object
}
