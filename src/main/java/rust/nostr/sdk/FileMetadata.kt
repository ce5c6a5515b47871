/*
 * Wraps a native file-metadata handle so Kotlin code can build one and derive new ones through
 * foreign calls. Each method borrows the handle through callWithPointer, which raises callCounter
 * so the native object cannot be freed mid-call, then hands a cloned pointer to the native
 * function. Builder-style methods wrap the handle the native call returns in a new FileMetadata.
 * destroy or close drops the count of 1 set at creation, and whichever step brings the counter to
 * zero runs the cleaner once. Equality and hashing are also computed natively.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

open class FileMetadata: Disposable, FileMetadataInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes destroy idempotent, so only the first call can drop the creation count.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the object's own ownership, and each in-flight call adds 1. For example,
     * with one call running the count is 2, destroy drops it to 1, and the call's finally drops it
     * to 0 and frees the handle.
     */
    private val callCounter = atomic(1L)

    /**
     * Used only by close; destroy and callWithPointer rely on the atomics alone.
     */
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // No native object is owned here, so the registered destroyer has nothing to free.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    
    /**
     * An error from the native constructor is mapped by NostrSdkExceptionErrorHandler and thrown.
     * The !! requires a non-null handle before the primary constructor registers it with the
     * cleaner.
     */
    constructor(`url`: String, `mimeType`: String, `hash`: String) :
        this(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_filemetadata_new(
        FfiConverterString.lower(`url`),FfiConverterString.lower(`mimeType`),FfiConverterString.lower(`hash`),
        
        _status)
}!!)

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <T> callWithPointer(block: (ptr: Pointer) -> T): T {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.value
            // Zero means destroy has already released the handle, and incrementing from zero would
            // let a call use freed memory.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the increment below from wrapping the counter to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone from uniffiClonePointer rather than the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        /**
         * Runs when cleanable.clean() is called, or when the cleaner finds the wrapper
         * unreachable, whichever happens first.
         */
        override fun destroy() {
            pointer?.let {
                uniffiRustCall<Unit> { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_filemetadata(it, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_filemetadata(pointer!!, status)
        }!!
    }

    
    /**
     * Returns a new FileMetadata lifted from the returned handle, and key and iv are lowered as
     * plain strings. A native failure is reported through uniffiRustCall.
     */
    override fun `aes256Gcm`(`key`: String, `iv`: String): FileMetadata {
            return FfiConverterTypeFileMetadata.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_aes_256_gcm(
        it,
        FfiConverterString.lower(`key`),FfiConverterString.lower(`iv`),
        _status)
}!!
    }
    )
    }

    
    /**
     * Follows the same borrow, call and lift pattern as aes256Gcm, with one string argument.
     */
    override fun `blurhash`(`blurhash`: String): FileMetadata {
            return FfiConverterTypeFileMetadata.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_blurhash(
        it,
        FfiConverterString.lower(`blurhash`),
        _status)
}!!
    }
    )
    }

    
    /**
     * dim is lowered by its own converter before the native call.
     */
    override fun `dimensions`(`dim`: ImageDimensions): FileMetadata {
            return FfiConverterTypeFileMetadata.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_dimensions(
        it,
        FfiConverterTypeImageDimensions.lower(`dim`),
        _status)
}!!
    }
    )
    }

    
    override fun `magnet`(`magnet`: String): FileMetadata {
            return FfiConverterTypeFileMetadata.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_magnet(
        it,
        FfiConverterString.lower(`magnet`),
        _status)
}!!
    }
    )
    }

    
    /**
     * The ULong is lowered unchanged, so values above Long.MAX_VALUE are passed through as they
     * are.
     */
    override fun `size`(`size`: ULong): FileMetadata {
            return FfiConverterTypeFileMetadata.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_size(
        it,
        FfiConverterULong.lower(`size`),
        _status)
}!!
    }
    )
    }

    
    /**
     * The identity check skips the native call, and other is lowered to its own handle for the
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileMetadata) return false
        return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_eq_eq(
        it,
        FfiConverterTypeFileMetadata.lower(other),
        _status)
}
    })
    }

    /**
     * The native hash is a ULong, and toInt keeps only its low 32 bits.
     */
    override fun hashCode(): Int {
        return FfiConverterULong.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_filemetadata_uniffi_trait_hash(
        it,
        
        _status)
}
    }).toInt()
    }

    companion object
}
