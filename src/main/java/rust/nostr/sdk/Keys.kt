/*
 * Wraps a native key pair behind a pointer, made from a SecretKey, by generate or by parse;
 * publicKey and secretKey read its two halves back. Each read runs in callWithPointer, which adds
 * one to callCounter while it holds a cloned pointer. A destroy() made meanwhile therefore frees
 * the native keys only when the read ends. close() forwards to destroy(), and wasDestroyed makes
 * repeated calls do nothing more.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A key pair: a secret key and its public key.
 */
open class Keys : Disposable
{

    // Adopts a pointer from the native side and registers its destroyer with UniffiLib.CLEANER.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor(noPointer: NoPointer) {
        // With no pointer, the destroyer finds null and frees nothing.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * The key pair of a secret key.
     */
    @Throws(NostrSdkException::class)
    constructor(`secretKey`: SecretKey) :
        this(
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_keys_new(FfiConverterTypeSecretKey.lower(`secretKey`), _status)
            }!!
        )

    // Null only after the NoPointer constructor; uniffiClonePointer needs it to be non-null.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1, the object's own count, and each running read adds one.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only the first destroy() drops the object's own count; the native free runs when no call
        // holds the pointer any more.
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            // Example: with one read running, the count is 2, so this leaves 1 and the read's
            // finally does the free. With no read running, the count falls from 1 to 0 and the
            // free happens here.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // close() takes no lock; repeated close() or destroy() calls stop at wasDestroyed.
    override fun close() {
        this.destroy()
    }

    // Throws IllegalStateException after the free or at Long.MAX_VALUE, and retries compareAndSet
    // when another thread changed the count in between.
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
            // The finally runs even if cloning or block throws, so a failed read still gives back
            // its count.
            return block(this.uniffiClonePointer())
        } finally {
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
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_keys(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_keys(pointer!!, status)
        }!!
    }
    // Both getters fail with IllegalStateException once destroy() has brought the count to 0.
    fun `publicKey`(): PublicKey =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_keys_public_key(it, _status)
}!!
        }.let {
            FfiConverterTypePublicKey.lift(it)
        }

    fun `secretKey`(): SecretKey =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_keys_secret_key(it, _status)
}!!
        }.let {
            FfiConverterTypeSecretKey.lift(it)
        }

    // generate declares no error, while parse reports input it cannot read as NostrSdkException
    // through NostrSdkExceptionErrorHandler.
    companion object {
        /**
         * New random keys.
         */
        fun `generate`(): Keys =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_keys_generate(_status)
            }!!.let {
                FfiConverterTypeKeys.lift(it)
            }

        /**
         * The keys of a secret key given as hex or bech32 (nsec).
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`secretKey`: String): Keys =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_keys_parse(FfiConverterString.lower(`secretKey`), _status)
            }!!.let {
                FfiConverterTypeKeys.lift(it)
            }
    }
}
