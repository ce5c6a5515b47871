package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeRelayOptions: FfiConverter<RelayOptions, Pointer> {
    override fun lower(value: RelayOptions): Pointer = value.uniffiClonePointer()

    /**
     * Lifting wraps the raw handle in a new RelayOptions object.
     */
    override fun lift(value: Pointer): RelayOptions = RelayOptions(value)

    override fun read(buf: ByteBuffer): RelayOptions {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * This is fixed at 8 bytes because write stores exactly one long per value.
     */
    override fun allocationSize(value: RelayOptions) = 8UL

    override fun write(value: RelayOptions, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
