package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap
// instead of as ffi_object instances
public object FfiConverterTypeCustomNostrDatabase : FfiConverter<CustomNostrDatabase, Pointer> {
    internal val handleMap = UniffiHandleMap<CustomNostrDatabase>()

    override fun lower(value: CustomNostrDatabase): Pointer {
        // Only a handle into handleMap crosses, never the object. Each call to lower, and so each
        // write, calls handleMap.insert again.
        return toPointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): CustomNostrDatabase {
        // This builds a new CustomNostrDatabaseImpl around the pointer without looking in
        // handleMap.
        return CustomNostrDatabaseImpl(value);
    }

    override fun read(buf: ByteBuffer): CustomNostrDatabase {
        // The Rust code always writes pointers as 8 bytes, and will
        // fail to compile if they don't fit.
        return lift(toPointer(buf.getLong()))
    }

    /**
     * 8 bytes, the one long that write puts.
     */
    override fun allocationSize(value: CustomNostrDatabase) =
            8UL

    override fun write(value: CustomNostrDatabase, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes,
        // and will fail to compile if they don't fit.
        buf.putLong(toLong(lower(value)))
    }
}
