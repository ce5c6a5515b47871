package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap
// instead of as ffi_object instances
public object FfiConverterTypeCustomNostrSigner : FfiConverter<CustomNostrSigner, Pointer> {
    internal val handleMap = UniffiHandleMap<CustomNostrSigner>()

    override fun lower(value: CustomNostrSigner): Pointer {
        // Only a handle into handleMap crosses, never the object. Each call to lower, and so each
        // write, calls handleMap.insert again.
        return toPointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): CustomNostrSigner {
        // This builds a new CustomNostrSignerImpl around the pointer without looking in handleMap.
        return CustomNostrSignerImpl(value);
    }

    override fun read(buf: ByteBuffer): CustomNostrSigner {
        // The Rust code always writes pointers as 8 bytes, and will
        // fail to compile if they don't fit.
        return lift(toPointer(buf.getLong()))
    }

    /**
     * 8 bytes, the one long that write puts.
     */
    override fun allocationSize(value: CustomNostrSigner) =
            8UL

    override fun write(value: CustomNostrSigner, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes,
        // and will fail to compile if they don't fit.
        buf.putLong(toLong(lower(value)))
    }
}
