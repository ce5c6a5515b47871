/*
 * Wraps a native tag handle that is read back as a string list, a standardized form, its content
 * and two flags; companion factories build common tags. Each native call is packaged as a call
 * object given the handle and an error handler, then run by uniffiRustCall, and only relayMetadata
 * can fail, raising NostrSdkException. A counter starting at 1 gains one per call in
 * callWithPointer, which hands the block a cloned handle. destroy drops the object's own count
 * once, and the decrement that reaches 0 frees the native tag.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

interface TagInterface {
    fun `asStandardized`(): TagStandard?

    fun `asVec`(): List<String>

    fun `content`(): String?

    fun `isProtected`(): Boolean

    fun `isReply`(): Boolean

    companion object
}

/**
 * A tag: its NIP-01 array of strings, and the standardized form that the NIPs give it.
 */
open class Tag : Disposable, TagInterface
{

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // No handle: the destroyer skips the free, and any use of the handle fails at pointer!!.
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // 0 until the first destroy sets it to 1, after which a second destroy or close finds 1 and
    // does nothing.
    private val wasDestroyed = AtomicInteger(0)
    // One count for the object plus one per call inside callWithPointer. For example, it is 3
    // while two calls run before destroy.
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

    // Example: two calls are running when destroy arrives, so the counter goes from 3 to 2, and
    // the free waits until the last call's finally brings it to 0.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Runs destroy under the lock, so close calls from several threads take turns.
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    // Retries the compareAndSet on a concurrent change. It throws at 0 (destroyed, no calls left)
    // or at Long.MAX_VALUE.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${TagClassSimpleName(this::class).get()} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${TagClassSimpleName(this::class).get()} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // In finally, so a throwing block still returns its count.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Nested, not inner, so the cleaner's action holds the pointer and not the Tag.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall(TagPointerDestroyerDestroyCall(UniffiNullRustCallStatusErrorHandler, ptr))
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_tag(pointer!!, status)
        }!!
    }

    // The optional converter lifts the buffer into a TagStandard or null.
    override fun `asStandardized`(): TagStandard? =
        callWithPointer {
            uniffiRustCall(TagAsStandardizedCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalTypeTagStandard.lift(it)
        }

    override fun `asVec`(): List<String> =
        callWithPointer {
            uniffiRustCall(TagAsVecCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterSequenceString.lift(it)
        }

    override fun `content`(): String? =
        callWithPointer {
            uniffiRustCall(TagContentCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterOptionalString.lift(it)
        }

    override fun `isProtected`(): Boolean =
        callWithPointer {
            uniffiRustCall(TagIsProtectedCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun `isReply`(): Boolean =
        callWithPointer {
            uniffiRustCall(TagIsReplyCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            FfiConverterBoolean.lift(it)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The identity and type checks answer first, so only two Tags reach the native comparison.
        if (other !is Tag) return false
        return callWithPointer {
            uniffiRustCall(TagEqualsCall(UniffiNullRustCallStatusErrorHandler, it, other))
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }

    override fun hashCode(): Int {
        return callWithPointer {
            uniffiRustCall(TagHashCodeCall(UniffiNullRustCallStatusErrorHandler, it))
        }.let {
            // toInt keeps the low 32 bits, so 2^32 + 7 hashes to 7.
            FfiConverterULong.lift(it).toInt()
        }
    }

    companion object {
        fun `protected`(): Tag =
            uniffiRustCall(TagProtectedConstructorCall(UniffiNullRustCallStatusErrorHandler))!!.let {
                FfiConverterTypeTag.lift(it)
            }

        fun `publicKey`(`publicKey`: PublicKey): Tag =
            uniffiRustCall(TagPublicKeyConstructorCall(UniffiNullRustCallStatusErrorHandler, `publicKey`))!!.let {
                FfiConverterTypeTag.lift(it)
            }

        fun `publicKeyReport`(`publicKey`: PublicKey, `report`: Report): Tag =
            uniffiRustCall(TagPublicKeyReportConstructorCall(UniffiNullRustCallStatusErrorHandler, `publicKey`, `report`))!!.let {
                FfiConverterTypeTag.lift(it)
            }

        fun `reference`(`reference`: String): Tag =
            uniffiRustCall(TagReferenceConstructorCall(UniffiNullRustCallStatusErrorHandler, `reference`))!!.let {
                FfiConverterTypeTag.lift(it)
            }

        /**
         * The only factory here that can fail. It runs with NostrSdkExceptionErrorHandler, so an
         * error surfaces as NostrSdkException before !! is reached.
         */
        @Throws(NostrSdkException::class)
        fun `relayMetadata`(`relayUrl`: RelayUrl, `metadata`: RelayMetadata?): Tag =
            uniffiRustCallWithError(
                NostrSdkExceptionErrorHandler,
                TagRelayMetadataConstructorCallWithError(NostrSdkExceptionErrorHandler, `relayUrl`, `metadata`),
            )!!.let {
                FfiConverterTypeTag.lift(it)
            }

        fun `title`(`title`: String): Tag =
            uniffiRustCall(TagTitleConstructorCall(UniffiNullRustCallStatusErrorHandler, `title`))!!.let {
                FfiConverterTypeTag.lift(it)
            }
    }
}
