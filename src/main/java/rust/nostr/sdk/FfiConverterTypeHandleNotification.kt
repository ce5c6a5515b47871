/*
 * Lets native code hold HandleNotification objects as numbers. lower puts an object into handleMap
 * and returns its handle as a Pointer, and lift gets the object back from that handle. Inside
 * buffers the handle travels as an 8-byte Long through read and write, and the object's own state
 * is never serialized.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap; the native side calls
// them through the vtable registered by uniffiCallbackInterfaceHandleNotification.
public object FfiConverterTypeHandleNotification : FfiConverter<HandleNotification, Pointer> {
    internal val handleMap = UniffiHandleMap<HandleNotification>()

    override fun lower(value: HandleNotification): Pointer {
        // Each lower call inserts value into handleMap, so the returned handle is what native code
        // stores.
        return toPointer(handleMap.insert(value))
    }

    // A handler is only ever handed to the native side, never back: a handle from it is looked up.
    override fun lift(value: Pointer): HandleNotification {
        return handleMap.get(toLong(value))
    }

    override fun read(buf: ByteBuffer): HandleNotification {
        return lift(toPointer(buf.getLong()))
    }

    /**
     * The size is fixed at 8 whatever the handler holds, since only the Long handle is written.
     */
    override fun allocationSize(value: HandleNotification) = 8UL

    override fun write(value: HandleNotification, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
