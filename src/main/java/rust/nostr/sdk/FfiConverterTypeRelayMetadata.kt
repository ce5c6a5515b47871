/*
 * Encodes RelayMetadata entries as a 4-byte, 1-based ordinal. Reading tag 0 or a tag past the last
 * entry throws RuntimeException.
 */
package rust.nostr.sdk

/**
 * @suppress
 */
public object FfiConverterTypeRelayMetadata: FfiConverterRustBuffer<RelayMetadata> {
    override fun read(buf: ByteBuffer) = try {
        RelayMetadata.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelayMetadata) = 4UL

    override fun write(value: RelayMetadata, buf: ByteBuffer) {
        // Adds one to the ordinal, so the first entry is written as 1.
        buf.putInt(value.ordinal + 1)
    }
}
