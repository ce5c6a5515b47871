package rust.nostr.sdk

/**
 * The error that a CustomNostrDatabase throws to report a failure of its backend.
 */
sealed class DatabaseException : kotlin.Exception() {
    class Backend(
        val `err`: kotlin.String,
    ) : DatabaseException() {
        override val message
            get() = "err=${ `err` }"
    }
}
