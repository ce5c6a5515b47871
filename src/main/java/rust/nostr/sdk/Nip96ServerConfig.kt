/*
 * Wraps a native NIP-96 server configuration behind a JNA pointer. fromJson parses the server's
 * JSON into a new wrapper, and besides that the class offers only pointer cloning and destroy.
 * callCounter starts at 1, destroy drops it once, and the cleaner frees the native object at zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A NIP-96 server's configuration, from its /.well-known/nostr/nip96.json: the api_url that uploads go to.
 */
open class Nip96ServerConfig : Disposable
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Turned from 0 to 1 by the first destroy, so only that call lowers callCounter.
    private val wasDestroyed = AtomicInteger(0)
    private val callCounter = AtomicLong(1)

    // Example: the count goes from 1 to 0 here and clean runs once.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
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
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip96serverconfig(ptr, status)
                }
            }
        }
    }

    // Returns a new native handle to the same configuration.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip96serverconfig(pointer!!, status)
        }!!
    }

    companion object {
        /**
         * Throws NostrSdkException when the JSON is rejected. The result pointer is asserted
         * non-null and then wrapped.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`json`: String): Nip96ServerConfig =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip96serverconfig_from_json(FfiConverterString.lower(`json`), _status)
            }!!.let {
                FfiConverterTypeNip96ServerConfig.lift(it)
            }
    }
}
