/*
 * Declares the JNA structs and callbacks that carry async callback results, and the function that
 * runs such a call. uniffiTraitInterfaceCallAsyncWithError launches the Kotlin call in a
 * coroutine, stores its Job in uniffiForeignFutureHandleMap and returns the handle paired with
 * uniffiForeignFutureFreeImpl. The handleSuccess or handleError passed in by the caller reports
 * the outcome. When the native side frees the handle, the Job is removed and, if it is still
 * running, cancelled.
 */
package rust.nostr.sdk

import com.sun.jna.Callback
import com.sun.jna.Structure
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Foreign futures: how an async method of a callback interface answers the native side. The native
// caller passes a completion callback and its data; the method hands back, through
// uniffiOutReturn, a handle and a free function that the caller calls once it has the result.

internal interface UniffiForeignFutureFree : Callback {
    /**
     * uniffiForeignFutureFreeImpl is the implementation handed out with each future.
     */
    fun callback(`handle`: Long)
}

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(`handle`: Long)
}

/**
 * JNA lays the fields out in this order, so it must match the native struct: handle first, then
 * free.
 */
@Structure.FieldOrder("handle", "free")
internal open class UniffiForeignFutureStruct(
    @JvmField internal var `handle`: Long = 0.toLong(),
    @JvmField internal var `free`: UniffiForeignFutureFree? = null,
) : Structure() {
    class UniffiByValue(
        `handle`: Long = 0.toLong(),
        `free`: UniffiForeignFutureFree? = null,
    ) : UniffiForeignFutureStruct(`handle`, `free`), Structure.ByValue

    /**
     * Copies both fields into this struct, so a future made elsewhere can be written into an
     * existing struct such as the uniffiOutReturn that callbacks receive.
     */
    internal fun uniffiSetValue(other: UniffiForeignFutureStruct) {
        `handle` = other.`handle`
        `free` = other.`free`
    }
}

/**
 * Pairs a RustBuffer result with a call status, so one completion call carries both.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructRustBuffer(
    @JvmField internal var `returnValue`: RustBufferStruct.ByValue = RustBufferStruct.ByValue(),
    @JvmField internal var `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: RustBufferStruct.ByValue = RustBufferStruct.ByValue(),
        `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
    ) : UniffiForeignFutureStructRustBuffer(`returnValue`, `callStatus`), Structure.ByValue
}

internal interface UniffiForeignFutureCompleteRustBuffer : Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructRustBuffer.UniffiByValue)
}

@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructPointer(
    @JvmField internal var `returnValue`: com.sun.jna.Pointer? = null,
    @JvmField internal var `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: com.sun.jna.Pointer? = null,
        `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
    ) : UniffiForeignFutureStructPointer(`returnValue`, `callStatus`), Structure.ByValue
}

internal interface UniffiForeignFutureCompletePointer : Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructPointer.UniffiByValue)
}

/**
 * A u64 result travels in a signed Long, so values above Long.MAX_VALUE read as negative; for
 * example, 2^63 reads as Long.MIN_VALUE.
 */
@Structure.FieldOrder("returnValue", "callStatus")
internal open class UniffiForeignFutureStructU64(
    @JvmField internal var `returnValue`: Long = 0.toLong(),
    @JvmField internal var `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
) : Structure() {
    class UniffiByValue(
        `returnValue`: Long = 0.toLong(),
        `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
    ) : UniffiForeignFutureStructU64(`returnValue`, `callStatus`), Structure.ByValue
}

internal interface UniffiForeignFutureCompleteU64 : Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructU64.UniffiByValue)
}

/**
 * Only a status is carried, since a void call has no value to return.
 */
@Structure.FieldOrder("callStatus")
internal open class UniffiForeignFutureStructVoid(
    @JvmField internal var `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
) : Structure() {
    class UniffiByValue(
        `callStatus`: UniffiRustCallStatusStruct.ByValue = UniffiRustCallStatusStruct.ByValue(),
    ) : UniffiForeignFutureStructVoid(`callStatus`), Structure.ByValue
}

internal interface UniffiForeignFutureCompleteVoid : Callback {
    fun callback(`callbackData`: Long, `result`: UniffiForeignFutureStructVoid.UniffiByValue)
}

/**
 * Shared by every async callback call; a Job stays here from launch until the native side frees
 * its handle.
 */
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()

// Called by the native side once it has the result, or when it gives up waiting: a coroutine that
// still runs is cancelled.
internal object uniffiForeignFutureFreeImpl : UniffiForeignFutureFree {
    override fun callback(handle: Long) {
        // remove throws InternalException for an unknown handle, so freeing the same handle twice
        // fails on the second call.
        val job = uniffiForeignFutureHandleMap.remove(handle)
        // Cancellation is cooperative, so a running coroutine stops only at its next suspension
        // point.
        if (!job.isCompleted) {
            job.cancel()
        }
    }
}

/**
 * Runs an async callback method in a coroutine; its result, or its error (E lowered as a declared
 * error, anything else as an unexpected one), goes to the native side through handleSuccess or
 * handleError.
 */
@OptIn(DelicateCoroutinesApi::class)
internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallAsyncWithError(
    crossinline makeCall: suspend () -> T,
    crossinline handleSuccess: (T) -> Unit,
    crossinline handleError: (UniffiRustCallStatusStruct.ByValue) -> Unit,
    crossinline lowerError: (E) -> RustBufferStruct.ByValue,
): UniffiForeignFutureStruct.UniffiByValue {
    // The native caller is the parent task, so the coroutine cannot be structured under a Kotlin scope.
    val job = GlobalScope.launch {
        // GlobalScope.launch is given no dispatcher, so makeCall runs on Dispatchers.Default.
        try {
            // handleSuccess is inside the try, so an Exception it throws is also reported through
            // handleError.
            handleSuccess(makeCall())
        } catch (e: Exception) {
            // Only Exception is caught; an Error thrown by makeCall is not reported through
            // handleError.
            if (e is E) {
                handleError(UniffiRustCallStatusStruct.ByValue(UNIFFI_CALL_ERROR, lowerError(e)))
            } else {
                // The message is the exception's toString; for example, IllegalStateException("x")
                // gives java.lang.IllegalStateException: x.
                handleError(UniffiRustCallStatusStruct.ByValue(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString())))
            }
        }
    }
    // The native side learns the handle only from this return, so the Job is in the map before any
    // free can name it, even if the coroutine has already finished.
    val handle = uniffiForeignFutureHandleMap.insert(job)
    return UniffiForeignFutureStruct.UniffiByValue(handle, uniffiForeignFutureFreeImpl)
}
