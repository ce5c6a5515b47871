/*
 * Holds the status that a native call writes back. It is a JNA structure whose field order, code
 * then errorBuf, must match the native layout, and its ByValue and ByReference variants pass it by
 * copy or by pointer. An error handler turns the buffer of a code-1 status into the exception to
 * throw.
 */
package rust.nostr.sdk

import com.sun.jna.Structure

internal const val UNIFFI_CALL_SUCCESS = 0.toByte()
internal const val UNIFFI_CALL_ERROR = 1.toByte()
internal const val UNIFFI_CALL_UNEXPECTED_ERROR = 2.toByte()

/**
 * The status of a native call: 0 ok, 1 an error serialized in errorBuf, 2 unexpected with a message.
 */
@Structure.FieldOrder("code", "errorBuf")
open class UniffiRustCallStatusStruct(
    @JvmField var code: Byte = UNIFFI_CALL_SUCCESS,
    @JvmField var errorBuf: RustBufferStruct.ByValue = RustBufferStruct.ByValue(),
) : Structure() {
    class ByValue(
        code: Byte = UNIFFI_CALL_SUCCESS,
        errorBuf: RustBufferStruct.ByValue = RustBufferStruct.ByValue(),
    ) : UniffiRustCallStatusStruct(code, errorBuf), Structure.ByValue

    class ByReference : UniffiRustCallStatusStruct(), Structure.ByReference

    fun isSuccess(): Boolean = code == UNIFFI_CALL_SUCCESS

    fun isError(): Boolean = code == UNIFFI_CALL_ERROR

    fun isPanic(): Boolean = code == UNIFFI_CALL_UNEXPECTED_ERROR
}

object UniffiRustCallStatusHelper {
    /**
     * A fresh status with code 0 and an empty buffer, which is how callbacks report success.
     */
    fun allocValue() = UniffiRustCallStatusStruct.ByValue()
}

class InternalException(message: String) : Exception(message)

/**
 * Lifts the error that a failed call serialized into its status.
 */
interface UniffiRustCallStatusErrorHandler {
    fun lift(errorBuf: RustBufferStruct.ByValue): Exception
}

object UniffiNullRustCallStatusErrorHandler : UniffiRustCallStatusErrorHandler {
    override fun lift(errorBuf: RustBufferStruct.ByValue): InternalException {
        // The handler frees the buffer itself, since nothing else reads it after this returns.
        RustBufferStruct.free(errorBuf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
