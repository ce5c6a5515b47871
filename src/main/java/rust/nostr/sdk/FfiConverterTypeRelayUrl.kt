/*
 * Passes a RelayUrl across the native boundary as a pointer: lower clones it, lift wraps it, and
 * buffers carry it as an 8-byte long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeRelayUrl: FfiConverter<RelayUrl, Pointer> {
    override fun lower(value: RelayUrl) = value.uniffiClonePointer()

    override fun lift(value: Pointer) = RelayUrl(value)

    override fun read(buf: ByteBuffer) = lift(buf.getLong().toPointer())

    override fun allocationSize(value: RelayUrl) = 8UL

    override fun write(value: RelayUrl, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
