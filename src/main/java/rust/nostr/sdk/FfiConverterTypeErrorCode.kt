/*
 * Encodes ErrorCode as a one-based 4-byte int.
 */
package rust.nostr.sdk

public object FfiConverterTypeErrorCode: FfiConverterRustBuffer<ErrorCode> {
    override fun read(buf: ByteBuffer) = try {
        ErrorCode.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ErrorCode) = 4UL

    override fun write(value: ErrorCode, buf: ByteBuffer) {
        // For example, the entry at ordinal 2 is written as 3 and read back from entries[2].
        buf.putInt(value.ordinal + 1)
    }
}
