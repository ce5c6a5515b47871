/*
 * Writes Report as a 4-byte int of its ordinal plus one and reads it back by subtracting one
 * before indexing entries.
 */
package rust.nostr.sdk

public object FfiConverterTypeReport: FfiConverterRustBuffer<Report> {
    override fun read(buf: ByteBuffer): Report = try {
        // For example, tag 1 selects entries[0]; tag 0 or an over-range tag raises
        // RuntimeException.
        Report.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Report) = 4UL

    override fun write(value: Report, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
