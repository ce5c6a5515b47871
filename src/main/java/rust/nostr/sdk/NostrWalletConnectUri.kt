/*
 * Wraps a parsed native wallet-connect URI and reads its parts back. parse() in the companion
 * builds it from text. Each getter borrows the native pointer through callWithPointer, makes one
 * native accessor call and lifts the returned value into a Kotlin type. callCounter counts the
 * object's own reference plus every call in flight. Whichever of destroy() or a finishing call
 * brings it to 0 frees the native object.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A NIP-47 connection URI, nostr+walletconnect://<wallet public key>?relay=<url>&secret=<hex>[&lud16=<address>]:
 * the wallet service's key, the relays it listens on and the secret key the client talks with.
 */
open class NostrWalletConnectUri : Disposable, NostrWalletConnectUriInterface
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1. Worked case: a getter raises it to 2; if destroy() runs meanwhile it falls to
    // 1, and the getter's finally drops it to 0 and cleans, so the native object outlives the
    // call.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Precondition: the object is not destroyed. The loop retries compareAndSet until it wins, so
    // two threads cannot both act on a stale count. At 0 it throws rather than revive a freed
    // object, and at Long.MAX_VALUE it throws before the increment could overflow.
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

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nostrwalletconnecturi(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nostrwalletconnecturi(pointer!!, status)
        }
    }

    // Null when the URI carries no lud16 part; the optional-string converter maps the native
    // absent value to null.
    override fun `lud16`(): String? =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_lud16(it, _status)
            }
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    override fun `publicKey`(): PublicKey =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_public_key(it, _status)
            }
        }.let {
            FfiConverterTypePublicKey.lift(it)
        }

    override fun `relays`(): List<RelayUrl> =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_relays(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeRelayUrl.lift(it)
        }

    override fun `secret`(): SecretKey =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nostrwalletconnecturi_secret(it, _status)
            }
        }.let {
            FfiConverterTypeSecretKey.lift(it)
        }

    companion object {
        /**
         * A text that cannot be parsed raises NostrSdkException through its error handler; on
         * success the returned pointer is lifted into a new wrapper.
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`uri`: String): NostrWalletConnectUri =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nostrwalletconnecturi_parse(FfiConverterString.lower(`uri`), _status)
            }.let {
                FfiConverterTypeNostrWalletConnectURI.lift(it)
            }
    }
}
