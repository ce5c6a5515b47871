/*
 * Encodes a RejectedReason as a 4-byte int holding its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeRejectedReason: FfiConverterRustBuffer<RejectedReason> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting one undoes the offset added by write; zero or a value above the entry count
        // falls outside entries and throws.
        RejectedReason.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RejectedReason) = 4UL

    override fun write(value: RejectedReason, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
