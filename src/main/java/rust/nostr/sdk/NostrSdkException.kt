package rust.nostr.sdk

sealed class NostrSdkException : kotlin.Exception() {
    class Generic(
        val `err`: kotlin.String,
    ) : NostrSdkException() {
        override val message
            get() = "err=${ `err` }"
    }
}

object NostrSdkExceptionErrorHandler : UniffiRustCallStatusErrorHandler {
    override fun lift(errorBuf: RustBufferStruct.ByValue): NostrSdkException = FfiConverterTypeNostrSdkError.lift(errorBuf)
}
