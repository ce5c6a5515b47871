/*
 * Forwards every query and builder call to a native filter held behind a pointer. Each call goes
 * through callWithPointer, which adds one to callCounter, hands the block a cloned pointer and
 * lowers the count when done. The native free runs when the count reaches 0. destroy() and close()
 * drop the object's own count only once, so a free requested during a running call waits until
 * that call ends. Builder methods wrap the returned pointer in a Filter, and the other methods
 * lift plain values.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * A NIP-01 filter; each builder method returns a new filter with the condition added.
 */
open class Filter : Disposable, FilterInterface
{

    // Adopts a pointer the native side returned and registers a destroyer with UniffiLib.CLEANER;
    // the destroyer is given only the pointer, never this object.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Makes an empty filter with the native constructor; the !! turns a null result into a
    // NullPointerException before the pointer constructor runs.
    constructor() : this(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_filter_new(_status)
        }!!
    )

    // Makes an object with no native pointer: its destroyer frees nothing, and any call that needs
    // the pointer throws at pointer!! in uniffiClonePointer.
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Goes from 0 to 1 only on the first destroy(), so later destroy() or close() calls never
    // lower callCounter a second time.
    private val wasDestroyed = AtomicInteger(0)
    // The object's own count plus one per running call; the native free runs when it reaches 0.
    private val callCounter = AtomicLong(1)

    // Only close() takes this lock; destroy() and callWithPointer rely on the atomic fields
    // instead.
    private val lock = java.util.concurrent.locks.ReentrantLock()

    // Runs block under lock and unlocks even when block throws; inside this class it shadows
    // Kotlin's standard synchronized function.
    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    // Example: with one call running, callCounter is 2, so destroy() leaves 1 and frees nothing;
    // that call's finally then reaches 0 and runs cleanable.clean(). With no call running, the
    // count goes from 1 to 0 and the free happens here.
    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Holds lock so that concurrent close() calls run destroy() one at a time; the result is the
    // same as calling destroy().
    override fun close() {
        synchronized {
            this.destroy()
        }
    }

    // Throws IllegalStateException once the object has been freed. The loop retries compareAndSet
    // until the count it checked is the count it raises, so two threads never both add one to the
    // same stale value.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            // Zero means the object's own count and every call's count are gone, so the free has
            // already been triggered.
            if (c == 0L) {
                throw IllegalStateException("${FilterClassSimpleName(this::class).get()} object has already been destroyed")
            }
            // Stops before c + 1 would overflow into a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${FilterClassSimpleName(this::class).get()} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // The count is lowered in finally even when cloning or block throws, and whichever holder
        // brings it to 0 frees the pointer.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // The action that cleanable runs: it frees the native filter through
    // FilterPointerDestroyRustCall and does nothing for a null pointer.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { _status -> FilterPointerDestroyRustCall(UniffiNullRustCallStatusErrorHandler, ptr).invoke(_status) }
            }
        }
    }

    // Needs a non-null pointer; the native side returns the clone, and !! throws if it comes back
    // null.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_filter(pointer!!, status)
        }!!
    }


    override fun `asJson`(): String =
        callWithPointer {
            uniffiRustCall() { _status -> FilterAsJsonRustCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterString.lift(it)
        }

    // Gives the conditions as a FilterRecord, which fromRecord turns back into a Filter.
    override fun `asRecord`(): FilterRecord =
        callWithPointer {
            uniffiRustCall() { _status -> FilterAsRecordRustCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterTypeFilterRecord.lift(it)
        }

    // Builder calls share one pattern: the native call gets a clone of this pointer plus the
    // argument, and its result is cast to Pointer and wrapped by FfiConverterTypeFilter.lift.
    override fun `author`(`author`: PublicKey): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterAuthorRustCall(UniffiNullRustCallStatusErrorHandler, it, `author`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `authors`(`authors`: List<PublicKey>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterAuthorsRustCall(UniffiNullRustCallStatusErrorHandler, it, `authors`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `coordinate`(`coordinate`: Coordinate): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterCoordinateRustCall(UniffiNullRustCallStatusErrorHandler, it, `coordinate`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `coordinates`(`coordinates`: List<Coordinate>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterCoordinatesRustCall(UniffiNullRustCallStatusErrorHandler, it, `coordinates`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `customTag`(`tag`: SingleLetterTag, `content`: String): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterCustomTagRustCall(UniffiNullRustCallStatusErrorHandler, it, `tag`, `content`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `customTags`(`tag`: SingleLetterTag, `contents`: List<String>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterCustomTagsRustCall(UniffiNullRustCallStatusErrorHandler, it, `tag`, `contents`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `event`(`eventId`: EventId): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterEventRustCall(UniffiNullRustCallStatusErrorHandler, it, `eventId`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `events`(`ids`: List<EventId>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterEventsRustCall(UniffiNullRustCallStatusErrorHandler, it, `ids`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `hashtag`(`hashtag`: String): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterHashtagRustCall(UniffiNullRustCallStatusErrorHandler, it, `hashtag`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `hashtags`(`hashtags`: List<String>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterHashtagsRustCall(UniffiNullRustCallStatusErrorHandler, it, `hashtags`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `id`(`id`: EventId): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterIdRustCall(UniffiNullRustCallStatusErrorHandler, it, `id`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `identifier`(`identifier`: String): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterIdentifierRustCall(UniffiNullRustCallStatusErrorHandler, it, `identifier`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `identifiers`(`identifiers`: List<String>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterIdentifiersRustCall(UniffiNullRustCallStatusErrorHandler, it, `identifiers`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `ids`(`ids`: List<EventId>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterIdsRustCall(UniffiNullRustCallStatusErrorHandler, it, `ids`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `kind`(`kind`: Kind): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterKindRustCall(UniffiNullRustCallStatusErrorHandler, it, `kind`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `kinds`(`kinds`: List<Kind>): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterKindsRustCall(UniffiNullRustCallStatusErrorHandler, it, `kinds`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `limit`(`limit`: ULong): Filter =
        callWithPointer {
            uniffiRustCall() { _status -> FilterLimitRustCall(UniffiNullRustCallStatusErrorHandler, it, `limit`).invoke(_status) }
        }.let {
            FfiConverterTypeFilter.lift(it as Pointer)
        }

    override fun `isEmpty`(): Boolean =
        callWithPointer {
            uniffiRustCall() { _status -> FilterIsEmptyRustCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    // Tests the event against this filter on the native side and lifts the boolean answer.
    override fun `matchEvent`(`event`: Event): Boolean =
        callWithPointer {
            uniffiRustCall() { _status -> FilterMatchEventRustCall(UniffiNullRustCallStatusErrorHandler, it, `event`).invoke(_status) }
        }.let {
            FfiConverterBoolean.lift(it)
        }

    // The same instance is equal without a native call, and any non-Filter is unequal; otherwise
    // the native side compares the two filters.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Filter) return false
        return callWithPointer {
            uniffiRustCall() { _status -> FilterEqualsRustCall(UniffiNullRustCallStatusErrorHandler, it, other).invoke(_status) }
        }.let {
            FfiConverterBoolean.lift(it)
        }
    }

    // Each call asks the native side for the hash; no Kotlin field feeds into it.
    override fun hashCode(): Int {
        return callWithPointer {
            uniffiRustCall() { _status -> FilterHashCodeRustCall(UniffiNullRustCallStatusErrorHandler, it).invoke(_status) }
        }.let {
            // The native hash is a ULong, and toInt() keeps only its low 32 bits.
            FfiConverterULong.lift(it).toInt()
        }
    }

    // These factories need no existing filter, so they call the native side directly instead of
    // through callWithPointer.
    companion object {
        /**
         * JSON that the native side rejects comes back as NostrSdkException through
         * NostrSdkExceptionErrorHandler, while fromRecord uses the null handler and declares none.
         */
        @Throws(NostrSdkException::class)
        fun `fromJson`(`json`: String): Filter =
            uniffiRustCall() { _status -> FilterFromJsonRustCall(NostrSdkExceptionErrorHandler, `json`).invoke(_status) }.let {
                FfiConverterTypeFilter.lift(it as Pointer)
            }

        fun `fromRecord`(`record`: FilterRecord): Filter =
            uniffiRustCall() { _status -> FilterFromRecordRustCall(UniffiNullRustCallStatusErrorHandler, `record`).invoke(_status) }.let {
                FfiConverterTypeFilter.lift(it as Pointer)
            }
    }
}
