/*
 * Passes ClientBuilder as a native pointer, lowered through uniffiClonePointer and lifted by
 * wrapping it in a new ClientBuilder.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeClientBuilder: FfiConverter<ClientBuilder, Pointer> {
    override fun lower(value: ClientBuilder): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ClientBuilder {
        return ClientBuilder(value)
    }

    /**
     * Reads the eight-byte long at the current position, which moves forward by eight, and turns
     * it back into a pointer.
     */
    override fun read(buf: ByteBuffer): ClientBuilder {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: ClientBuilder) = 8UL

    override fun write(value: ClientBuilder, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
