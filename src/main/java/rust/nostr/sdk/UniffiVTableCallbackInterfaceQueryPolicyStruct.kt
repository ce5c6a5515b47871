package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a QueryPolicy, in slot order.
 */
@Structure.FieldOrder("admitQuery", "uniffiFree")
internal class UniffiVTableCallbackInterfaceQueryPolicyStruct(
    @JvmField internal var `admitQuery`: UniffiCallbackInterfaceQueryPolicyMethod0? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
