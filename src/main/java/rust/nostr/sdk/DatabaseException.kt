/*
 * A sealed hierarchy with a single case, Backend, whose message is its err text prefixed with
 * err=.
 */
package rust.nostr.sdk

/**
 * The error that a CustomNostrDatabase throws to report a failure of its backend.
 */
sealed class DatabaseException : Exception() {
    class Backend(
        val `err`: String,
    ) : DatabaseException() {
        override val message
            get() = "err=${ `err` }"
    }
}
