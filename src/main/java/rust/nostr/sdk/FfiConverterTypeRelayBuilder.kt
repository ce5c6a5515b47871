/*
 * Passes a RelayBuilder across the boundary as a raw pointer: lower and lift convert between the
 * object and a Pointer, while write and read carry that pointer in a buffer as one long.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

public object FfiConverterTypeRelayBuilder: FfiConverter<RelayBuilder, Pointer> {

    override fun lower(value: RelayBuilder): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): RelayBuilder = RelayBuilder(value)

    override fun read(buf: ByteBuffer): RelayBuilder {
        // Pointers are carried as 8-byte values.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: RelayBuilder) = 8UL

    override fun write(value: RelayBuilder, buf: ByteBuffer) {
        // Pointers are carried as 8-byte values.
        buf.putLong(lower(value).toLong())
    }
}
