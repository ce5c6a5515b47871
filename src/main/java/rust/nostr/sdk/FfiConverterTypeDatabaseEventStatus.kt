/*
 * Encodes DatabaseEventStatus as a one-based 4-byte int, so the first entry is written as 1.
 */
package rust.nostr.sdk

public object FfiConverterTypeDatabaseEventStatus: FfiConverterRustBuffer<DatabaseEventStatus> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting 1 undoes the offset; a stored 0 or a value past the last entry fails this
        // lookup.
        DatabaseEventStatus.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DatabaseEventStatus) = 4UL

    override fun write(value: DatabaseEventStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
