/*
 * Converts Method enum values to and from a 4-byte integer in a byte buffer.
 */
package rust.nostr.sdk

object FfiConverterTypeMethod : FfiConverterRustBuffer<Method> {
    override fun read(buf: ByteBuffer) = try {
        // Wire values are one-based, so 1 reads entries[0]; a value of 0 or one past the last
        // entry throws.
        Method.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Method) = 4UL

    override fun write(value: Method, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
