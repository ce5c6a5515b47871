/*
 * Offers no destroy, so the native object lives until the cleaner registered in init frees it;
 * uniffiClonePointer gives native calls their own reference instead of the wrapper's stored
 * pointer.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * A NIP-49 encrypted secret key: a native object that FfiConverterTypeEncryptedSecretKey lifts and lowers.
 */
open class EncryptedSecretKey(private val pointer: Pointer) {
    init {
        // The native object is freed once this one becomes unreachable.
        UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // A static inner class, so that the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer) : Disposable {
        override fun destroy() {
            uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_encryptedsecretkey(pointer, status)
            }
        }
    }

    /**
     * Each call makes a new native reference through the clone function and leaves the stored
     * pointer for the cleaner.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_encryptedsecretkey(pointer, status)
        }
    }
}
