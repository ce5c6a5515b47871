/*
 * Moves Nip05Profile objects across the native boundary as pointers: lowering clones the held
 * pointer, lifting wraps a pointer in a new Nip05Profile, and buffers carry it as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeNip05Profile: FfiConverter<Nip05Profile, Pointer> {
    override fun lower(value: Nip05Profile): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip05Profile = Nip05Profile(value)

    override fun read(buf: ByteBuffer): Nip05Profile {
        // Pointers are passed as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: Nip05Profile) = 8UL

    override fun write(value: Nip05Profile, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
