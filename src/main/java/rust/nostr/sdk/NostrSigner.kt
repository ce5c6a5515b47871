/*
 * Exposes a native signer object to Kotlin and keeps the native handle alive while calls run. Each
 * method runs its native call inside callWithPointer, which raises callCounter and passes the call
 * a cloned pointer. The counter starts at 1 for the object's own reference. destroy drops that
 * reference, and whichever decrement reaches zero runs the cleanable, which frees the native
 * object. Suspend methods hand the native future to uniffiRustCallAsync together with poll,
 * complete, free and cancel functions that match the result kind, plus a converter that lifts the
 * result.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

/**
 * Nostr signer
 */
open class NostrSigner: Disposable, NostrSignerInterface
    {

    // Null only for objects built with the NoPointer constructor; uniffiClonePointer asserts it
    // non-null, so any method call on such an object throws.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Set once, so repeated destroy or close calls give back the creation reference only one time
    // and never push callCounter below the in-flight calls.
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Holds the creation reference plus one per running call. For example, 1 at creation becomes 2
    // during a call; destroy then makes it 1, and the call's final decrement to 0 frees the native
    // object.
    private val callCounter: AtomicLong = AtomicLong(1)

    // Used only by close, through the private synchronized helper below.
    private val lock = ReentrantLock()

    /**
    * @suppress
    */
    @Suppress("UNUSED_PARAMETER")
    constructor(pointer: Pointer)  {
        this.pointer = pointer
        // Ties freeing of the native pointer to the cleaner; the destroyer holds the pointer but
        // not this object.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer)  {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }


    // Shadows Kotlin's synchronized for this class: it runs the block while holding lock and
    // unlocks in finally, so an exception from the block still releases it.
    private fun <T> synchronized(block: () -> T) : T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    // Gives back only the creation reference; if calls are still running, freeing waits for the
    // last one to finish.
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
        // Serialises close callers on the lock; destroy's compareAndSet already makes repeat calls
        // no-ops.
        synchronized(this::destroy)
    }

    
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Read, check and compareAndSet repeat until no other thread changed the counter in
            // between. A zero count means the object was already freed, so no new call may start.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops before c + 1 would wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The native call gets a fresh clone rather than the stored pointer. Because the count
            // was raised first, the stored pointer cannot be freed while it is cloned.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran during the call, this decrement is the one that reaches zero and
                // frees the object.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // Objects built with NoPointer have nothing native to free.
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrsigner(pointer, status)
                }
            }
        }
    }

    /**
    * @suppress
    */
    
    fun uniffiClonePointer(): Pointer {
        // Asks the native side for a new handle to the same object; pointer!! throws
        // NullPointerException on a NoPointer instance.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrsigner(pointer!!, status)
        }
    }

    /**
     * Signer backend
     */override fun backend(): SignerBackend {
        // Synchronous call: the counter is held only while the native method runs. The returned
        // value is then lifted into a SignerBackend.
        return FfiConverterTypeSignerBackend.lift(
    callWithPointer {
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_backend(it,  _status)
}
    }
        )
}
    
    // callWithPointer wraps only the native call that creates the future, so the counter is
    // released once the future handle is returned, before the suspension waits for the result.
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun getPublicKey(): PublicKey {
        // Uses the pointer-flavoured future functions because the result is an object handle; the
        // lift asserts it is non-null.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_get_public_key(
            it,
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
        { future -> FfiConverterTypePublicKey.lift(future!!) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    
    /**
     * NIP04 decrypt
     */
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun nip04Decrypt(publicKey: PublicKey, encryptedContent: String): String {
        // Uses the rust_buffer future functions because the result is a String. Both arguments are
        // lowered inside callWithPointer before the future exists.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip04_decrypt(
            it,
            FfiConverterTypePublicKey.lower(publicKey),
            FfiConverterString.lower(encryptedContent),
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterString.lift(future) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    
    /**
     * NIP04 encrypt
     */
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun nip04Encrypt(publicKey: PublicKey, content: String): String {
        // Same flow as nip04Decrypt; only the native method and the meaning of the string argument
        // differ.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip04_encrypt(
            it,
            FfiConverterTypePublicKey.lower(publicKey),
            FfiConverterString.lower(content),
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterString.lift(future) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    
    /**
     * NIP44 decrypt
     */
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun nip44Decrypt(publicKey: PublicKey, payload: String): String {
        // Same rust_buffer flow as the NIP04 methods, calling the NIP44 decrypt entry point.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip44_decrypt(
            it,
            FfiConverterTypePublicKey.lower(publicKey),
            FfiConverterString.lower(payload),
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterString.lift(future) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    
    /**
     * NIP44 encrypt
     */
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun nip44Encrypt(publicKey: PublicKey, content: String): String {
        // Mirrors nip44Decrypt, calling the NIP44 encrypt entry point with the plaintext content.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_nip44_encrypt(
            it,
            FfiConverterTypePublicKey.lower(publicKey),
            FfiConverterString.lower(content),
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
        { future -> FfiConverterString.lift(future) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    
    // Uses the pointer future functions like getPublicKey, since the result is an Event handle;
    // the unsigned event is lowered before the future is created.
    @Throws(NostrSdkException::class)
    @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
    override suspend fun signEvent(unsignedEvent: UnsignedEvent): Event {
        // Any failure is converted by NostrSdkExceptionErrorHandler and thrown as
        // NostrSdkException.
        return uniffiRustCallAsync(
        callWithPointer {
        UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrsigner_sign_event(
            it,
            FfiConverterTypeUnsignedEvent.lower(unsignedEvent),
            
        )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
        { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
        { future -> FfiConverterTypeEvent.lift(future!!) },
        // Error FFI converter
        NostrSdkExceptionErrorHandler,
        )
    }
    
    

    
    // Each factory lowers one argument, calls a native constructor under uniffiRustCall, and lifts
    // the returned pointer into a new NostrSigner with its own counter set to 1.
    companion object {
        
        /**
         * Construct custom signer
         */
        fun `custom`(`custom`: CustomNostrSigner): NostrSigner {
            // Wraps a Kotlin CustomNostrSigner implementation so the native signer can call into
            // it.
            return FfiConverterTypeNostrSigner.lift(
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_custom(
        FfiConverterTypeCustomNostrSigner.lower(`custom`),
        _status)
}
            )
    }
        
    
        /**
         * Construct from [`Keys`]
         */
        fun `keys`(`keys`: Keys): NostrSigner {
            // Builds a signer from a Keys object; the argument is lowered, so the Kotlin Keys
            // instance stays usable afterwards.
            return FfiConverterTypeNostrSigner.lift(
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_keys(
        FfiConverterTypeKeys.lower(`keys`),
        _status)
}
            )
    }
        
    
        /**
         * Construct signer from [`NostrConnect`]
         */
        fun `nostrConnect`(`connect`: NostrConnect): NostrSigner {
            // Builds a signer from a NostrConnect object through the same lower, construct and
            // lift steps as the other factories.
            return FfiConverterTypeNostrSigner.lift(
            uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrsigner_nostr_connect(
        FfiConverterTypeNostrConnect.lower(`connect`),
        _status)
}
            )
    }
    
    }

    
}
