package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * An adapter that crosses back from the native side: only handles that Kotlin lowered cross, so
 * it is the caller's adapter behind the handle.
 */
open class WebSocketAdapterImpl(pointer: Pointer) :
    WebSocketAdapter by FfiConverterTypeWebSocketAdapter.handleMap.get(pointer.toLong())
