/*
 * Wraps a native save-event outcome, built by the success and rejected factories and read back as
 * a flag or an optional reason. callWithPointer counts each running call and passes the block a
 * cloned handle. destroy drops the object's own count once, and the decrement that reaches 0 frees
 * the native status.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The outcome of saving an event: saved, or rejected with a reason.
 */
open class SaveEventStatus : Disposable, SaveEventStatusInterface
{

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    // Builds a wrapper with no native handle: the destroyer skips the free, and pointer!! fails on
    // any use.
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Moved from 0 to 1 by the first destroy only, so a second destroy or close leaves the counter
    // alone.
    private val wasDestroyed = AtomicInteger(0)
    // The object's own count plus one per running call; the native free runs when it reaches 0.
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
        if (this.wasDestroyed.compareAndSet(0, 1)) {
            // Frees now only when no call holds a count, as when 1 becomes 0. With two calls
            // running, 3 becomes 2 and the last call's decrement frees.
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

    // The compareAndSet loop retries on a concurrent change. It throws instead of counting up from
    // 0 (destroyed and idle) or past Long.MAX_VALUE.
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

    // Nested, not inner, so the cleaner's action holds only the pointer and not the
    // SaveEventStatus.
    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_saveeventstatus(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_saveeventstatus(pointer!!, status)
        }!!
    }

    override fun `isSuccess`(): Boolean =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_is_success(it,  _status)
}
        }.let {
            FfiConverterBoolean.lift(it)
        }

    // The optional converter lifts the buffer into a RejectedReason or null.
    override fun `rejectedReason`(): RejectedReason? =
        callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_saveeventstatus_rejected_reason(it,  _status)
}
        }.let {
            FfiConverterOptionalTypeRejectedReason.lift(it)
        }

    companion object {
        fun `success`(): SaveEventStatus =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_success( _status)
            }!!.let {
                FfiConverterTypeSaveEventStatus.lift(it)
            }

        /**
         * The reason is lowered into its native form before the constructor call, and the returned
         * handle is lifted into a new wrapper.
         */
        fun `rejected`(`reason`: RejectedReason): SaveEventStatus =
            uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_saveeventstatus_rejected(FfiConverterTypeRejectedReason.lower(`reason`), _status)
            }!!.let {
                FfiConverterTypeSaveEventStatus.lift(it)
            }
    }
}
