package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeRelayLimits: FfiConverter<RelayLimits, Pointer> {
    override fun lower(value: RelayLimits): Pointer = value.uniffiClonePointer()

    /**
     * Lifting wraps the raw handle in a new RelayLimits object.
     */
    override fun lift(value: Pointer): RelayLimits = RelayLimits(value)

    override fun read(buf: ByteBuffer): RelayLimits {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is fixed at 8 bytes because write stores exactly one long per value.
     */
    override fun allocationSize(value: RelayLimits) = 8UL

    override fun write(value: RelayLimits, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
