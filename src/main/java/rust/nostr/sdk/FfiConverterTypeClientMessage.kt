/*
 * Passes ClientMessage as a native pointer, lowered through uniffiClonePointer and lifted by
 * wrapping it in a new ClientMessage.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

object FfiConverterTypeClientMessage: FfiConverter<ClientMessage, Pointer> {
    override fun lower(value: ClientMessage): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): ClientMessage {
        return ClientMessage(value)
    }

    override fun read(buf: ByteBuffer): ClientMessage {
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: ClientMessage) = 8UL

    /**
     * Writes the lowered pointer as one long, so the buffer needs the eight bytes that
     * allocationSize reports.
     */
    override fun write(value: ClientMessage, buf: ByteBuffer) {
        buf.putLong(lower(value).toLong())
    }
}
