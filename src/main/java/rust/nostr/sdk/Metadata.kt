/*
 * Wraps a native profile object behind a JNA pointer and passes every read to the native library.
 * Each method runs through callWithPointer, which counts the call in callCounter, gives the native
 * side a cloned pointer and lifts the returned buffer into a Kotlin value. destroy or close drops
 * the object's own count, and the cleaner frees the native object once the count reaches zero.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A profile: the JSON object of a NIP-01 kind 0 event's content.
 */
open class Metadata : Disposable, MetadataInterface
{

    // Takes ownership of the pointer and registers a destroyer with the cleaner that frees it when
    // clean runs.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Moves from 0 to 1 on the first destroy, so later destroy or close calls never drop
    // callCounter a second time.
    private val wasDestroyed = AtomicInteger(0)
    // The object's own count plus one per running call; the native free runs when it reaches 0.
    private val callCounter = AtomicLong(1)

    // Lets close calls run one at a time through the private synchronized helper.
    private val lock = java.util.concurrent.locks.ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    // Example: with no call running, the count goes from 1 to 0 and clean runs at once; with one
    // call running, it goes from 2 to 1 and that call's finally frees the object.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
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

    // Raises the count in a compare-and-set loop that retries when another thread changed it
    // first, so no call starts on a count of 0. Throws IllegalStateException once the object is
    // destroyed or when the count is at Long.MAX_VALUE, and the finally drops the count again.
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

    // The cleaner runs this to free the native object; it keeps only the pointer and does nothing
    // when the pointer is null.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_metadata(ptr, status)
                }
            }
        }
    }

    // Asks the native side for a new handle to the same object; callWithPointer passes this clone
    // and never the stored pointer.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_metadata(pointer!!, status)
        }!!
    }

    override fun `asJson`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_as_json(it,  _status)
}
        }.let {
            FfiConverterString.lift(it)
        }

    override fun `asRecord`(): MetadataRecord =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_as_record(it,  _status)
}
        }.let {
            FfiConverterTypeMetadataRecord.lift(it)
        }

    // The optional-string converter turns an absent name, display name, about or picture into
    // null.
    override fun `getName`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_get_name(it,  _status)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    override fun `getDisplayName`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_get_display_name(it,  _status)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    override fun `getAbout`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_get_about(it,  _status)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    override fun `getPicture`(): String? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_metadata_get_picture(it,  _status)
}
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    companion object {
        /**
         * Native parse failures come back as NostrSdkException through the error handler; on
         * success the pointer is wrapped in a new Metadata.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`json`: String): Metadata =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_json(FfiConverterString.lower(`json`), _status)
            }!!.let {
                FfiConverterTypeMetadata.lift(it)
            }

        fun `fromRecord`(`r`: MetadataRecord): Metadata =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_metadata_from_record(FfiConverterTypeMetadataRecord.lower(`r`), _status)
            }!!.let {
                FfiConverterTypeMetadata.lift(it)
            }
    }
}
