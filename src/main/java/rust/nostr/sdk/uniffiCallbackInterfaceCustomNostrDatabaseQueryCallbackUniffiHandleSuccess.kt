/*
 * Completes a native future for a successful query: the event list is serialized into a buffer and
 * paired with a newly allocated call status.
 */
package rust.nostr.sdk

private class uniffiCallbackInterfaceCustomNostrDatabaseQueryCallbackUniffiHandleSuccess(
    private val uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
    private val uniffiCallbackData: Long,
): (List<Event>) -> Unit{
    override fun invoke(returnValue: List<Event>) { 
        val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
            FfiConverterSequenceTypeEvent.lower(returnValue),
            UniffiRustCallStatusHelper.allocValue(),
        )
        // JNA write copies the struct's fields into native memory, so the callback reads the
        // buffer and status just set.
        uniffiResult.write()
        uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
     }
 
}
