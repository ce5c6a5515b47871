/*
 * Finishes a Rust future with completeFunc, then checks the filled status with errorHandler before
 * returning the raw result.
 */
package rust.nostr.sdk

class UniffiRustCallAsyncWithErrorHandler(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val completeFunc: Function2<Long, UniffiRustCallStatusStruct.ByReference, *>,
    private val rustFuture: Long,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = completeFunc(rustFuture, status)
        // This check must come after completeFunc, because that call is what writes the status.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
