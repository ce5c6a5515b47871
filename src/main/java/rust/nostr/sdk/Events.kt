package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

/**
 * Bundle of events
 */
open class Events: Disposable, EventsInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    // Outstanding calls into Rust plus one for the object itself; the Rust object is freed when it reaches zero.
    private val callCounter = atomic(1L)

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
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Creates an instance with no Rust object behind it.
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Throws NullPointerException on an instance built with NoPointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_events(pointer!!, status)
        }!!
    }

    /**
     * Check if contains the event
     */override fun `contains`(`event`: Event): Boolean {
        return callWithPointer {
    FfiConverterBoolean.lift(
        uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_contains(it, FfiConverterTypeEvent.lower(`event`),status)
}
    )
    }
    }
    
    
    /**
     * Get first [`Event`]
     */override fun `first`(): Event? {
        return callWithPointer {
    FfiConverterOptionalTypeEvent.lift(
        uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_first(it, status)
}
    )
    }
    }
    
    
    /**
     * Check if there are no events
     */override fun `isEmpty`(): Boolean {
        return callWithPointer {
    FfiConverterBoolean.lift(
        uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_is_empty(it, status)
}
    )
    }
    }
    
    
    /**
     * Get total number of events
     */override fun `len`(): ULong {
        return callWithPointer {
    FfiConverterULong.lift(
        uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_len(it, status)
}
    )
    }
    }
    
    
    /**
     * Merge
     */
    @Throws(NostrSdkException::class)override fun `merge`(`other`: Events): Events {
        return callWithPointer {
    FfiConverterTypeEvents.lift(
        uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_merge(it, FfiConverterTypeEvents.lower(`other`),status)
}!!
    )
    }
    }
    
    
    /**
     * Convert to vector of [`Event`]
     */
    @Throws(NostrSdkException::class)override fun `toVec`(): List<Event> {
        return callWithPointer {
    FfiConverterSequenceTypeEvent.lift(
        uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_events_to_vec(it, status)
}
    )
    }
    }
    
    
    companion object {}
    

    /**
     * The flag lets only the first destroy drop the creation count; repeated calls would otherwise
     * push the count below the calls still running and free the object under them.
     */
    override fun destroy() {
        //If this is the last reference to the object, trigger the cleanup now.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Raises the count only while it is above zero, so no call can start once destroy and all
        // earlier calls have brought it to zero.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses a new call rather than let the count wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while(!this.callCounter.compareAndSet(c, c+1))
        try {
            // Rust receives a fresh cloned handle for each call, not the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
           // This decrement always matches the increment we performed above.
           if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in progress, the Rust object is freed here,
                // when the last outstanding call finishes.
                this.cleanable.clean()
            }
        }
    }

    public override fun close() {
        this.synchronized { this.destroy() }
    }

    /**
     * A nested, not inner, class that holds only the pointer and never the Events, so registering
     * it does not keep the Events reachable.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Instances built with NoPointer have nothing to free.
            if (pointer != null) {
                uniffiRustCall() { status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_events(pointer, status)
}
            }
        }
    }
}
