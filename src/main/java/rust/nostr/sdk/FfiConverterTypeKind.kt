package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeKind: FfiConverter<Kind, Pointer> {
    override fun lower(value: Kind): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Kind = Kind(value)

    override fun read(buf: ByteBuffer): Kind {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Matches the one Long holding the pointer; changing it would shift every field after this
     * one.
     */
    override fun allocationSize(value: Kind) = 8UL

    override fun write(value: Kind, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
