package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a CustomWebSocketTransport, in slot order.
 */
@Structure.FieldOrder("supportPing", "connect", "uniffiFree")
internal class UniffiVTableCallbackInterfaceCustomWebSocketTransportStruct(
    @JvmField internal var `supportPing`: UniffiCallbackInterfaceCustomWebSocketTransportMethod0? = null,
    @JvmField internal var `connect`: UniffiCallbackInterfaceCustomWebSocketTransportMethod1? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
