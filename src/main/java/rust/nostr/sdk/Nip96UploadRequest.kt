/*
 * Wraps a native upload-request handle and forwards the authorization and url lookups, equality
 * and hashing to native functions. Every such call goes through callWithPointer, which counts
 * in-flight calls in callCounter. The handle is released only after destroy() has run and the last
 * running call has returned. Releasing calls the native free function through
 * UniffiPointerDestroyer, which is registered with the cleaner. New instances come from the
 * suspending create, which passes the signer, server config and file bytes to a native future and
 * lifts the pointer it returns.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

@Suppress("NAME_SHADOWING")
open class Nip96UploadRequest: Disposable, Nip96UploadRequestInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starting at 1, this unit stands for the object's own ownership and is dropped by destroy,
     * while each active call adds one. For example, one call in progress gives 2, destroy lowers
     * it to 1, and the call's end reaches 0 and cleans.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer holds only the pointer, so registering it does not keep this object
        // reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. This is non-functional object, and
     * exists to work around limitations in the binding language
     * It can be used for:
     *   - Testing
     *   - Objects that are exposed only as `interface`s or `protocol`s.
     */
    constructor(noPointer: NoPointer) {
        // With a null pointer the destroyer does nothing, and uniffiClonePointer throws a
        // NullPointerException at pointer!!.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // compareAndSet ensures that repeated destroy calls release the ownership unit only once.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    internal inline fun<R> callWithPointer(block: (Pointer) -> R): R {
        var c: Long
        do {
            c = callCounter.get()
            // Zero means the object was destroyed and every call has finished, so the handle may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a fresh clone of the handle rather than the stored pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran during this call, the last call to finish performs the cleanup.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            if (pointer != null) {
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip96uploadrequest(pointer, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // The native side returns a cloned handle, and a null result would throw at the trailing
        // !!.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip96uploadrequest(pointer!!, status)
        }!!
    }

    override fun `authorization`(): String  {
        // The native string result is converted to a Kotlin String by FfiConverterString.
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall(
    { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_authorization(
        it,  _status)
}
    )
    }
    )
    }

    override fun `url`(): String  {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall(
    { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_url(
        it,  _status)
}
    )
    }
    )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Only another Nip96UploadRequest is compared, by lowering it and passing both handles to
        // the native equality function.
        if (other !is Nip96UploadRequest) return false

        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall(
    { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_eq_eq(
        it, FfiConverterTypeNip96UploadRequest.lower(other), 
        _status)
}
    )
    }
    )
    }
    override fun hashCode(): Int {
        // The native hash arrives as an unsigned long, and toInt keeps only its low 32 bits.
        return FfiConverterULong.lift(
    callWithPointer {
    uniffiRustCall(
    { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip96uploadrequest_uniffi_trait_hash(
        it,  _status)
})
            }
        ).toInt()
    }
    

    

    

    

    companion object {

        @Throws(NostrSdkException::class, CancellationException::class)
        suspend fun `create`(`signer`: NostrSigner, `config`: Nip96ServerConfig, `fileData`: ByteArray): Nip96UploadRequest {
            // uniffiRustCallAsync drives the native future with the given poll, complete, free and
            // cancel functions, lifts the resulting pointer, and maps native errors through
            // NostrSdkExceptionErrorHandler.
            return uniffiRustCallAsync(
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip96uploadrequest_create(FfiConverterTypeNostrSigner.lower(`signer`),FfiConverterTypeNip96ServerConfig.lower(`config`),FfiConverterByteArray.lower(`fileData`)
                    ),
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
                { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
                // lift function
                { FfiConverterTypeNip96UploadRequest.lift(it!!) },
                
                // Error FFI converter
                NostrSdkExceptionErrorHandler,
            )
        }

        
    }


}
