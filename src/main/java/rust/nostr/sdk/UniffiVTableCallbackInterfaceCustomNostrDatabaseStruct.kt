package rust.nostr.sdk

import com.sun.jna.Structure

/**
 * The functions through which the native side calls a CustomNostrDatabase, in slot order.
 */
@Structure.FieldOrder("backend", "saveEvent", "checkId", "eventById", "count", "query", "delete_", "wipe", "uniffiFree")
internal class UniffiVTableCallbackInterfaceCustomNostrDatabaseStruct(
    @JvmField internal var `backend`: UniffiCallbackInterfaceCustomNostrDatabaseMethod0? = null,
    @JvmField internal var `saveEvent`: UniffiCallbackInterfaceCustomNostrDatabaseMethod1? = null,
    @JvmField internal var `checkId`: UniffiCallbackInterfaceCustomNostrDatabaseMethod2? = null,
    @JvmField internal var `eventById`: UniffiCallbackInterfaceCustomNostrDatabaseMethod3? = null,
    @JvmField internal var `count`: UniffiCallbackInterfaceCustomNostrDatabaseMethod4? = null,
    @JvmField internal var `query`: UniffiCallbackInterfaceCustomNostrDatabaseMethod5? = null,
    @JvmField internal var `delete_`: UniffiCallbackInterfaceCustomNostrDatabaseMethod6? = null,
    @JvmField internal var `wipe`: UniffiCallbackInterfaceCustomNostrDatabaseMethod7? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure()
