package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a WritePolicy, in slot order.
 */
@Structure.FieldOrder("admitEvent", "uniffiFree")
internal class UniffiVTableCallbackInterfaceWritePolicyStruct(
    @JvmField internal var `admitEvent`: UniffiCallbackInterfaceWritePolicyMethod0? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
