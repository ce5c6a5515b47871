package rust.nostr.sdk

import com.sun.jna.Pointer

// Passes foreign implementations across the FFI as handles into handleMap
// instead of as ffi_object instances
public object FfiConverterTypeCustomWebSocketTransport : FfiConverter<CustomWebSocketTransport, Pointer> {
    internal val handleMap = UniffiHandleMap<CustomWebSocketTransport>()

    override fun lower(value: CustomWebSocketTransport): Pointer {
        // Only a handle into handleMap crosses, never the object. Each call to lower, and so each
        // write, calls handleMap.insert again.
        return toPointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): CustomWebSocketTransport {
        // This builds a new CustomWebSocketTransportImpl around the pointer; the Impl looks the
        // handle up in handleMap.
        return CustomWebSocketTransportImpl(value);
    }

    override fun read(buf: ByteBuffer): CustomWebSocketTransport {
        // The Rust code always writes pointers as 8 bytes, and will
        // fail to compile if they don't fit.
        return lift(toPointer(buf.getLong()))
    }

    /**
     * 8 bytes, the one long that write puts.
     */
    override fun allocationSize(value: CustomWebSocketTransport) =
            8UL

    override fun write(value: CustomWebSocketTransport, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes,
        // and will fail to compile if they don't fit.
        buf.putLong(toLong(lower(value)))
    }
}
