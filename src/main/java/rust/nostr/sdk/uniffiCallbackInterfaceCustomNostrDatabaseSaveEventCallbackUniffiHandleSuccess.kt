/*
 * Completes a native future for a successful save; the optional status is serialized, and a null
 * status still yields a buffer.
 */
package rust.nostr.sdk

private class uniffiCallbackInterfaceCustomNostrDatabaseSaveEventCallbackUniffiHandleSuccess(
    private val uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
    private val uniffiCallbackData: Long,
): (SaveEventStatus?) -> Unit{
    override fun invoke(returnValue: SaveEventStatus?) { 
        val uniffiResult = UniffiForeignFutureStructRustBuffer.UniffiByValue(
            FfiConverterOptionalTypeSaveEventStatus.lower(returnValue),
            UniffiRustCallStatusHelper.allocValue(),
        )
        // JNA write copies the struct's fields into native memory before the callback reads them.
        uniffiResult.write()
        uniffiFutureCallback.callback(uniffiCallbackData, uniffiResult)
     }
 
}
