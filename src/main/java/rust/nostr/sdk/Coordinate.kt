/*
 * Wraps a native coordinate behind a JNA pointer and reads its kind, author and identifier back
 * through CoordinateInterface. It is built from parts by the constructor, or from text by parse(),
 * which raises NostrSdkException on bad input. toString, equals and hashCode use the native
 * display, equality and hash, so two objects with separate pointers can compare equal. Each call
 * runs inside callWithPointer on a cloned pointer, and the cleaner frees the handle after
 * destroy() and the last call.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

interface CoordinateInterface {
    fun `identifier`(): String

    fun `kind`(): Kind

    fun `publicKey`(): PublicKey

    companion object
}

/**
 * The address of a replaceable or addressable event: kind, author and identifier
 * (NIP-01 `kind:pubkey:identifier`).
 */
open class Coordinate : Disposable, CoordinateInterface
{
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    // Lowers kind, public key and identifier into one native constructor call; the trailing !!
    // turns a null handle into NullPointerException before the primary constructor registers it.
    constructor(`kind`: Kind, `publicKey`: PublicKey, `identifier`: String = "") :
        this(
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_coordinate_new(
                    FfiConverterTypeKind.lower(`kind`),
                    FfiConverterTypePublicKey.lower(`publicKey`),
                    FfiConverterString.lower(`identifier`),
                    _status
                )
            }!!
        )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // A flag: 0 until the first destroy(), then 1.
    private val wasDestroyed = AtomicInteger(0)
    // 1 for the object itself plus one for each call running inside callWithPointer.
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

    // Only the first destroy() gives up the object's count. The free then happens here, or in the
    // finally of whichever call ends last.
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

    // For example, the counter at 1 becomes 2 while kind() runs and returns to 1 afterwards. If
    // destroy() ran meanwhile, it dropped 2 to 1, and this finally reaches 0 and cleans. Throws at
    // 0 and at Long.MAX_VALUE.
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

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_coordinate(ptr, status)
                }
            }
        }
    }

    // Clones the native handle for one call; pointer!! fails for NoPointer objects and the outer
    // !! fails for a null clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_coordinate(pointer!!, status)
        }!!
    }

    override fun `identifier`(): String =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_identifier(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    // The !! rejects a null native result before FfiConverterTypeKind lifts it; publicKey() does
    // the same.
    override fun `kind`(): Kind =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_kind(it, _status)
            }!!
        }.let {
            FfiConverterTypeKind.lift(it)
        }

    override fun `publicKey`(): PublicKey =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_public_key(it, _status)
            }!!
        }.let {
            FfiConverterTypePublicKey.lift(it)
        }

    // The text comes from the native display form, not from the Kotlin fields.
    override fun toString(): String =
        callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_display(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    // Identity returns true and a non-Coordinate returns false without a native call. Otherwise
    // the native equality compares a clone of this pointer with other lowered, so separate objects
    // can be equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coordinate) return false
        return callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_eq_eq(it, FfiConverterTypeCoordinate.lower(other), _status)
            }
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }

    // The native hash is a 64-bit ULong and toInt() keeps its low 32 bits; for example,
    // 0x1_0000_0007 becomes 7.
    override fun hashCode(): Int {
        return callWithPointer {
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_coordinate_uniffi_trait_hash(it, _status)
            }
        }.let {
            FfiConverterULong.lift(it).toInt()
        }
    }

    companion object {
        /**
         * Text the native parser rejects comes back as NostrSdkException through the error
         * handler; accepted text is lifted into a new Coordinate.
         */
        @Throws(NostrSdkException::class)
        fun `parse`(`coordinate`: String): Coordinate =
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_coordinate_parse(FfiConverterString.lower(`coordinate`), _status)
            }!!.let {
                FfiConverterTypeCoordinate.lift(it)
            }
    }
}
