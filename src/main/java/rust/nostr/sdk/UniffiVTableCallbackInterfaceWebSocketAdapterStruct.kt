package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a WebSocketAdapter, in slot order.
 */
@Structure.FieldOrder("send", "recv", "close", "uniffiFree")
internal class UniffiVTableCallbackInterfaceWebSocketAdapterStruct(
    @JvmField internal var `send`: UniffiCallbackInterfaceWebSocketAdapterMethod0? = null,
    @JvmField internal var `recv`: UniffiCallbackInterfaceWebSocketAdapterMethod1? = null,
    @JvmField internal var `close`: UniffiCallbackInterfaceWebSocketAdapterMethod2? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
