/*
 * Stores KeySecurity as a 4-byte int equal to its ordinal plus one, so the first entry is written
 * as 1.
 */
package rust.nostr.sdk

public object FfiConverterTypeKeySecurity: FfiConverterRustBuffer<KeySecurity> {
    override fun read(buf: ByteBuffer) = try {
        // A stored 0 becomes index -1, which throws.
        KeySecurity.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: KeySecurity) = 4UL

    override fun write(value: KeySecurity, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
