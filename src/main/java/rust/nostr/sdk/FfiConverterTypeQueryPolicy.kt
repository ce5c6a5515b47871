/*
 * Converts QueryPolicy implementations written in Kotlin to and from opaque handles. lower stores
 * the object in handleMap and sends the returned handle in a Pointer. lift and read turn such a
 * handle back into the stored object, and write and read carry the handle as one 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap; the native side calls
// them through the vtable registered by uniffiCallbackInterfaceQueryPolicy.
public object FfiConverterTypeQueryPolicy : FfiConverter<QueryPolicy, Pointer> {
    internal val handleMap = UniffiHandleMap<QueryPolicy>()

    override fun lower(value: QueryPolicy): Pointer {
        return toPointer(handleMap.insert(value))
    }

    // A policy is only ever handed to the native side, never back: a handle from it is looked up.
    override fun lift(value: Pointer): QueryPolicy {
        // The pointer holds no address here, only the handle number that lower got from
        // handleMap.insert.
        return handleMap.get(toLong(value))
    }

    override fun read(buf: ByteBuffer): QueryPolicy {
        return lift(toPointer(buf.getLong()))
    }

    override fun allocationSize(value: QueryPolicy) = 8UL

    override fun write(value: QueryPolicy, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
