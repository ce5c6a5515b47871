package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeRelay: FfiConverter<Relay, Pointer> {

    override fun lower(value: Relay): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Relay = Relay(value)

    override fun read(buf: ByteBuffer): Relay {
        // Pointers are carried as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is always 8 because read and write carry the pointer as one Long.
     */
    override fun allocationSize(value: Relay) = 8UL

    override fun write(value: Relay, buf: ByteBuffer) {
        // Pointers are carried as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
