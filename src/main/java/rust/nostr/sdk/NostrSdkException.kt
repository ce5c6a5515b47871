/*
 * One error type for native failures: the handler lifts the native error buffer into a
 * NostrSdkException, and a Generic with err "timeout" reports the message "err=timeout".
 */
package rust.nostr.sdk

sealed class NostrSdkException : Exception() {
    class Generic(
        val `err`: String,
    ) : NostrSdkException() {
        override val message
            get() = "err=${ `err` }"
    }
}

object NostrSdkExceptionErrorHandler : UniffiRustCallStatusErrorHandler {
    override fun lift(errorBuf: RustBufferStruct.ByValue): NostrSdkException = FfiConverterTypeNostrSdkError.lift(errorBuf)
}
