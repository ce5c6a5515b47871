/*
 * Wraps a native object, reached through a JNA pointer, that pairs a coordinate with a list of
 * relay URLs and converts to and from bech32 and nostr URI strings. Every instance method borrows
 * the pointer through callWithPointer, which raises an atomic call counter, passes a natively
 * cloned handle to the call, and lowers the counter afterward. destroy removes the count of 1 held
 * since creation, and whichever decrement reaches zero runs the cleaner that frees the native
 * object. Calls after that throw IllegalStateException.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

open class Nip19Coordinate : Disposable, Nip19CoordinateInterface {
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the wrapper's own reference, and each in-flight call adds one. Zero means
     * the native object has been released.
     */
    private val callCounter = AtomicLong(1)
    private val lock = ReentrantLock()

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The registered destroyer frees the native object, and cleanable.clean() below is what
        // triggers it.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * No native object exists here, so the destroyer gets null and frees nothing. Methods needing
     * the pointer stop at the non-null assertion in uniffiClonePointer.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * The native constructor builds the object from the lowered coordinate and relays, which
     * default to empty. The returned pointer is handed to the primary constructor.
     */
    constructor(`coordinate`: Coordinate, `relays`: List<RelayUrl> = emptyList()) :
        this(
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_new(
                    FfiConverterTypeCoordinate.lower(`coordinate`),
                    FfiConverterSequenceTypeRelayUrl.lower(`relays`),
                    status
                )
            }!!
        )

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
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * The lock serializes concurrent close calls, while destroy's own compareAndSet still guards
     * against direct repeat calls.
     */
    override fun close() {
        this.synchronized {
            this.destroy()
        }
    }

    /**
     * The loop reads the counter and refuses at 0 or Long.MAX_VALUE. It retries if another thread
     * changed the counter before the increment. For example, the counter goes from 1 to 2 on
     * entry; a destroy during the call drops it to 1; the finally block then drops it to 0 and
     * cleans.
     */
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
            // If destroy ran while the block executed, this is the last decrement and frees the
            // native object.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_nip19coordinate(ptr, status)
                }
            }
        }
    }

    /**
     * Each call hands native code a fresh clone made from the stored pointer.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_nip19coordinate(pointer!!, status)
        }!!
    }

    override fun `coordinate`(): Coordinate =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_coordinate(
                    it,
                    status
                )
            }!!
        }.let {
            FfiConverterTypeCoordinate.lift(it)
        }

    override fun `relays`(): List<RelayUrl> =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_relays(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterSequenceTypeRelayUrl.lift(it)
        }

    /**
     * A failed native encoding is raised as NostrSdkException by the error handler.
     */
    @Throws(NostrSdkException::class)
    override fun `toBech32`(): String =
        callWithPointer {
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_bech32(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterString.lift(it)
        }

    @Throws(NostrSdkException::class)
    override fun `toNostrUri`(): String =
        callWithPointer {
            uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_to_nostr_uri(
                    it,
                    status
                )
            }
        }.let {
            FfiConverterString.lift(it)
        }

    /**
     * Identity returns early. Otherwise the other wrapper is lowered and native equality decides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Nip19Coordinate) return false
        return FfiConverterBoolean.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_eq_eq(
                        it, FfiConverterTypeNip19Coordinate.lower(other), status
                    )
                }
            }
        )
    }

    /**
     * The native hash is an unsigned 64-bit value, and toInt keeps only its low 32 bits. For
     * example, 0x1_0000_0005 becomes 5.
     */
    override fun hashCode(): Int {
        return FfiConverterULong.lift(
            callWithPointer {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_nip19coordinate_uniffi_trait_hash(
                        it, status
                    )
                }
            }
        ).toInt()
    }

    companion object {
        /**
         * Parses the string natively, and malformed input throws NostrSdkException.
         */
        @Throws(NostrSdkException::class)
        fun `fromBech32`(`bech32`: String): Nip19Coordinate {
            return FfiConverterTypeNip19Coordinate.lift(
                uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_bech32(
                        FfiConverterString.lower(`bech32`),
                        status
                    )
                }!!
            )
        }

        /**
         * Like fromBech32, but the input must be a nostr URI string.
         */
        @Throws(NostrSdkException::class)
        fun `fromNostrUri`(`uri`: String): Nip19Coordinate {
            return FfiConverterTypeNip19Coordinate.lift(
                uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_nip19coordinate_from_nostr_uri(
                        FfiConverterString.lower(`uri`),
                        status
                    )
                }!!
            )
        }
    }
}
