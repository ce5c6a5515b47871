/*
 * Runs a status-taking callback, then checks the status it filled with errorHandler before
 * returning its result.
 */
package rust.nostr.sdk

class UniffiRustCallWithErrorHandler(
    private val callback: Function1<UniffiRustCallStatusStruct.ByReference, Any?>,
    private val errorHandler: UniffiRustCallStatusErrorHandler,
) : Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? {
        val returnValue = callback(status)
        // The callback must run first, since it is what sets the status.
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
