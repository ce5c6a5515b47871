/*
 * Wraps a native timestamp handle reached over JNA, forwarding arithmetic, formatting, equality
 * and hashing to exported native functions. Each instance method goes through callWithPointer,
 * which raises a shared call counter, hands the native function a cloned handle and lifts the raw
 * result back into a Kotlin value. destroy or close marks the object dead and drops its own count,
 * and the cleaner frees the native handle only when the count reaches zero, so calls already
 * running finish first. The companion builds new instances from native constructor functions.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.time.Duration

open class Timestamp : Disposable, TimestampInterface
{

    @Suppress("KotlinJniMissingFunction")
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    @Suppress("KotlinJniMissingFunction")
    constructor(noPointer: NoPointer) {
        // With no pointer the destroyer frees nothing, and any instance method reaches pointer!!
        // in uniffiClonePointer and throws.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicInteger(0)
    // Starts at 1 because the object itself holds one count, released by destroy; each running
    // call adds one more. Example: one call in flight gives 2, destroy drops it to 1, and the
    // call's finally drops it to 0 and runs clean.
    private val callCounter = AtomicLong(1)

    private val lock = java.util.concurrent.locks.ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        // The compare-and-set lets only the first destroy or close decrement, so repeated closing
        // cannot pull the count below the calls still running.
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

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Reads the count and increments it only if it is neither 0, meaning already released, nor
        // Long.MAX_VALUE; if another thread changed it between the read and the set, the loop
        // retries.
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
            // The block receives a fresh native clone of the handle, not the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran during this call, this decrement reaches zero and frees the handle
            // here instead of in destroy.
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
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_timestamp(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        // Asks the native side to clone the stored handle; the result must be non-null or !!
        // throws.
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_timestamp(pointer!!, status)
        }!!
    }

    override fun `addDuration`(`duration`: Duration) : Timestamp =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_add_duration(it, FfiConverterDuration.lower(`duration`), _status)
}!!
        }.let {
            FfiConverterTypeTimestamp.lift(it)
        }

    
    override fun `asSecs`(): ULong =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_as_secs(it,  _status)
}
        }.let {
            FfiConverterULong.lift(it)
        }

    
    override fun `subDuration`(`duration`: Duration) : Timestamp =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_sub_duration(it, FfiConverterDuration.lower(`duration`), _status)
}!!
        }.let {
            FfiConverterTypeTimestamp.lift(it)
        }

    
    override fun `toHumanDatetime`(): String =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_to_human_datetime(it,  _status)
}
        }.let {
            FfiConverterString.lift(it)
        }

    // Equality is decided natively: other is lowered to its own handle and compared against this
    // one.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timestamp) return false
        return callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_eq_eq(it, FfiConverterTypeTimestamp.lower(other), _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }

    override fun hashCode(): Int {
        return callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_timestamp_uniffi_trait_hash(it, _status)
}
        }.let {
            // The native hash is an unsigned 64-bit value; toInt keeps only its low 32 bits.
            FfiConverterULong.lift(it).toInt()
        }
    }

    
    companion object {
        /**
         * Each companion factory lifts the returned native pointer into a new Timestamp that owns
         * it and registers it with the cleaner.
         */
        fun `fromSecs`(`secs`: ULong): Timestamp =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_timestamp_from_secs(FfiConverterULong.lower(`secs`),  _status)
            }!!.let {
                FfiConverterTypeTimestamp.lift(it)
            }

        fun `max`(): Timestamp =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_timestamp_max( _status)
            }!!.let {
                FfiConverterTypeTimestamp.lift(it)
            }

        fun `min`(): Timestamp =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_timestamp_min( _status)
            }!!.let {
                FfiConverterTypeTimestamp.lift(it)
            }

        fun `now`(): Timestamp =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_timestamp_now( _status)
            }!!.let {
                FfiConverterTypeTimestamp.lift(it)
            }

        
    }
}
