package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.AtomicInt
import kotlinx.atomicfu.AtomicLong
import kotlinx.atomicfu.atomic

open class LocalRelay: Disposable, LocalRelayInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable
    /**
     * Guards destroy() so its decrement of callCounter happens at most once, however many times it
     * is called.
     */
    private val wasDestroyed: AtomicInt = atomic(0)
    /**
     * Starts at 1 for the object's own reference; each call in flight adds one, and the native
     * object is freed only when this reaches 0.
     */
    private val callCounter: AtomicLong = atomic(1L)
    private val lock = ReentrantLock()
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
        this.pointer = null
        // The destroyer gets a null pointer, so cleaning does nothing; any method call fails at
        // pointer!! in uniffiClonePointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }
    constructor(builder: RelayBuilder) :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_localrelay_new(
        FfiConverterTypeRelayBuilder.lower(builder),
        _status)
}!!
    )


    /**
     * This method is used to implement [Disposable] and auto-closeable interfaces.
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
     * This method is used to implement [Disposable].
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            // This decrement always matches the initial count of `1` given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only if no call is in flight; otherwise the last call's decrement in
                // callWithPointer frees the object.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // destroy() is already guarded by wasDestroyed; the lock also serialises close() calls.
        synchronized(this::destroy)
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy() has run and the pointer may already be freed, so no new call
            // may start.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE so the counter cannot wrap.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone made by the Rust side, not the stored pointer itself.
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
            // A null pointer, as from the NoPointer constructor, skips the free call.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_localrelay(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_localrelay(pointer!!, status)
        }!!
    }

override fun `notifyEvent`(`event`: Event) : Boolean {
            return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_localrelay_notify_event(it,
        FfiConverterTypeEvent.lower(`event`),
        _status)
}
    }
    )
    }
    
@Throws(NostrSdkException::class, kotlin.coroutines.cancellation.CancellationException::class)override suspend fun `run`() {
        // callWithPointer only covers creating the future; polling and completion run after the
        // counter has been released.
        return uniffiRustCallAsync(
    callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_localrelay_run(it) },
    { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
    { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
    { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
    { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
    // lift function
    { Unit },
    
    // Error FFI converter
NostrSdkExceptionErrorHandler,
)
    }
    

override fun `shutdown`()
    = 
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_localrelay_shutdown(it,
        _status)
}
    }
    
    

    
    override suspend fun `url`() : RelayUrl {
            return uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_localrelay_url(it) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
        // lift function
        { FfiConverterTypeRelayUrl.lift(it!!) },
        
        // Error FFI converter
UniffiNullRustCallStatusErrorHandler,
        )
    }
    

    
    

    
    companion object
    
}
