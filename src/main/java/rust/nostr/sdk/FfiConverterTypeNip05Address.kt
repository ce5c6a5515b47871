/*
 * Moves Nip05Address objects across the native boundary as pointers: lowering clones the held
 * pointer, lifting wraps a pointer in a new Nip05Address, and buffers carry it as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeNip05Address: FfiConverter<Nip05Address, Pointer> {
    override fun lower(value: Nip05Address): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip05Address = Nip05Address(value)

    override fun read(buf: ByteBuffer): Nip05Address {
        // Pointers are passed as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Nip05Address) = 8UL

    override fun write(value: Nip05Address, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
