/*
 * Reports an async callback's outcome, either through handleSuccess or as a status through
 * handleError.
 */
package rust.nostr.sdk

/**
 * Any Exception from the call, cancellation included, becomes a status for handleError; other
 * Throwables still propagate.
 */
private suspend fun <T> uniffiCallbackInterfaceCustomNostrDatabaseSaveEventCallbackCallAsyncWithError(
    makeCall: suspend () -> T,
    handleSuccess: (T) -> Unit,
    handleError: (UniffiRustCallStatusStruct.ByValue) -> Unit
) {
    // For example, IllegalStateException("x") reaches handleError with code 2 and the text
    // "java.lang.IllegalStateException: x"; the NostrSdkException catch comes first, so those
    // errors get code 1.
    try {
        // handleSuccess runs inside the try, so an exception it throws is also reported through
        // handleError.
        handleSuccess(makeCall())
    } catch (e: NostrSdkException) {
        // Status 1: declared error, lowered as NostrSdkError
        handleError(
            UniffiRustCallStatusStruct.ByValue(
                UNIFFI_CALL_ERROR,
                FfiConverterTypeNostrSdkError.lower(e)
            )
        )
    } catch (e: Exception) {
        // Status 2: unexpected error, passed on as its message
        handleError(
            UniffiRustCallStatusStruct.ByValue(UNIFFI_CALL_UNEXPECTED_ERROR, FfiConverterString.lower(e.toString()))
        )
    }
}
