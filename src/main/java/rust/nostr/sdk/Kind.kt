/*
 * Wraps a native Kind object that is reached through a pointer, and forwards every query to the
 * native library through generated FFI functions. Each query goes through callWithPointer, which
 * raises a shared call counter, runs the native call inside uniffiRustCall on a clone of the
 * pointer, and then lowers the counter again. FfiConverter objects turn the raw results back into
 * Kotlin values. The counter starts at 1 for the owner's own reference, and destroy removes that
 * reference once. Whichever decrement reaches zero triggers the cleaner, and after that
 * callWithPointer throws IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.atomicfu.atomic

open class Kind : Disposable, KindInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Makes sure destroy gives up the owner's reference only once, even when destroy or close is
     * called again or from several threads.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Counts 1 for the owner plus 1 for each call in flight; zero means the native object has been
     * released.
     */
    private val callCounter = atomic(1L)

    private val lock = ReentrantLock()
    /**
     * Runs the block while holding this object's ReentrantLock; here only close uses it.
     */
    private fun <T> synchronized(block: () -> T): T {
        lock.withLock {
            return block()
        }
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registers a destroyer that holds just the pointer, so the native object can be freed
        // when cleanable.clean() runs.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * Builds an instance with no native object: its destroyer does nothing, and the pointer!! in
     * uniffiClonePointer throws NullPointerException for any method call.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Creates a Kind from a raw u16 value.
     */
    constructor(kind: UShort) :
        this(
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_kind_new(
                    FfiConverterUShort.lower(kind),
                    status
                )
            }!!
        )

    /**
     * Destroy this object immediately.
     *
     * If an object is used after this method has been called, it will cause various generated methods to throw an IllegalStateException.
     */
    override fun destroy() {
        // The first call flips the flag and goes on; any later call skips the block, so the
        // counter is never lowered twice for the owner.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This frees the object at once only if no call is in flight; otherwise the
                // finally in callWithPointer of the last running call does it.
                cleanable.clean()
            }
        }
    }

    /**
     * Destroy this object immediately.
     *
     * If an object is used after this method has been called, it will cause various generated methods to throw an IllegalStateException.
     */
    override fun close() {
        synchronized { this.destroy() }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the callCounter atomically
        var c: Long
        // Reading the counter and then using compareAndSet retries the step whenever another
        // thread changed the counter between the two.
        do {
            c = this.callCounter.value
            // A counter of zero means the owner's reference and all calls are gone, so the native
            // object may already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping Long.MAX_VALUE around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))

        try {
            // The native function is handed a fresh clone from uniffiClonePointer, not the stored
            // pointer.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Example: the counter is 1, a call raises it to 2, destroy during the call drops
                // it to 1, and this decrement reaches 0, so the cleanup runs after the call ends.
                cleanable.clean()
            }
        }
    }

    // Holds only the pointer, so the cleanup action keeps no reference to the Kind itself.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            // A null pointer, from the NoPointer constructor, leaves nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_kind(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_kind(pointer!!, status)
        }!!
    }

    override fun `asStd`(): KindStandard? =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_as_std(
                    it,
                    status
                )
            }
        }.let {
            // Lifts an optional value, so the result is null when the native side returns none.
            FfiConverterOptionalTypeKindStandard.lift(it)
        }

    override fun `asU16`(): UShort =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_as_u16(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterUShort.lift(it)
        }

    override fun `isAddressable`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_addressable(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isEphemeral`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_ephemeral(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isJobRequest`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_job_request(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isJobResult`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_job_result(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isRegular`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_regular(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isReplaceable`(): Boolean =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_is_replaceable(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun toString(): String =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_display(
                    it,
                    status
                )
            }
        }.let {
            // The text comes from the native display function, not from Kotlin fields.
            FfiConverterString.lift(it)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another Kind can compare equal; the other object is lowered and the comparison
        // itself is done natively.
        if (other !is Kind) return false
        return callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_eq_eq(
                    it,
                    FfiConverterTypeKind.lower(other),
                    status
                )
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }

    override fun hashCode(): Int =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_kind_uniffi_trait_hash(
                    it,
                    status
                )
            }
        }.let {
            // The native 64-bit hash is lifted as a ULong, and toInt keeps only its low 32 bits.
            FfiConverterULong.lift(it)
        }.toInt()

    companion object {
        // Lowers the standard kind, builds a new native object from it, and lifts the returned
        // pointer into a new Kind that its caller owns.
        fun `fromStd`(e: KindStandard): Kind {
            return FfiConverterTypeKind.lift(
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_kind_from_std(
                        FfiConverterTypeKindStandard.lower(e),
                        status
                    )
                }!!
            )
        }
    }
}
