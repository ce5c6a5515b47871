package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrSignerMethod1 : com.sun.jna.Callback {
    /**
     * This takes no arguments besides the handle, and the pointer result comes via
     * uniffiFutureCallback.
     */
    fun callback(
        `uniffiHandle`: Long,
        `uniffiFutureCallback`: UniffiForeignFutureCompletePointer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
