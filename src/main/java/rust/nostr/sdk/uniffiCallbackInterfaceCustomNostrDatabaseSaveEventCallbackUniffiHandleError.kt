package rust.nostr.sdk

/**
 * Completes a native future for a failed save, pairing an empty buffer with the error status it is
 * given.
 */
private class uniffiCallbackInterfaceCustomNostrDatabaseSaveEventCallbackUniffiHandleError(
    private val uniffiFutureCallback: UniffiForeignFutureCompleteRustBuffer,
    private val uniffiCallbackData: Long,
): (UniffiRustCallStatusStruct.ByValue) -> Unit{
    override fun invoke(callStatus: UniffiRustCallStatusStruct.ByValue) {
        // The stored callback data is passed back unchanged, so the native side can tell which
        // pending call this result ends.
        uniffiFutureCallback.callback(
            uniffiCallbackData,
            UniffiForeignFutureStructRustBuffer.UniffiByValue(RustBufferHelper.allocValue(), callStatus),
        )
    }

}
