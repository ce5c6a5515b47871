/*
 * Wraps a native event handle held as a JNA Pointer and exposes its fields, JSON forms and
 * verification checks. Every instance method goes through callWithPointer, which takes a reference
 * on callCounter, passes a cloned pointer to one native function and lifts the raw result through
 * an FfiConverter. The counter starts at 1 for the owner's reference. destroy or close drops that
 * reference once, and whichever decrement reaches zero runs the Cleanable registered at
 * construction, which frees the handle. Failures come back through a status argument, and asJson,
 * asPrettyJson and fromJson can throw NostrSdkException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

public open class Event: Disposable, EventInterface
{

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The destroyer gets only the pointer, so the cleanup action keeps no reference to this
        // wrapper.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the destroyer's free step does nothing, because destroy only acts
        // through pointer?.let.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: kotlinx.atomicfu.AtomicBoolean = atomic(false)
    // Counts the owner's reference plus each call in flight. For example, if destroy runs during
    // one call, the counter goes from 2 to 1, and the call's finally block then takes it to 0 and
    // frees the handle.
    private val callCounter: kotlinx.atomicfu.AtomicLong = atomic(1L)

    private val lock = ReentrantLock()

    // Runs the block while holding this object's lock.
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    // Once wasDestroyed is true, later calls skip the decrement, so the owner's reference is
    // released exactly once.
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(expect=false,update=true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        // destroy already relies on atomics alone, so the lock only stops concurrent close calls
        // from overlapping.
        synchronized { this.destroy() }
    }

    internal inline fun <ReturnType> callWithPointer(block: (ptr: Pointer) -> ReturnType): ReturnType {
         // Check and increment the call counter, to keep the object alive.
         // This needs a compare-and-set retry loop in case of concurrent updates.
         do {
             // The value is read fresh on each pass, so a retry sees changes made by other
             // threads.
             val c = this.callCounter.value
             // A count of zero means the handle may already be freed, so no new call may start.
             if (c == 0L) {
                 throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
             }
             if (c == Long.MAX_VALUE) {
                 throw IllegalStateException("${this::class.simpleName} call counter would overflow")
             }
         } while (! this.callCounter.compareAndSet(c, c + 1L))
         // Now we can safely do the method call without the pointer being freed concurrently.
         try {
             // The block receives a clone made from the stored pointer, not the stored pointer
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
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_event(ptr, status)
                }
            }
        }
    }

    /**
     * @suppress
     */
    fun uniffiClonePointer(): Pointer {
        // This needs a non-null pointer, because the !! operator throws NullPointerException on an
        // instance built with NoPointer.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_event(pointer!!, status)
        }
    }

    // This uses the error-aware call, so a native failure reported with
    // NostrSdkExceptionErrorHandler is thrown as NostrSdkException instead of returning a string.
    @Throws(NostrSdkException::class)
    
    override fun `asJson`(): String =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_as_json(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    @Throws(NostrSdkException::class)
    
    override fun `asPrettyJson`(): String =
        callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_as_pretty_json(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    // From here on, the accessors use uniffiRustCall without a custom error handler, and each one
    // differs only in its native function and its result converter.
    override fun `author`(): PublicKey =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_author(
        it, _status)
}
        }.let {
            FfiConverterTypePublicKey.lift(it)
        }
    
    override fun `content`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_content(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    override fun `createdAt`(): Timestamp =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_created_at(
        it, _status)
}
        }.let {
            FfiConverterTypeTimestamp.lift(it)
        }
    
    override fun `id`(): EventId =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_id(
        it, _status)
}
        }.let {
            FfiConverterTypeEventId.lift(it)
        }
    
    // The native side returns a raw value, and FfiConverterBoolean.lift turns it into a Kotlin
    // Boolean.
    override fun `isExpired`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_is_expired(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    
    override fun `isProtected`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_is_protected(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    
    override fun `kind`(): Kind =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_kind(
        it, _status)
}
        }.let {
            FfiConverterTypeKind.lift(it)
        }
    
    override fun `signature`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_signature(
        it, _status)
}
        }.let {
            FfiConverterString.lift(it)
        }
    
    override fun `tags`(): Tags =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_tags(
        it, _status)
}
        }.let {
            FfiConverterTypeTags.lift(it)
        }
    
    // verify, verifyId and verifySignature are separate native functions. Each returns its own
    // Boolean, and the Kotlin side does not combine them.
    override fun `verify`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_verify(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    
    override fun `verifyId`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_verify_id(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    
    override fun `verifySignature`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_verify_signature(
        it, _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    

    
    /**
     * @suppress
     */
    companion object {
        
        /**
         * The JSON string is lowered before the native constructor runs, and
         * FfiConverterTypeEvent.lift turns the returned value into an Event. Parse failures
         * surface as NostrSdkException.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`json`: String): Event =
            FfiConverterTypeEvent.lift(
                uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_event_from_json(
        FfiConverterString.lower(`json`), _status)
}
            )
        
    }

    
    
    // Equality is decided on the native side over both handles.
    override fun equals(other: Any?): Boolean {
        // The identity check answers without calling into native code or touching callCounter.
        if (this === other) {
            return true
        }

        // Any other type returns false before other is lowered for the native comparison.
        if (other !is Event) return false
        
        return FfiConverterBoolean.lift(
            callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_eq_eq(
        it, FfiConverterTypeEvent.lower(other), _status)
}
            }
        )
        
        
    }
    
    
// The hash comes from the native trait function, not from any Kotlin fields.
override fun hashCode(): Int {
        
// The native hash is lifted as a ULong and then truncated by toInt to its low 32 bits. For
// example, 0x1_0000_0005 becomes 5.
return FfiConverterULong.lift(
                    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_event_uniffi_trait_hash(
        it, _status)
}
                    }
                    ).toInt()
        
        
    }
    
    
}
