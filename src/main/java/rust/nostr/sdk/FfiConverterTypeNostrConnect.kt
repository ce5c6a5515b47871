/*
 * Moves NostrConnect objects across the native boundary as pointers. lift wraps a pointer, lower
 * takes one from uniffiClonePointer, and read and write pass that pointer through a buffer as an
 * 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNostrConnect: FfiConverter<NostrConnect, Pointer> {
    override fun lower(value: NostrConnect): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrConnect {
        return NostrConnect(value)
    }

    override fun read(buf: ByteBuffer): NostrConnect {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NostrConnect) = 8UL

    override fun write(value: NostrConnect, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
