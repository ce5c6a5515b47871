package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * A transport that crosses back from the native side: only handles that Kotlin lowered cross, so
 * it is the caller's transport behind the handle.
 */
open class CustomWebSocketTransportImpl(pointer: Pointer) :
    CustomWebSocketTransport by FfiConverterTypeCustomWebSocketTransport.handleMap.get(toLong(pointer))
