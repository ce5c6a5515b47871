/*
 * Lets native code refer to Kotlin AdmitPolicy objects by number. lower stores an object in
 * handleMap and returns its handle as a Pointer, and lift looks that handle up again. read and
 * write move the same handle through buffers as an 8-byte Long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap; the native side calls
// them through the vtable registered by uniffiCallbackInterfaceAdmitPolicy.
public object FfiConverterTypeAdmitPolicy : FfiConverter<AdmitPolicy, Pointer> {
    internal val handleMap = UniffiHandleMap<AdmitPolicy>()

    override fun lower(value: AdmitPolicy): Pointer {
        // Every lower call inserts value into handleMap, and it is the handle that crosses, never
        // the object.
        return toPointer(handleMap.insert(value))
    }

    // A policy is only ever handed to the native side, never back: a handle from it is looked up.
    override fun lift(value: Pointer): AdmitPolicy {
        return handleMap.get(toLong(value))
    }

    override fun read(buf: ByteBuffer): AdmitPolicy {
        return lift(toPointer(buf.getLong()))
    }

    /**
     * The size is always 8 because only the Long handle is written.
     */
    override fun allocationSize(value: AdmitPolicy) = 8UL

    override fun write(value: AdmitPolicy, buf: ByteBuffer) {
        buf.putLong(toLong(lower(value)))
    }
}
