/*
 * Wraps a native relay information document, reached through a JNA pointer, and exposes its JSON
 * form and fields as Kotlin getters. Each getter runs through callWithPointer, which raises a
 * shared call counter, hands the native side a cloned pointer and lifts the returned buffer with
 * an FfiConverter. The counter starts at 1 for the object itself. destroy drops that 1, and any
 * call still in flight holds the count above zero, so the native free waits until the last one
 * finishes. A cleaner registered at construction performs that free.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

open class RelayInformationDocument : Disposable, RelayInformationDocumentInterface {
    /**
     * Null only for instances built with the NoPointer constructor, and any getter on such an
     * instance fails in uniffiClonePointer.
     */
    protected val pointer: Pointer?

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering here means the native free runs once cleanable.clean() is called, either
        // from destroy or from the last finishing call.
        cleanable =
            UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Instantiates an object that has no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The destroyer sees a null pointer and makes no native call, so cleaning this instance is
        // a no-op.
        cleanable =
            UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Serializes close calls only; destroy and callWithPointer rely on the atomics, not on this
     * lock.
     */
    private val lock = ReentrantLock()

    /**
     * Example: with no call in flight the counter goes 1 to 0 and cleaning runs here. If one call
     * is running, it goes 2 to 1, and that call's finally block takes it to 0 and cleans instead.
     * A second destroy fails the compareAndSet and changes nothing.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Named like the Kotlin stdlib function, but it takes this instance's ReentrantLock rather
     * than a monitor.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    private val wasDestroyed = atomic(false)

    /**
     * Counts the object's own reference plus every callWithPointer block currently running. Zero
     * means the native object has been freed.
     */
    private val callCounter = atomic(1L)

    /**
     * The retry loop re-reads the counter whenever another thread changed it between the read and
     * the compareAndSet. No increment is lost, and no increment can start after the count has
     * reached zero.
     */
    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c: Long = this.callCounter.value
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Refuses to increment past Long.MAX_VALUE so the counter cannot wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from the native side rather than this.pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Holds only the raw pointer and not the document, so the cleaner's action keeps no reference
     * back to the object it cleans.
     */
    private class UniffiPointerDestroyer(
        private val pointer: Pointer?
    ) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_relayinformationdocument(ptr, status)
                }
            }
        }
    }

    /**
     * The !! on pointer throws a NullPointerException for a NoPointer instance, before any native
     * call is made.
     */
    fun uniffiClonePointer(): Pointer =
         uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_relayinformationdocument(pointer!!, status)
    }!!

    companion object {
        /**
         * Native parse errors come back as NostrSdkException through the error handler. A
         * successful call yields a pointer that lift wraps in a new RelayInformationDocument.
         */
        @Throws(NostrSdkException::class) fun fromJson(`json`: String): RelayInformationDocument =
            FfiConverterTypeRelayInformationDocument.lift(uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_relayinformationdocument_from_json(
        FfiConverterString.lower(`json`),_status)
}!!)
        
    }
    
    /**
     * The only instance method here that can throw NostrSdkException. The getters below use
     * uniffiRustCall without an error handler.
     */
    @Throws(NostrSdkException::class) override fun `asJson`(): String =
        FfiConverterString.lift(callWithPointer {
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_as_json(
        it, _status)
}
})
        
    
    /**
     * Null means the native document has no value for this field. The other String? getters follow
     * the same pattern.
     */
    override fun `contact`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_contact(
        it, _status)
}
})
        
    
    override fun `description`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_description(
        it, _status)
}
})
        
    
    override fun `fees`(): FeeSchedules? =
        FfiConverterOptionalTypeFeeSchedules.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_fees(
        it, _status)
}
})
        
    
    override fun `icon`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_icon(
        it, _status)
}
})
        
    
    /**
     * Returns a non-null list, which is empty rather than null when there are no values.
     * relayCountries, retention and tags behave the same way.
     */
    override fun `languageTags`(): List<String> =
        FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_language_tags(
        it, _status)
}
})
        
    
    override fun `limitation`(): Limitation? =
        FfiConverterOptionalTypeLimitation.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_limitation(
        it, _status)
}
})
        
    
    override fun `name`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_name(
        it, _status)
}
})
        
    
    override fun `paymentsUrl`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_payments_url(
        it, _status)
}
})
        
    
    override fun `postingPolicy`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_posting_policy(
        it, _status)
}
})
        
    
    override fun `pubkey`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_pubkey(
        it, _status)
}
})
        
    
    override fun `relayCountries`(): List<String> =
        FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_relay_countries(
        it, _status)
}
})
        
    
    override fun `retention`(): List<Retention> =
        FfiConverterSequenceTypeRetention.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_retention(
        it, _status)
}
})
        
    
    override fun `software`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_software(
        it, _status)
}
})
        
    
    /**
     * Unlike the other list getters, this one can return null, so callers must tell "absent" apart
     * from an empty list.
     */
    override fun `supportedNips`(): List<UShort>? =
        FfiConverterOptionalSequenceUShort.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_supported_nips(
        it, _status)
}
})
        
    
    override fun `tags`(): List<String> =
        FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_tags(
        it, _status)
}
})
        
    
    override fun `version`(): String? =
        FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_version(
        it, _status)
}
})
        
    
    /**
     * A reference-equal object returns true without a native call. Otherwise the comparison is
     * done natively, and lowering other also goes through its own pointer, so it fails if other is
     * a NoPointer instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelayInformationDocument) return false
        return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq(
        it, FfiConverterTypeRelayInformationDocument.lower(other), _status)
}
})
    }

    /**
     * The native hash is an unsigned 64-bit value, and toInt keeps only its low 32 bits. For
     * example, 0x1_0000_0005 becomes 5.
     */
    override fun hashCode(): Int =
        FfiConverterULong.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_relayinformationdocument_uniffi_trait_hash(
        it, _status)
}
}).toInt()

}
