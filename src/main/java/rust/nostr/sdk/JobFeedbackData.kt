/*
 * Wraps a native job-feedback object behind a pointer, built from a job request event and a
 * status. amount, extraInfo and payload each return a JobFeedbackData for the pointer the native
 * side hands back. Every such call runs in callWithPointer, which adds one to callCounter for its
 * duration and passes a cloned pointer. destroy() and close() drop the object's own count only
 * once, and whichever of them or a finishing call brings the count to 0 runs the native free.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer
import java.util.concurrent.locks.ReentrantLock
import kotlinx.atomicfu.atomic

interface JobFeedbackDataInterface {
    fun `amount`(`millisats`: ULong, `bolt11`: String?): JobFeedbackData

    fun `extraInfo`(`info`: String): JobFeedbackData

    fun `payload`(`payload`: String): JobFeedbackData

    companion object
}

/**
 * The feedback (NIP-90) on a job request: its status, with extra information, the amount asked
 * and partial results.
 */
open class JobFeedbackData : Disposable, JobFeedbackDataInterface {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(pointer))
    }

    /**
     * With no pointer, the destroyer frees nothing, and calls fail at pointer!! in
     * uniffiClonePointer.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiPointerDestroyer(null))
    }

    /**
     * Native errors surface through NostrSdkExceptionErrorHandler, and a null result fails at the
     * !! instead.
     */
    constructor(`jobRequest`: Event, `status`: DataVendingMachineStatus) :
        this(
    uniffiRustCallWithError(NostrSdkExceptionErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_constructor_jobfeedbackdata_new(FfiConverterTypeEvent.lower(`jobRequest`), FfiConverterTypeDataVendingMachineStatus.lower(`status`), _status)
}!!)

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Flips from false to true only once, so only the first destroy() lowers callCounter.
     */
    private val wasDestroyed = atomic(false)
    /**
     * Starts at 1 for the object itself. For example, a running call makes it 2; a destroy()
     * during that call leaves 1, so the call's finally does the free.
     */
    private val callCounter = atomic(1L)

    /**
     * Only close() takes this lock, so concurrent close() calls run destroy() one at a time.
     */
    private val lock = ReentrantLock()

    private fun <T> synchronized(block: () -> T): T {
        lock.lock()
        try {
            return block()
        } finally {
            lock.unlock()
        }
    }

    override fun destroy() {
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized { this.destroy() }
    }

    /**
     * Throws IllegalStateException at a count of 0 or Long.MAX_VALUE, and retries compareAndSet
     * until no other thread has changed the count it checked.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.value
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
            // Runs even if cloning or block throws, so every call gives its count back.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiPointerDestroyer(private val pointer: Pointer?) : Disposable {
        override fun destroy() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_free_jobfeedbackdata(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_clone_jobfeedbackdata(pointer!!, status)
        }!!
    }

    /**
     * millisats and the optional bolt11 are lowered separately, and a null bolt11 goes through
     * FfiConverterOptionalString.
     */
    override fun `amount`(`millisats`: ULong, `bolt11`: String?): JobFeedbackData =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_amount(it, FfiConverterULong.lower(`millisats`), FfiConverterOptionalString.lower(`bolt11`), _status)
}!!
        }.let {
            FfiConverterTypeJobFeedbackData.lift(it)
        }

    override fun `extraInfo`(`info`: String): JobFeedbackData =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_extra_info(it, FfiConverterString.lower(`info`), _status)
}!!
        }.let {
            FfiConverterTypeJobFeedbackData.lift(it)
        }

    override fun `payload`(`payload`: String): JobFeedbackData =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_sdk_ffi_fn_method_jobfeedbackdata_payload(it, FfiConverterString.lower(`payload`), _status)
}!!
        }.let {
            FfiConverterTypeJobFeedbackData.lift(it)
        }

    companion object
}
