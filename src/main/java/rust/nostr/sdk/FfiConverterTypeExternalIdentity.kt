/*
 * Encodes ExternalIdentity values in a buffer as one 4-byte Int, and reverses that on read.
 */
package rust.nostr.sdk

public object FfiConverterTypeExternalIdentity: FfiConverterRustBuffer<ExternalIdentity> {
    // Variants are encoded as their 1-based ordinal
    override fun read(buf: ByteBuffer): ExternalIdentity = try {
        // A read of 1 yields entries[0]; 0, a negative Int or any Int past the entry count is out
        // of range.
        ExternalIdentity.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ExternalIdentity): ULong = 4UL

    override fun write(value: ExternalIdentity, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
