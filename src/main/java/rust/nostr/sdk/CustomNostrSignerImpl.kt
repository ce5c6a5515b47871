/*
 * Implements CustomNostrSigner by forwarding each call to a native signer object held behind a JNA
 * pointer. backend() is a blocking native call. The other methods start a native future on a
 * cloned pointer and pass it to uniffiRustCallAsync, together with the poll, complete, free and
 * cancel functions that match the result type and a lift into a Kotlin value. Pointer futures
 * carry PublicKey and Event results, and buffer futures carry strings. A counter starting at 1
 * keeps the handle alive while calls start; destroy() and the cleaner free it.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A custom signer held by the native side.
 */
open class CustomNostrSignerImpl : Disposable, CustomNostrSigner
{

    // Takes over the handle; its free runs through the registered destroyer when cleanable.clean()
    // is called.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor(noPointer: NoPointer) {
        // With no pointer, the destroyer finds null and frees nothing.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // Null only for objects made with NoPointer.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // 0 before destroy(), 1 after, so the object's own count is removed only once.
    private val wasDestroyed = AtomicInteger(0)
    // 1 for the object itself plus one for each call between its entry into callWithPointer and
    // the return of its block.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only the first destroy() drops the object's own count; the native free runs when no call
        // holds the pointer any more.
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Same as destroy(); a second close() does nothing because wasDestroyed is already 1.
    override fun close() {
        this.destroy()
    }

    // Counts the call in with a compareAndSet retry loop. With the counter at 1 it becomes 2, the
    // block runs on a cloned pointer, and the finally brings it back to 1. If destroy() ran in
    // between, 2 dropped to 1, so this finally reaches 0 and cleans. A counter of 0 throws because
    // the handle may be freed, and Long.MAX_VALUE throws before c + 1 would wrap.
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
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A static inner class, so that the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        /**
         * Frees only when a pointer exists, so NoPointer objects clean without a native call.
         */
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_customnostrsigner(ptr, status)
                }
            }
        }
    }

    // Clones the native handle for one call; pointer!! fails on a NoPointer object and the outer
    // !! rejects a null clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_customnostrsigner(pointer!!, status)
        }!!
    }
    // A synchronous native call with no error handler; its result is lifted into SignerBackend.
    override fun `backend`(): SignerBackend =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_backend(it, _status)
}
        }.let {
            FfiConverterTypeSignerBackend.lift(it)
        }

    // The counter covers only the start call. callWithPointer returns as soon as the native
    // function hands back a future handle, and the counter is back down before uniffiRustCallAsync
    // begins polling. The pointer-typed future functions match a pointer result, and the final
    // lambda turns the non-null pointer into a PublicKey. Native errors pass through
    // NostrSdkExceptionErrorHandler.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `getPublicKey`(): PublicKey {
        return uniffiRustCallAsync(
            callWithPointer {
                // This native call returns the handle of a future, which uniffiRustCallAsync then
                // drives.
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_get_public_key(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            { FfiConverterTypePublicKey.lift(it!!) },
            NostrSdkExceptionErrorHandler,
        )
    }

    // The unsigned event is lowered before the future starts, and the result pointer is lifted
    // into a signed Event, through the same pointer-typed future functions as getPublicKey.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `signEvent`(`unsignedEvent`: UnsignedEvent): Event {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_sign_event(
                    it,
                    FfiConverterTypeUnsignedEvent.lower(`unsignedEvent`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_pointer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_pointer(future) },
            { FfiConverterTypeEvent.lift(it!!) },
            NostrSdkExceptionErrorHandler,
        )
    }

    // The public key and plaintext are lowered as arguments. The result is a string, so the
    // buffer-typed poll, complete, free and cancel functions are used, and FfiConverterString
    // lifts the outcome. The future functions must match the result's form, which is why these
    // differ from getPublicKey's.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `nip04Encrypt`(`publicKey`: PublicKey, `content`: String): String {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip04_encrypt(
                    it,
                    FfiConverterTypePublicKey.lower(`publicKey`),
                    FfiConverterString.lower(`content`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            NostrSdkExceptionErrorHandler,
        )
    }

    // Same buffer path as nip04Encrypt, with the ciphertext as the second argument. A failed
    // native decrypt arrives through NostrSdkExceptionErrorHandler.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `nip04Decrypt`(`publicKey`: PublicKey, `encryptedContent`: String): String {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip04_decrypt(
                    it,
                    FfiConverterTypePublicKey.lower(`publicKey`),
                    FfiConverterString.lower(`encryptedContent`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            NostrSdkExceptionErrorHandler,
        )
    }

    // Same buffer-typed path as the NIP-04 methods, calling the native NIP-44 encrypt on a cloned
    // pointer.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `nip44Encrypt`(`publicKey`: PublicKey, `content`: String): String {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip44_encrypt(
                    it,
                    FfiConverterTypePublicKey.lower(`publicKey`),
                    FfiConverterString.lower(`content`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            NostrSdkExceptionErrorHandler,
        )
    }

    // Takes the NIP-44 payload to decrypt and lifts the resulting string like the other three
    // string methods. Cancellation of the coroutine is declared alongside NostrSdkException.
    @Throws(NostrSdkException::class, kotlinx.coroutines.CancellationException::class)
    override suspend fun `nip44Decrypt`(`publicKey`: PublicKey, `payload`: String): String {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_customnostrsigner_nip44_decrypt(
                    it,
                    FfiConverterTypePublicKey.lower(`publicKey`),
                    FfiConverterString.lower(`payload`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_free_rust_buffer(future) },
            { future -> UniffiLib.INSTANCE.ffi_nostr_sdk_ffi_rust_future_cancel_rust_buffer(future) },
            { FfiConverterString.lift(it) },
            NostrSdkExceptionErrorHandler,
        )
    }
}
