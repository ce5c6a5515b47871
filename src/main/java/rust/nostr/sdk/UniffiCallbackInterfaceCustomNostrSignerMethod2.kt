/*
 * JNA callback taking a handle and an unsigned event pointer, with a pointer result through
 * uniffiFutureCallback and uniffiCallbackData.
 */
package rust.nostr.sdk

internal interface UniffiCallbackInterfaceCustomNostrSignerMethod2 : com.sun.jna.Callback {
    fun callback(
        `uniffiHandle`: Long,
        `unsignedEvent`: com.sun.jna.Pointer?,
        `uniffiFutureCallback`: UniffiForeignFutureCompletePointer,
        `uniffiCallbackData`: Long,
        `uniffiOutReturn`: UniffiForeignFutureStruct,
    ): Unit
}
