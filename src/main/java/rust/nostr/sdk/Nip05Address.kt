/*
 * Wraps a native NIP-05 address behind a JNA pointer: parse builds one from text, and name, domain
 * and url read its parts. Every read runs through callWithPointer, which counts the call, hands
 * the native side a cloned pointer and lifts the returned string. destroy drops the object's own
 * count, and the cleaner frees the native object when the count reaches zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A NIP-05 identifier, name@domain; a bare domain stands for _@domain.
 */
open class Nip05Address : Disposable, Nip05AddressInterface
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Set by the first destroy, so repeated destroy calls lower callCounter at most once.
    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1 for the object itself. Each running call adds one, and the native free runs when
    // the count falls to 0.
    private val callCounter = AtomicLong(1)

    // Example: a destroy during one running call takes the count from 2 to 1; that call's finally
    // then takes it to 0 and cleans.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Fails with IllegalStateException on a count of 0 (already destroyed) or Long.MAX_VALUE. The
    // compare-and-set retries whenever another thread moved the count between the read and the
    // update.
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
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip05address(ptr, status)
                }
            }
        }
    }

    // Each read works on a fresh clone from the native side, not on the stored pointer.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip05address(pointer!!, status)
        }!!
    }

    override fun `name`(): String =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05address_name(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `domain`(): String =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05address_domain(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * The well-known document that lists the name: https://<domain>/.well-known/nostr.json?name=<name>.
     */
    override fun `url`(): String =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip05address_url(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    companion object {
        /**
         * Throws NostrSdkException when the native parser rejects the text.
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`address`: String): Nip05Address =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip05address_parse(FfiConverterString.lower(`address`), _status)
            }!!.let {
                FfiConverterTypeNip05Address.lift(it)
            }
    }
}
