package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeKeys: FfiConverter<Keys, Pointer> {
    override fun lower(value: Keys): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Keys = Keys(value)

    override fun read(buf: ByteBuffer): Keys {
        // Pointers are always written as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Eight bytes for the pointer carried as one Long; read and write rely on this size.
     */
    override fun allocationSize(value: Keys) = 8UL

    override fun write(value: Keys, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
