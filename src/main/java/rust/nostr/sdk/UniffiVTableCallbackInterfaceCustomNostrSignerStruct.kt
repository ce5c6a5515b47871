package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a CustomNostrSigner, in slot order.
 */
@Structure.FieldOrder("backend", "getPublicKey", "signEvent", "nip04Encrypt", "nip04Decrypt", "nip44Encrypt", "nip44Decrypt", "uniffiFree")
internal class UniffiVTableCallbackInterfaceCustomNostrSignerStruct(
    @JvmField internal var `backend`: UniffiCallbackInterfaceCustomNostrSignerMethod0? = null,
    @JvmField internal var `getPublicKey`: UniffiCallbackInterfaceCustomNostrSignerMethod1? = null,
    @JvmField internal var `signEvent`: UniffiCallbackInterfaceCustomNostrSignerMethod2? = null,
    @JvmField internal var `nip04Encrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod3? = null,
    @JvmField internal var `nip04Decrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod4? = null,
    @JvmField internal var `nip44Encrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod5? = null,
    @JvmField internal var `nip44Decrypt`: UniffiCallbackInterfaceCustomNostrSignerMethod6? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
