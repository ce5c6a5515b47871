/*
 * Passes NostrConnectMetadata objects across the native boundary by pointer. lift wraps one, lower
 * gets one from uniffiClonePointer, and read and write store it in a buffer as an 8-byte long,
 * matching allocationSize.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeNostrConnectMetadata: FfiConverter<NostrConnectMetadata, Pointer> {
    override fun lower(value: NostrConnectMetadata): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrConnectMetadata {
        return NostrConnectMetadata(value)
    }

    override fun read(buf: ByteBuffer): NostrConnectMetadata {
        // Pointers are always read as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: NostrConnectMetadata) = 8UL

    override fun write(value: NostrConnectMetadata, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
