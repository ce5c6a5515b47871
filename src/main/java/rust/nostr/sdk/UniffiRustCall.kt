/*
 * Turns native calls into Kotlin results or exceptions: each call gets a fresh status that the
 * native function fills in, and the status is read only after the call returns. Async calls poll a
 * native future, parking the suspended coroutine's continuation in uniffiContinuationHandleMap
 * under a handle that the native side passes back to the continuation callback, which removes and
 * resumes it. A future is completed only after a poll reports ready, and it is freed on every exit
 * path.
 */
package rust.nostr.sdk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Calls a native function with a status, and throws the error that the handler lifts from it.
 */
internal inline fun <U> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler,
    callback: (UniffiRustCallStatusStruct.ByReference) -> U,
): U {
    // The status starts at code 0, so a native function that leaves it untouched counts as a
    // success.
    val status = UniffiRustCallStatusStruct.ByReference()
    val returnValue = callback(status)
    // The check runs after the call, so on failure the returned value is dropped and the exception
    // is thrown instead.
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

internal fun uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler, status: UniffiRustCallStatusStruct) {
    if (status.isSuccess()) {
        return
    } else if (status.isError()) {
        throw errorHandler.lift(status.errorBuf)
    } else if (status.isPanic()) {
        // The message of an unexpected error is a string in the buffer, when there is one.
        if (status.errorBuf.len > 0) {
            throw InternalException(FfiConverterString.lift(status.errorBuf))
        } else {
            throw InternalException("Rust panic")
        }
    } else {
        // Any other code, say 3, throws "Unknown rust call status: 3".
        throw InternalException("Unknown rust call status: ${status.code}")
    }
}

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatusStruct.ByReference) -> U): U {
    // This is for calls with no declared error type: a code 1 then becomes
    // InternalException("Unexpected CALL_ERROR"), and the null handler frees its buffer.
    return uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)
}

internal const val UNIFFI_RUST_FUTURE_POLL_READY = 0.toByte()
internal const val UNIFFI_RUST_FUTURE_POLL_MAYBE_READY = 1.toByte()

internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

/**
 * Called by the native side, from any thread, when a future may have progressed.
 */
interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(data: Long, pollResult: Byte)
}

internal object uniffiRustFutureContinuationCallbackImpl : UniffiRustFutureContinuationCallback {
    override fun callback(data: Long, pollResult: Byte) {
        // Removing the entry before resuming means each poll's continuation leaves the map as that
        // poll completes.
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}

/**
 * Drives a native future to its result: polls until it is ready, completes it, lifts the value and frees it.
 */
internal suspend fun <T, F> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatusStruct.ByReference) -> F,
    freeFunc: (Long) -> Unit,
    cancelFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler,
): T {
    try {
        do {
            // A result of 1 (maybe ready) loops to a fresh poll with a new handle; only 0 ends the
            // loop.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(
                    rustFuture,
                    uniffiRustFutureContinuationCallbackImpl,
                    uniffiContinuationHandleMap.insert(continuation),
                )
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)

        return liftFunc(
            uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) },
        )
    } catch (e: kotlinx.coroutines.CancellationException) {
        // On cancellation the native future is told to stop before the exception goes on; the
        // finally block then frees it.
        cancelFunc(rustFuture)
        throw e
    } finally {
        freeFunc(rustFuture)
    }
}

fun Long.toPointer() = Pointer(this)

fun Pointer.toLong(): Long = Pointer.nativeValue(this)

/**
 * The JvmName keeps this from clashing with the extension above, which compiles to the same static
 * toPointer(long) signature.
 */
@JvmName("longToPointer")
fun toPointer(value: Long) = Pointer(value)

@JvmName("pointerToLong")
fun toLong(value: Pointer): Long = Pointer.nativeValue(value)
