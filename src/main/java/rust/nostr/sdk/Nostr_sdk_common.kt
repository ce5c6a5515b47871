package rust.nostr.sdk

/**
 * Version of `use` for [Disposable] objects that also handles nulls.
 * Errors thrown while destroying the object are ignored.
 */
inline fun <T : Disposable?, R> T.use(block: (T) -> R): R {
    try {
        return block(this)
    } finally {
        // Any Throwable from destroy is swallowed, so it cannot replace the block's result or its
        // exception.
        try {
            // N.B. our implementation is on the nullable type `Disposable?`.
            this?.destroy()
        } catch (destroyException: Throwable) {
        }
    }
}
