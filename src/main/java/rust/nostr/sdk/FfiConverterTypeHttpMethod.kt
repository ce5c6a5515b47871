/*
 * Encodes an HttpMethod entry as a 4-byte Int, its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeHttpMethod: FfiConverterRustBuffer<HttpMethod> {
    override fun read(buf: ByteBuffer) = try {
        // Example: tag 1 selects the first entry, and a tag of 0 raises an error.
        HttpMethod.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HttpMethod) = 4UL

    override fun write(value: HttpMethod, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
