/*
 * Passes a Metadata object across the boundary as a raw native pointer. lift wraps a pointer in a
 * new Metadata, lower supplies the pointer from uniffiClonePointer, and read and write move that
 * pointer as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

internal object FfiConverterTypeMetadata: FfiConverter<Metadata, Pointer> {
    override fun lower(value: Metadata): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Metadata {
        return Metadata(value)
    }

    override fun read(buf: ByteBuffer): Metadata {
        // Pointers are exchanged as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Metadata) = 8UL

    override fun write(value: Metadata, buf: ByteBuffer) {
        // Pointers are exchanged as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
