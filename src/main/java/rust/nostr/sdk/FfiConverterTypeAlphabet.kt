/*
 * Encodes an Alphabet entry as a 4-byte Int equal to its ordinal plus one.
 */
package rust.nostr.sdk

public object FfiConverterTypeAlphabet: FfiConverterRustBuffer<Alphabet> {
    override fun read(buf: ByteBuffer) = try {
        // Example: tag 1 selects entries[0], and a tag of 0 or one past the last entry raises
        // IndexOutOfBoundsException.
        Alphabet.entries[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Alphabet) = 4UL

    override fun write(value: Alphabet, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
