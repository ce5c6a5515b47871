package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeTimestamp: FfiConverter<Timestamp, Pointer> {
    /**
     * Unlike WebSocketAdapter, this crosses as an object pointer, not a handleMap handle.
     */
    override fun lower(value: Timestamp): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Timestamp = Timestamp(value)

    override fun read(buf: ByteBuffer): Timestamp {
        // Pointers are serialized as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 bytes to match the single Long that write emits and read consumes.
     */
    override fun allocationSize(value: Timestamp) = 8uL

    override fun write(value: Timestamp, buf: ByteBuffer) {
        // Pointers are serialized as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
