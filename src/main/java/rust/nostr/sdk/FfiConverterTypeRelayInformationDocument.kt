/*
 * Passes RelayInformationDocument objects across the native boundary as their backing pointer. The
 * pointer goes directly through lower and lift, or as an 8-byte long inside a buffer through write
 * and read.
 */
package rust.nostr.sdk

import com.sun.jna.Pointer

/**
 * @suppress
 */
public object FfiConverterTypeRelayInformationDocument: FfiConverter<RelayInformationDocument, Pointer> {
    override fun lower(value: RelayInformationDocument): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): RelayInformationDocument = RelayInformationDocument(value)

    override fun read(buf: ByteBuffer): RelayInformationDocument {
        // Pointers are always passed as 8 bytes.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Fixed at 8 bytes, matching the single long that write puts.
     */
    override fun allocationSize(value: RelayInformationDocument) = 8UL

    override fun write(value: RelayInformationDocument, buf: ByteBuffer) {
        // Pointers are always passed as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
