/*
 * Cancellation handler that ignores the Throwable it gets and always passes its stored future
 * handle to cancelFunc.
 */
package rust.nostr.sdk

internal class UniffiRustCallAsyncPollResultCancel(
    private val cancelFunc: (Long) -> Unit,
    private val rustFuture: Long,
) : Function1<Throwable?, Unit> {
    override fun invoke(
        it: Throwable?,
    ) = cancelFunc(
        rustFuture,
    )
}
