/*
 * Passes NostrConnectUri objects across the native boundary by pointer. lift wraps a pointer,
 * lower obtains one via uniffiClonePointer, and read and write carry it in a buffer as an 8-byte
 * long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNostrConnectURI: FfiConverter<NostrConnectUri, Pointer> {
    override fun lower(value: NostrConnectUri): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrConnectUri {
        return NostrConnectUri(value)
    }

    override fun read(buf: ByteBuffer): NostrConnectUri {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NostrConnectUri) = 8UL

    override fun write(value: NostrConnectUri, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
