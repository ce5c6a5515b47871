/*
 * Wraps a native NIP-05 profile: fromJson builds one from an address and the text of its
 * well-known document, and publicKey, relays and nip46 read it. Reads go through callWithPointer,
 * which counts the call, passes a cloned pointer and lifts the native result into Kotlin values.
 * destroy drops the object's own count, and the cleaner frees the native object when the count
 * reaches zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * What a NIP-05 document says of one address: its public key, its relays and its NIP-46 relays.
 */
open class Nip05Profile : Disposable, Nip05ProfileInterface
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Set by the first destroy, so a repeated destroy leaves callCounter alone.
    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1 for the object's own hold and gains one for each read in progress; zero means
    // freed.
    private val callCounter = AtomicLong(1)

    // Example: with no read running, the count goes from 1 to 0 and the native free runs here;
    // with one read running, that read's finally does it.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Throws IllegalStateException on a count of 0 or Long.MAX_VALUE. Otherwise it raises the
    // count by compare-and-set and retries if another thread got there first.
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
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip05profile(ptr, status)
                }
            }
        }
    }

    // Called once for each read inside callWithPointer, so each read uses its own native handle.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip05profile(pointer!!, status)
        }!!
    }

    // The native result is asserted non-null with !! before it is lifted into a PublicKey.
    override fun `publicKey`(): PublicKey =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05profile_public_key(it, _status)
            }!!
        }.let {
            FfiConverterTypePublicKey.lift(it)
        }

    // relays and nip46 both lift their result with the same RelayUrl sequence converter.
    override fun `relays`(): List<RelayUrl> =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05profile_relays(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeRelayUrl.lift(it)
        }

    override fun `nip46`(): List<RelayUrl> =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05profile_nip46(it, _status)
            }
        }.let {
            FfiConverterSequenceTypeRelayUrl.lift(it)
        }

    companion object {
        /**
         * Reads the text of the address's well-known document; fails when the document does not
         * list the address's name.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`address`: Nip05Address, `json`: String): Nip05Profile =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip05profile_from_json(FfiConverterTypeNip05Address.lower(`address`), FfiConverterString.lower(`json`), _status)
            }!!.let {
                FfiConverterTypeNip05Profile.lift(it)
            }
    }
}
