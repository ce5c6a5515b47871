package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@Suppress("NAME_SHADOWING")
open class UnwrappedGift: Disposable, UnwrappedGiftInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer skips the free, and any method call fails at pointer!!
        // in uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(this.pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = kotlinx.atomicfu.atomic(false)
    /**
     * Starts at 1 for the object's own reference, which destroy drops. Each callWithPointer adds
     * one while it runs, so the native free happens once the count reaches 0.
     */
    private val callCounter = kotlinx.atomicfu.atomic(1L)

    private val lock = ReentrantLock()

    /**
     * Guards with the lock, not the object's monitor. Repeated close calls are already no-ops
     * through destroy's compareAndSet.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The free runs here only if no call is in flight. Otherwise the finally block of
                // the last running call frees it.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap negative and defeat the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiClonePointer, not the stored pointer.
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
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_unwrappedgift(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_unwrappedgift(pointer!!, status)
        }!!
    }

    

    override suspend fun `none`() {
        // callWithPointer returns before uniffiRustCallAsync starts, so the count is held only
        // while the future is created, not while it is awaited.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unwrappedgift__none(
                    thisPtr
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_void(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_void(future) },
            // lift function
            { Unit },
            UniffiNullRustCallStatusErrorHandler,
        )
    }

    
    override fun `rumor`(): UnsignedEvent {
            return FfiConverterTypeUnsignedEvent.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_rumor(it,  _status)
}!!
}
    )
    }
    
    override fun `sender`(): PublicKey {
            return FfiConverterTypePublicKey.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_sender(it,  _status)
}!!
}
    )
    }
    
    override fun equals(other: Any?): Boolean {
            // Identity and type checks answer without crossing the FFI. Past them, a destroyed
            // receiver throws IllegalStateException rather than returning false.
            if (this === other) return true
            if (other !is UnwrappedGift) return false
            return FfiConverterBoolean.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_eq_eq(it, FfiConverterTypeUnwrappedGift.lower(`other`), _status)
}
}
    )
    }
    
    override fun hashCode(): Int {
            // The 64-bit native hash is cut to its low 32 bits, e.g. 0x1_0000_0005 becomes 5.
            return FfiConverterULong.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_unwrappedgift_uniffi_trait_hash(it,  _status)
}
}
    ).toInt()
    }
    
    

    

    companion object {
        
        @Throws(NostrSdkException::class, CancellationException::class)
        
        suspend fun `fromGiftWrap`(`signer`: NostrSigner, `giftWrap`: Event): UnwrappedGift {
            // A successful result must carry a non-null pointer. Failures surface as
            // NostrSdkException through the error handler.
            return uniffiRustCallAsync(
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_unwrappedgift_from_gift_wrap(
                FfiConverterTypeNostrSigner.lower(`signer`),FfiConverterTypeEvent.lower(`giftWrap`),
            ),
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            // lift function
            { FfiConverterTypeUnwrappedGift.lift(it!!) },
            // Error FFI converter
            NostrSdkExceptionErrorHandler,
        )
        }
        

    }

    


}
