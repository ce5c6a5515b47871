/*
 * Stores KindStandard as a 4-byte int holding its ordinal plus one; reading subtracts one to index
 * the entries.
 */
package rust.nostr.sdk

public object FfiConverterTypeKindStandard: FfiConverterRustBuffer<KindStandard> {
    override fun read(buf: ByteBuffer) = try {
        KindStandard.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        // Ints outside 1 to the entry count end up here.
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: KindStandard) = 4UL

    override fun write(value: KindStandard, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
