/*
 * Moves Nip19Profile objects across the native boundary as pointers. lower and lift swap object
 * and pointer, while write and read store that pointer as one 8-byte long, which matches
 * allocationSize.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNip19Profile: FfiConverter<Nip19Profile, Pointer> {
    override fun lower(value: Nip19Profile): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip19Profile = Nip19Profile(value)

    override fun read(buf: ByteBuffer): Nip19Profile = lift(buf.getLong().toPointer())

    override fun allocationSize(value: Nip19Profile) = 8UL

    override fun write(value: Nip19Profile, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
