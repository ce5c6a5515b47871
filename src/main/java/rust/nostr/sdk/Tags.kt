/*
 * Wraps a handle to a native tag collection and forwards each query to a native function through
 * JNA, converting arguments and results between Kotlin values and their native form. Every
 * instance method goes through callWithPointer, which raises a shared reference counter so the
 * handle cannot be freed during the call, then passes a cloned handle and a status object to the
 * native function. destroy or close drops the owner's reference. Whichever step brings the counter
 * to zero runs the registered cleaner, which frees the native object. Instances come from a raw
 * pointer, from the companion's fromList or parse, or from a NoPointer placeholder with no handle.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import kotlinx.atomicfu.atomic
import java.util.concurrent.locks.ReentrantLock

open class Tags : Disposable, TagsInterface {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering here ties the native handle's release to this object. callWithPointer and
        // destroy invoke clean() on it once the counter reaches zero.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // With no pointer, the destroyer has nothing to free, and any method call throws at the
        // pointer!! inside uniffiClonePointer.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    internal val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the owner's reference, and each running call adds one. For example, with one
     * call in flight the counter is 2. destroy lowers it to 1, and when that call finishes it
     * reaches 0 and that call frees the handle.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()

    /**
     * This private helper shadows Kotlin's synchronized and is used only by close. destroy itself
     * relies on the atomics and takes no lock.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) {
            // compareAndSet lets only the first destroy drop the owner's reference, so a second
            // call cannot push the counter below the in-flight count. Cleaning happens here only
            // when no call is running; otherwise the last call to finish does it.
            this.cleanable.clean()
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Zero means the object is destroyed, and Long.MAX_VALUE stops the increment from
            // wrapping. If another thread changes the counter between this read and the
            // compareAndSet, the loop rereads it and tries again.
            val c = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives the handle returned by uniffiClonePointer, not the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // Matches the increment above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was active, this decrement reaches zero, and the
                // handle is freed only after the native call has returned.
                this.cleanable.clean()
            }
        }
    }

    /**
     * Holds only the raw pointer, not the Tags instance. A null pointer makes destroy do nothing.
     */
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_tags(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Obtains a new handle to the same native object for one call. Native errors surface
        // through uniffiRustCall's status.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_tags(pointer!!, status)
        }
    }

    /**
     * Every query below follows the same pattern: lower any arguments, call the native method
     * inside callWithPointer, then lift the returned value with the matching converter.
     */
    override fun coordinates(): List<Coordinate> =
        FfiConverterSequenceTypeCoordinate.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_coordinates(
                    it, status)
                }
            }
        )
    

    override fun eventIds(): List<EventId> =
        FfiConverterSequenceTypeEventId.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_event_ids(
                    it, status)
                }
            }
        )
    

    override fun expiration(): Timestamp? =
        FfiConverterOptionalTypeTimestamp.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_expiration(
                    it, status)
                }
            }
        )
    

    /**
     * filter returns every matching tag as a list, while find returns a single optional Tag. The
     * Standardized variants return TagStandard values instead of Tag.
     */
    override fun filter(kind: TagKind): List<Tag> =
        FfiConverterSequenceTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_filter(
                    it,
                    FfiConverterTypeTagKind.lower(kind),status)
                }
            }
        )
    

    override fun filterStandardized(kind: TagKind): List<TagStandard> =
        FfiConverterSequenceTypeTagStandard.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_filter_standardized(
                    it,
                    FfiConverterTypeTagKind.lower(kind),status)
                }
            }
        )
    

    override fun find(kind: TagKind): Tag? =
        FfiConverterOptionalTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_find(
                    it,
                    FfiConverterTypeTagKind.lower(kind),status)
                }
            }
        )
    

    override fun findStandardized(kind: TagKind): TagStandard? =
        FfiConverterOptionalTypeTagStandard.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_find_standardized(
                    it,
                    FfiConverterTypeTagKind.lower(kind),status)
                }
            }
        )
    

    override fun `first`(): Tag? =
        FfiConverterOptionalTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_first(
                    it, status)
                }
            }
        )
    

    /**
     * The index is lowered as an unsigned 64-bit value, and the result is nullable rather than
     * thrown as an error.
     */
    override fun `get`(index: ULong): Tag? =
        FfiConverterOptionalTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_get(
                    it,
                    FfiConverterULong.lower(index),status)
                }
            }
        )
    

    override fun hashtags(): List<String> =
        FfiConverterSequenceString.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_hashtags(
                    it, status)
                }
            }
        )
    

    override fun identifier(): String? =
        FfiConverterOptionalString.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_identifier(
                    it, status)
                }
            }
        )
    

    override fun isEmpty(): Boolean =
        FfiConverterBoolean.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_is_empty(
                    it, status)
                }
            }
        )
    

    override fun `last`(): Tag? =
        FfiConverterOptionalTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_last(
                    it, status)
                }
            }
        )
    

    /**
     * The size comes back as ULong, so callers must convert it before using it as an Int index.
     */
    override fun `len`(): ULong =
        FfiConverterULong.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_len(
                    it, status)
                }
            }
        )
    

    override fun publicKeys(): List<PublicKey> =
        FfiConverterSequenceTypePublicKey.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_public_keys(
                    it, status)
                }
            }
        )
    

    override fun `toVec`(): List<Tag> =
        FfiConverterSequenceTypeTag.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_to_vec(
                    it, status)
                }
            }
        )
    

    /**
     * Equality is decided natively by content, not by handle identity. The identity check skips
     * the native call, and other is lowered into its own handle for the comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tags) return false
        return FfiConverterBoolean.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_eq_eq(
                    it,
                    FfiConverterTypeTags.lower(other),status)
                }
            }
        )
    }

    override fun hashCode(): Int {
        // The native hash is a 64-bit unsigned value, and toInt keeps only its low 32 bits.
        // Because equals and hashCode both come from the native side, equal objects get equal
        // hashes.
        return FfiConverterULong.lift(
            callWithPointer {
                    uniffiRustCall() { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_tags_uniffi_trait_hash(
                    it, status)
                }
            }
        ).toInt()
    }
    

    companion object {
        
        /**
         * Lowers the Kotlin list and wraps the native result in a new Tags. No error handler is
         * passed, so this path cannot raise NostrSdkException.
         */
        fun `fromList`(`list`: List<Tag>): Tags =
            FfiConverterTypeTags.lift(
                        uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_from_list(
                        FfiConverterSequenceTypeTag.lower(`list`),status)
                }
            )

    
        /**
         * Unlike fromList, this goes through NostrSdkExceptionErrorHandler, so a failure reported
         * by the native parser is thrown as NostrSdkException instead of returning an object.
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`tags`: List<List<String>>): Tags =
            FfiConverterTypeTags.lift(
                        uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_tags_parse(
                        FfiConverterSequenceSequenceString.lower(`tags`),status)
                }
            )

    
    }
    
}
