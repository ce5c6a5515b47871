/*
 * Wraps a native stream pointer with the same reference counting EventBuilder uses: callCounter
 * counts the wrapper's own reference plus calls in flight, destroy drops the wrapper's share, and
 * whichever decrement reaches zero runs the cleanable that frees the native stream. next holds the
 * count only while the native future is created, then drives that future through the rust-buffer
 * poll, complete, free and cancel functions and lifts its buffer as an optional Event.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The events of a client's stream (Client.streamEventsFrom, streamEventsTargeted): those of its
 * filters, stored and new, as the relays send them, each once, until the stream's timeout.
 */
open class EventStream : Disposable
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Never null in practice, since the only constructor takes a non-null pointer.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // 0 means live and 1 means destroyed; the compareAndSet in destroy lets only the first destroy
    // drop the wrapper's reference.
    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1 for the wrapper's own reference. Example: one running next makes it 2; destroy
    // then leaves 1, and that call's finally takes it to 0 and frees the stream.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Throws once the counter is 0, because the pointer may already be freed; the compareAndSet
    // loop retries if another thread changed the counter between the read and the write.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran during the call, this decrement reaches zero and frees the stream.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A static inner class, so that the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_eventstream(ptr, status)
                }
            }
        }
    }

    // pointer!! throws if pointer is null; the returned clone is what callWithPointer hands to
    // block.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_eventstream(pointer!!, status)
        }!!
    }

    /**
     * The next event, waiting for one to arrive; null once the stream's timeout has passed.
     */
    suspend fun `next`(): Event? = uniffiRustCallAsync(
        callWithPointer { UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_eventstream_next(it) },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
        { FfiConverterOptionalTypeEvent.lift(it) },
        UniffiNullRustCallStatusErrorHandler,
    )
}
