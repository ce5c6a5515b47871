/*
 * Wraps a native nevent behind a JNA pointer and offers nothing beyond cloning the pointer and
 * freeing it. There is no call counter: an AtomicBoolean lets only the first destroy run the
 * cleaner.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A NIP-19 `nevent`: an event id with relay hints, author and kind.
 */
open class Nip19Event : Disposable {

    /**
     * Takes ownership of the pointer and registers its destroyer with the cleaner.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    protected val pointer: Pointer
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)

    override fun destroy() {
        // Only the first destroy() frees the native object.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            cleanable.clean()
        }
    }

    // A static inner class, so that the cleanable's action does not capture `this`.
    private class UniffiPointerDestroyer(private val pointer: Pointer) : Disposable {
        override fun destroy() {
            uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip19event(pointer, status)
            }
        }
    }

    /**
     * Asks the native side for another handle to the same nevent.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip19event(pointer, status)
        }!!
    }
}
