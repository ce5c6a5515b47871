/*
 * Runs a sync callback against a native status; writeReturn also runs inside the try, so its
 * exceptions become code 2, and a success leaves callStatus as it was.
 */
package rust.nostr.sdk

/**
 * Runs a sync callback method: its result goes to the native side through writeReturn; an
 * exception is reported as an unexpected error (status 2) with its text.
 */
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatusStruct,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        callStatus.code = UNIFFI_CALL_UNEXPECTED_ERROR
        callStatus.errorBuf = FfiConverterString.lower(e.toString())
    }
}
