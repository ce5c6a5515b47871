package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls an AdmitPolicy, in slot order.
 */
@Structure.FieldOrder("admitConnection", "admitEvent", "uniffiFree")
internal class UniffiVTableCallbackInterfaceAdmitPolicyStruct(
    @JvmField internal var `admitConnection`: UniffiCallbackInterfaceAdmitPolicyMethod0? = null,
    @JvmField internal var `admitEvent`: UniffiCallbackInterfaceAdmitPolicyMethod1? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
