/*
 * Encodes a list of strings as a 4-byte Int count followed by each string in order, with each
 * string written as its own length and UTF-8 bytes.
 */
package rust.nostr.sdk

public object FfiConverterSequenceString: FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List<String>(len) { FfiConverterString.read(buf) }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        // Example: ["ab", "é"] sizes to 4 + (4 + 6) + (4 + 3) = 21 bytes, although only 4 + 6 + 6
        // = 16 are written.
        val sizeForItems = value.sumOf { FfiConverterString.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
