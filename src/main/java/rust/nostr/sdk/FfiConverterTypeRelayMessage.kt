package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeRelayMessage: FfiConverter<RelayMessage, Pointer> {
    override fun lower(value: RelayMessage): Pointer = value.uniffiClonePointer()

    /**
     * Lifting wraps the raw handle in a new RelayMessage object.
     */
    override fun lift(value: Pointer): RelayMessage = RelayMessage(value)

    override fun read(buf: ByteBuffer): RelayMessage {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is fixed at 8 bytes because write stores exactly one long per value.
     */
    override fun allocationSize(value: RelayMessage) = 8UL

    override fun write(value: RelayMessage, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
