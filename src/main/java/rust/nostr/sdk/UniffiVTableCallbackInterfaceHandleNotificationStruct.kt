package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a HandleNotification, in slot order.
 */
@Structure.FieldOrder("handleMsg", "handle", "uniffiFree")
internal class UniffiVTableCallbackInterfaceHandleNotificationStruct(
    @JvmField internal var `handleMsg`: UniffiCallbackInterfaceHandleNotificationMethod0? = null,
    @JvmField internal var `handle`: UniffiCallbackInterfaceHandleNotificationMethod1? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
